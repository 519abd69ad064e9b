/*
 * Dialog button handler that tells the WebView to continue past the reported SSL error. The first
 * time only, it also loads the payment URL into the payment dialog's web view.
 */
package com.studio.components.library;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final PayWebViewClient sslDialog;
    final SslErrorHandler handler;

    SslProceedListener(PayWebViewClient payWebViewClient, SslErrorHandler sslErrorHandler) {
        this.sslDialog = payWebViewClient;
        this.handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.handler.proceed();
        // webLoaded is static and shared by every dialog; once it is set, later clicks only
        // proceed and do not load again.
        if (!BookPayInfoDialog.webLoaded) {
            this.sslDialog.dialog.webView.loadUrl(this.sslDialog.dialog.payUrl);
            BookPayInfoDialog.webLoaded = true;
        }
    }
}
