/*
 * Shows a URL in a WebView inside a full-size RelativeLayout, with JavaScript enabled, the app
 * cache disabled and built-in zoom controls on request. The constructor shows a WaitDialog, then
 * builds the view and gives it a StudioWebViewClient that holds this object. The URL is loaded
 * only when the device is online.
 */
package com.studio.components;

import android.annotation.SuppressLint;
import android.support.v4.app.ConvertUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.dialog.WaitDialog;

import com.studio.FirstPage;
import com.studio.StringRes;

@SuppressLint("ViewConstructor")
public class StudioWebView extends LinearLayout {
	FirstPage page;
	String url;
	private boolean showZoomControls;
	private WebView webView;
	/**
	 * Shown in the constructor before initWebView. Only the offline path dismisses it here; when
	 * the URL loads, it is left showing.
	 */
	WaitDialog progressDialog;

	public StudioWebView(FirstPage page, String title, String url, boolean showZoomControls){
		super(page);
		this.page=page;
		this.url=url;
		this.showZoomControls=showZoomControls;

		progressDialog = new WaitDialog(page);
		progressDialog.show();
		
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView=new WebView(page);
		// Zoom controls follow the constructor flag, which is stored before initWebView reads it.
		webView.getSettings().setBuiltInZoomControls(showZoomControls);
	 	RelativeLayout r = new RelativeLayout(page);
	 	this.addView(r);
	 	r.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		r.addView(webView);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.setWebViewClient(new StudioWebViewClient(this));

		// When this check fails, the URL is never loaded. The wait dialog is closed, the user gets
		// the internet_error toast and the page is closed with a back press.
		if (!ConvertUtils.isOnline(page)) {
			
			progressDialog.dismiss();
			Toast.makeText(page, page.getString(StringRes.internet_error), Toast.LENGTH_LONG).show();
			page.onBackPressed();
			
		} else {
			webView.loadUrl(url);
		}
	}
}
