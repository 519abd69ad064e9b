/*
 * Click listener that dismisses the SmsDialog it was built with, whatever view was clicked.
 */
package com.studio.components;

import android.view.View;

class DismissClickListener implements View.OnClickListener 
{
	final SmsDialog dialog;
	
	DismissClickListener (SmsDialog dialog)
	{
		this.dialog = dialog;		
	}
	
	@Override
	public void onClick (View v) 
	{
		this.dialog.dismiss ();						
	}
}
