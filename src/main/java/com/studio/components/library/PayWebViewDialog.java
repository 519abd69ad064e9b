/*
 * Hosts the payment web page for a BookPayInfoDialog, reading its activity, updateLinkOnline and
 * bookKey. The WebView is created in code, added to the llPay container, sized to 90% of the
 * screen, and given JavaScript and a PayWebViewClient that handles page-finished events. The first
 * time in the process, it loads the gateway's fixed start page and the client then loads payUrl;
 * once webLoaded is true, payUrl is loaded directly.
 */
package com.studio.components.library;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.cache.db.SettingsManager;
import app.base.util.view.BackgroundUtils;
import com.studio.AnimRes;
import com.studio.IdRes;
import com.studio.LayoutRes;

class PayWebViewDialog extends Dialog {

    public WebView webView;
    String payUrl;

    final BookPayInfoDialog infoDialog;

    public PayWebViewDialog(BookPayInfoDialog dialog) {
        super(dialog.activity);

        this.infoDialog = dialog;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.dialog_book_pay_webview);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        webView = new WebView(dialog.activity);

        LinearLayout llPay = (LinearLayout) findViewById(IdRes.llPay);
        llPay.addView(webView);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT values are overridden; for example, a 1080 by 1920 screen gives 972 by
        // 1728.
        lp.width = (int) (dialog.activity.getScreenWidth() * .9);
        lp.height = (int) (dialog.activity.getScreenHeight() * .9);
        webView.setLayoutParams(lp);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new PayWebViewClient(this));

        SettingsManager settings = new SettingsManager(dialog.activity);
        String userId = settings.getString("userID");
        // User id and book key are appended as stored; for example, a base ending in "?a=1" with
        // user 42 and book 7 becomes "...?a=1&userId=42&bookId=7".
        payUrl = dialog.updateLinkOnline + "&userId=" + userId + "&bookId=" + dialog.bookKey;

        if (!BookPayInfoDialog.webLoaded) {
            // The first load goes to the gateway's start page, and PayWebViewClient loads payUrl
            // when that page finishes.
            webView.loadUrl("https://bpm.shaparak.ir/pgwchannel/startpay.mellat");
        } else {
            webView.loadUrl(payUrl);
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = AnimRes.PauseDialogAnimation;
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so form fields in the
        // page are not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        BackgroundUtils.applyDialogStyle(this);
    }
}
