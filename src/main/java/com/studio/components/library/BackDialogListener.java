/*
 * Dismisses the dialog it is attached to, then sends the library page back, leaving that screen.
 */
package com.studio.components.library;

import android.app.Dialog;

import app.dialog.ActionCallback;

class BackDialogListener implements ActionCallback
{
	final LibraryListView listView;

	@Override
	public void onAction(Dialog dialog)
	{
		dialog.dismiss();
		listView.page.onBackPressed();
	}

	BackDialogListener(LibraryListView listView)
	{
		this.listView = listView;
	}

}
