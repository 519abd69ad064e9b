/*
 * Click handler that sends a plain-text share intent restricted to the Telegram package through a
 * chooser. The clicked view's tag is used as the recipient address.
 */
package com.studio.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * Opens the Telegram application with a preloaded message.
 */
class TelegramShareListener implements View.OnClickListener {

    final PageViewBuilder owner;

    TelegramShareListener(PageViewBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent it = new Intent(android.content.Intent.ACTION_SEND);
            it.setType("text/plain");
            // The view must carry a tag. A null tag throws here, and the outer catch reports it.
            it.putExtra(Intent.EXTRA_EMAIL, new String[]{v.getTag()
                    .toString()});
            it.setPackage("org.telegram.messenger");

            String subject = "...";
            String message = "...";

            it.putExtra(Intent.EXTRA_SUBJECT, subject);
            it.putExtra(Intent.EXTRA_TEXT, message);

            try {
                // The inner catch handles only the case where no activity accepts the intent; any
                // other failure reaches the outer catch.
                owner.page.startActivity(Intent.createChooser(it,
                        "Send as telegram..."));
            } catch (ActivityNotFoundException ex) {
                owner.page
                        .showMessage("There are no email clients installed.");
            }

        } catch (Exception e) {
            owner.page.showMessage("Telegram not exists");
        }
    }
}
