/*
 * Runs the payment web view in two phases, switched by the static BookPayInfoDialog.webLoaded
 * flag. The first page-finished event loads the dialog's payUrl and sets the flag. Later events
 * dismiss the loading dialog and inspect the URL for a result: the payment is accepted when the
 * URL contains "action=payOk" and the JSON after "result=" has ResCode "0" and a non-empty
 * CardHolderPan. SSL errors are shown to the user in an alert, and the user's choice is passed to
 * the handler.
 */
package com.studio.components.library;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.utils.string.StringUtils;
import com.studio.StringRes;
import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayWebViewClient extends WebViewClient {

    final PayWebViewDialog dialog;

    PayWebViewClient(PayWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false keeps every link inside this WebView rather than handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (!BookPayInfoDialog.webLoaded) {
            dialog.webView.loadUrl(dialog.payUrl);
            BookPayInfoDialog.webLoaded = true;
        } else {
            if (dialog.infoDialog.loadingDialog != null) {
                dialog.infoDialog.loadingDialog.dismiss();
                dialog.infoDialog.loadingDialog = null;
            }

            if (url.indexOf("action=payOk") >= 0) {
                // Adding 7 skips the length of "result=", and lastIndexOf uses the last
                // occurrence. If "result=" is absent, -1 + 7 gives 6, the text from index 6 fails
                // to parse, and the empty catch leaves the dialog open.
                String returnCode = url.substring(url.lastIndexOf("result=") + 7);
                // The result text is decoded with StringUtils.decode before it is parsed as JSON.
                returnCode = StringUtils.decode(returnCode);
                try {
                    JSONObject jsonObject = new JSONObject(returnCode);

                    String ResCode = JsonUtils.getString(jsonObject, "ResCode");
                    String CardHolderPan = JsonUtils.getString(jsonObject, "CardHolderPan");

                    // Any other ResCode, or an empty CardHolderPan, leaves the web view open with
                    // no message shown.
                    if (ResCode.compareTo("0") == 0) {
                        if (CardHolderPan.length() > 0) {
                            dialog.infoDialog.activity.showMessage(dialog.infoDialog.activity.getString(StringRes.ok_pay));
                            dialog.dismiss();
                            // The success message is shown first, the web dialog is closed next,
                            // and then the purchase callback receives the info dialog.
                            dialog.infoDialog.payCallback.onAction(dialog.infoDialog);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // The handler is given to both button listeners, so whether the load proceeds depends on
        // the button the user picks.
        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.infoDialog.activity);

        builder.setMessage(StringRes.notification_error_ssl_cert_invalid);
        builder.setPositiveButton("continue", new SslProceedListener(this, handler));
        builder.setNegativeButton("cancel", new SslCancelListener(this, handler));

        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
