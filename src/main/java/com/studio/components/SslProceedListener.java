/*
 * Continue button of the SSL error dialog built by StudioWebViewClient.
 */
package com.studio.components;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements
		DialogInterface.OnClickListener {

	final SslErrorHandler handler;

	SslProceedListener(
			StudioWebViewClient parent_,
			SslErrorHandler handler_) {

		handler = handler_;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {

		// proceed() lets the WebView go on loading despite the certificate error.
		handler.proceed();
	}

}
