/*
 * Runnable that shows the view's waiting dialog when visible is true and dismisses it when false.
 */
package com.studio.components.rss;

class WaitingDialogToggle implements Runnable { 
	final  RSSListView view;
	final boolean visible;

	WaitingDialogToggle(RSSListView rSSListView, boolean visible) 
	{
		this.view=rSSListView;
		this.visible=visible;
	}

	public void run()
	{
		if (visible)
			view.waitingDialog.show();
		else
			view.waitingDialog.dismiss();
	}
}
