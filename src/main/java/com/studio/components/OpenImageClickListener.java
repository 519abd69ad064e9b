/*
 * Opens FullScreenImageView for the clicked view and passes the view's tag, as a string, in the
 * fileName extra. The tag must be non-null, or toString throws.
 */
package com.studio.components;

import android.content.Intent;
import android.view.View;

class OpenImageClickListener implements View.OnClickListener {

	final AppListAdapter adapter;

	OpenImageClickListener(AppListAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {

		String fileName = v.getTag().toString();

		Intent i = new Intent(adapter.listView.page, FullScreenImageView.class);

		i.putExtra("fileName", fileName);

		adapter.listView.page.startActivity(i);

	}

}
