/*
 * Handles the organization-code dialog. An empty entry shows a toast and keeps the dialog open.
 * Otherwise the code is stored as libcode=<code> in the other_params setting, replacing its
 * previous value, and the list reloads.
 */
package com.studio.components.library;

import android.app.Dialog;

import app.cache.db.SettingsManager;
import app.dialog.ActionCallback;
import app.dialog.InputDialog;

import com.studio.StringRes;

class LibraryCodeListener implements ActionCallback
{
	final LibraryListView listView;

	@Override
	public void onAction(Dialog dialog)
	{
		InputDialog inputDialog = ((InputDialog)dialog);
		String code = inputDialog.getText();
		if(code.length()<=0) {
			listView.page.showToast(listView.page.getString(StringRes.fill_form_please));
			return;
		}
		dialog.dismiss();
		SettingsManager.getInstance(listView.page).setString("other_params","libcode="+code);
		listView.reload();
	}

	LibraryCodeListener(LibraryListView listView)
	{
		this.listView = listView;
	}

}
