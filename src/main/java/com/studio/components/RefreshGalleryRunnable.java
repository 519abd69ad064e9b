/*
 * Posted to the UI thread by GalleryLoadListener after it replaces the items; tells the owner's
 * adapter that the data changed.
 */
package com.studio.components;

class RefreshGalleryRunnable implements Runnable {

    final GalleryLoadListener owner;

    RefreshGalleryRunnable(GalleryLoadListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.adapter.notifyDataSetChanged();
    }
}
