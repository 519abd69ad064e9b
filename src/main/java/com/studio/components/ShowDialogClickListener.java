package com.studio.components;

import android.support.v4.app.ConvertUtils;
import android.view.View;

import com.studio.StringRes;

class ShowDialogClickListener implements View.OnClickListener 
{
	final SelectionController owner;
	
	ShowDialogClickListener (SelectionController owner)
	{
		this.owner = owner;		
	}

	@Override
	public void onClick (View v) 
	{
		// Passes the app name, an empty string and the selected entries' names, sorted, to ConvertUtils.shareText.
		ConvertUtils.shareText (this.owner.page, this.owner.page.getString (StringRes.app_name), "", this.owner.buildShareText ());
	}
}
