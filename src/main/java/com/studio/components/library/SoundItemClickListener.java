/*
 * Handles taps on a sound row's action view, whose tag is [SoundItem, icon id]. The delete icon
 * opens a confirm dialog, and the item and view travel in the dialog's tag to
 * DeleteConfirmCallback. Any other icon passes the view to requestDownload.
 */
package com.studio.components.library;

import android.view.View;

import java.util.Vector;

import app.dialog.ConfirmDialog;
import com.studio.StringRes;

class SoundItemClickListener implements View.OnClickListener
{
	final BookSoundDownloadListView listView;

	SoundItemClickListener(BookSoundDownloadListView listView)
	{
		this.listView = listView;
	}

	@Override
	public void onClick(View v)
	{
		Vector<Object> tagV = (Vector<Object>) v.getTag();
		int icon = (Integer) tagV.elementAt(1);
		if (android.R.drawable.ic_menu_delete == icon)
		{
			listView.adapter.notifyDataSetChanged();

			ConfirmDialog confirmDialog = new ConfirmDialog(listView.page, listView.page.getString(StringRes.confirm_delete), listView.page.getString(StringRes.cancel), new DeleteConfirmCallback(this));

			Vector<Object> parameters = new Vector<>();

			parameters.addElement(tagV.elementAt(0));
			parameters.addElement(v);

			// The order of the parameters must match DeleteConfirmCallback, which reads index 0 as
			// the item and index 1 as the view.
			confirmDialog.tag = parameters;

			try
			{
				// If showing the dialog throws, the periodic refresh timer is cancelled instead.
				confirmDialog.show();
			}
			catch(Exception e)
			{
				listView.refreshTimer.cancel();
			}
		}
		else
		{
			BookSoundDownloadListView.requestDownload(listView, v);
		}
	}
}
