/*
 * Click handler that asks the Bazaar store app to open this app's own details page so the user can
 * rate it.
 */
package com.studio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Sends the user to the Bazaar application page to rate the current one.
 */
class BazaarRateListener implements View.OnClickListener {

    final PageViewBuilder owner;

    BazaarRateListener(PageViewBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(android.content.Intent.ACTION_EDIT);
        it.setData(Uri.parse(new StringBuilder(
                "bazaar://details?id=").append(owner.page.getPackageName())
                .toString()));
        it.setPackage("com.farsitel.bazaar");
        owner.page.startActivity(it);
    }
}
