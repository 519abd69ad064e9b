/*
 * Posted to the UI thread after ListDownloadCallback stores new items, so the gallery's adapter
 * redraws its rows.
 */
package com.studio.components;

class RefreshRunnable implements Runnable {
    final ListDownloadCallback owner;

    RefreshRunnable(ListDownloadCallback owner)
    {
   	 this.owner=owner;
    }
	 @Override
		public void run() {
		  
			owner.owner.adapter.notifyDataSetChanged();
			
		}

}
