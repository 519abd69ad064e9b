/*
 * WebViewClient for a StudioWebView: it closes the view's progress dialog when a page finishes,
 * asks the user how to handle certificate errors, and decides which links stay in the view and
 * which go to another app.
 */
package com.studio.components;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.studio.StringRes;

class StudioWebViewClient extends WebViewClient {
    final StudioWebView webView;

    StudioWebViewClient(StudioWebView studioWebView) {
        webView = studioWebView;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The field is cleared after dismissing so later calls, here and in link handling, skip
        // the dialog.
        if (webView.progressDialog != null) {
            webView.progressDialog.dismiss();
            webView.progressDialog = null;
        }
    }

    /**
     * The load waits until the user picks a button: continue calls proceed on the handler, cancel
     * calls cancel.
     */
    @Override
    public void onReceivedSslError(WebView view,
                                   SslErrorHandler handler, SslError error) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                webView.page);
        alertBuilder
                .setMessage(StringRes.notification_error_ssl_cert_invalid);
        alertBuilder.setPositiveButton("continue",
                new SslProceedListener(this, handler));
        alertBuilder.setNegativeButton("cancel",
                new SslCancelListener(this, handler));
        final AlertDialog dialog = alertBuilder.create();
        dialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        // A link whose host equals the host of webView.url returns false, so the WebView loads it
        // itself.
        final String targeturl = Uri.parse(url).getHost();
        // links without a host (mailto:, javascript:, ...) are not the own site
        if (targeturl != null && targeturl.equals(Uri.parse(webView.url).getHost()))
            return false;
        // Other https links open through an ACTION_VIEW intent and the page then goes back; any
        // other link loads in this view, and true marks it handled.
        if (url.trim().startsWith("https://")) {
            if (webView.progressDialog != null) {
                webView.progressDialog.dismiss();
                webView.progressDialog = null;
            }
            Intent webintent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            webView.page.startActivity(webintent);
            webView.page.onBackPressed();
        } else
            view.loadUrl(url);
        return true;
    }
}
