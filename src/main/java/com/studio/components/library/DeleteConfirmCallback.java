/*
 * Runs when the user confirms deleting a sound. It flags any running download for cancellation,
 * resets the row to its downloadable look and icon, deletes the stored file and refreshes the
 * list. It depends on SoundItemClickListener having set the dialog's tag to a vector holding the
 * SoundItem at index 0 and the clicked view at index 1.
 */
package com.studio.components.library;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;
import java.util.Vector;

import app.dialog.ActionCallback;
import app.dialog.ConfirmDialog;
import com.studio.IdRes;
import com.studio.download.BarDownloadTask;
import com.studio.utils.JsonUtils;

class DeleteConfirmCallback implements ActionCallback
{
	final SoundItemClickListener clickListener;

	DeleteConfirmCallback(SoundItemClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onAction(Dialog confirmDialog)
	{
		Vector<Object> tagVector = (Vector<Object>) ((ConfirmDialog) confirmDialog).tag;

		View v = (View) tagVector.elementAt(1);

		// The progress bar is a sibling of the clicked view, found through their shared parent.
		// Its tag holds the running BarDownloadTask, if there is one.
		View pb = ((View) v.getParent()).findViewById(IdRes.downloadProgress);

		Object downloadTask = pb.getTag();
		if (downloadTask != null)
		{
			((BarDownloadTask) downloadTask).cancelRequested = true;
		}

		pb.setVisibility(View.INVISIBLE);

		v.setBackgroundDrawable(new BitmapDrawable(clickListener.listView.playStyle.getPressBitmap(clickListener.listView.page)));

		Vector<Object> tagV = (Vector<Object>) ((View) v).getTag();

		// The view's tag is [item, icon]. Removing index 1 and then appending replaces the icon
		// only because the vector has exactly two elements. The save icon makes
		// SoundItemClickListener request a download on the next tap, and the vector is changed in
		// place, so the view sees the change without a setTag call.
		tagV.remove(1);
		tagV.addElement(android.R.drawable.ic_menu_save);

		pb.setTag(tagV);

		confirmDialog.dismiss();

		SoundItem item = (SoundItem) tagVector.elementAt(0);
		// The download directory and the file name are joined with no separator added between
		// them.
		File file = new File(JsonUtils.getDownloadDir(clickListener.listView.page) + item.fileName);
		file.delete();

		clickListener.listView.adapter.notifyDataSetChanged();
	}
}
