/*
 * Turns a click on a gallery row into GalleryList.onGalleryItemClick, reading the row position
 * from the view's Integer tag.
 */
package com.studio.components;

import android.view.View;

class TagClickListener implements View.OnClickListener 
{
	final GalleryAdapter owner;
	
	TagClickListener (GalleryAdapter owner)
	{
		this.owner = owner;		
	}

	@Override
	public void onClick(View v) 
	{
		this.owner.owner.onGalleryItemClick(null, null, ((Integer)v.getTag()).intValue (), 0L);	
	}
}
