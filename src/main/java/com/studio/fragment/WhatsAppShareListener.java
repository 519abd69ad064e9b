/*
 * Click handler that opens a WhatsApp chat with the phone number held in the clicked view's tag,
 * using an smsto: SENDTO intent limited to the WhatsApp package.
 */
package com.studio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the WhatsApp application with the tagged phone number.
 */
class WhatsAppShareListener implements View.OnClickListener {

    final PageViewBuilder owner;

    WhatsAppShareListener(PageViewBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            String toNumber = v.getTag().toString();
            // The tag text becomes the URI path; a tag of 12345 gives smsto:12345.
            Uri uri = Uri.parse("smsto:" + toNumber);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.setPackage("com.whatsapp");
            owner.page.startActivity(Intent.createChooser(it, ""));
        } catch (Exception e) {
            // Reached for a missing tag as well as when WhatsApp cannot be launched.
            owner.page.showMessage("WhatsApp not exists");
        }
    }
}
