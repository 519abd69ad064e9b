/*
 * Dialog action that closes the pay-info dialog and then asks the library to download the captured
 * item from assetUrl.
 */
package com.studio.components.library;

import org.json.JSONObject;

class ConfirmDownloadListener implements DialogActionListener {
    final GridLibrary library;
    final JSONObject json;
    final String assetUrl;

    ConfirmDownloadListener(GridLibrary library, JSONObject json, String assetUrl) {
        this.library = library;
        this.json = json;
        this.assetUrl = assetUrl;
    }

    @Override
    public void onAction(BookPayInfoDialog dialog) {
        dialog.dismiss();
        library.downloadItem(json, assetUrl);
    }
}
