/*
 * Dialog button handler that calls cancel on the pending SslErrorHandler, so the WebView does not
 * go on with the load that raised the error.
 */
package com.studio.components.library;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;

    SslCancelListener(PayWebViewClient payWebViewClient, SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.handler.cancel();
    }
}
