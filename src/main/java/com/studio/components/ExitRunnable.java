/*
 * Runs on the UI thread for a one-entry list: presses back on the page, then calls
 * onGalleryItemClick for position 0.
 */
package com.studio.components;

class ExitRunnable implements Runnable {
     final ListDownloadCallback owner;
     
     ExitRunnable(ListDownloadCallback owner)
     {
    	 this.owner=owner;
     }
 	 @Override
		public void run() {

 		owner.owner.page.onBackPressed();
 		owner.owner.onGalleryItemClick(null, null, 0, 0);
		
	}

}
