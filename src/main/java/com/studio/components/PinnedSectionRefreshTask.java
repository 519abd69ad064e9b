/*
 * Wraps the list's header refresh in a Runnable so it can be run as a task.
 */
package com.studio.components;

class PinnedSectionRefreshTask implements Runnable{

	final PinnedSectionListView listView;
	
	PinnedSectionRefreshTask(PinnedSectionListView listView)
	{
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.refreshHeader();
	}
	
}
