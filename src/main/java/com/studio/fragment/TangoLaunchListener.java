/*
 * Click handler that starts the Tango app's launcher activity and shows a message when the launch
 * fails.
 */
package com.studio.fragment;

import android.content.Intent;
import android.view.View;

/**
 * Launches the Tango application when the button is clicked.
 */
class TangoLaunchListener implements View.OnClickListener {

    final PageViewBuilder owner;

    TangoLaunchListener(PageViewBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // getLaunchIntentForPackage returns null for a package that is not installed. Any
            // exception raised by the launch is caught and replaced with the message.
            Intent appIntent = owner.page
                    .getPackageManager()
                    .getLaunchIntentForPackage(
                            "com.sgiggle.production");
            owner.page.startActivity(appIntent);
        } catch (Exception e) {
            owner.page.showMessage("Tango not exists");
        }
    }
}
