/*
 * Cancel button of the SSL error dialog built by StudioWebViewClient.
 */
package com.studio.components;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements
		DialogInterface.OnClickListener {

	final SslErrorHandler handler;

	SslCancelListener(
			StudioWebViewClient parent_,
			SslErrorHandler handler_) {

		handler = handler_;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {

		// Cancelling the handler stops the request whose certificate check failed.
		handler.cancel();
	}

}
