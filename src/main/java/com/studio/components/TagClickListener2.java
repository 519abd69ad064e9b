package com.studio.components;

import android.view.View;

class TagClickListener2 implements View.OnClickListener {

	final GalleryAdapter2 owner;

	TagClickListener2(GalleryAdapter2 arg1) {
		super();
		this.owner = arg1;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be an Integer position. It is passed with a null parent and view and
		// an id of 0.
		this.owner.builder.openVideoDetails(null, null,
				(Integer) v.getTag(), 0L);
	}
}
