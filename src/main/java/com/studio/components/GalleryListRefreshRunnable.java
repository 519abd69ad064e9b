/*
 * Runs on the UI thread to tell the gallery adapter that gallery.items has been replaced.
 */
package com.studio.components;

class GalleryListRefreshRunnable implements Runnable {
  
  final GalleryListCallback owner;
  
  GalleryListRefreshRunnable(GalleryListCallback owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {
    
    owner.gallery.adapter.notifyDataSetChanged();
    
  }
  
}
