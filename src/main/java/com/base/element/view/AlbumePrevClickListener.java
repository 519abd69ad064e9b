package com.base.element.view;

import android.view.View;

class AlbumePrevClickListener implements View.OnClickListener {
	final AlbumePagerView albumePager;
	
	AlbumePrevClickListener(AlbumePagerView albumePager) {
		this.albumePager = albumePager;
	}

	@Override
	public void onClick(final View v) {
		// This relies on currentPosition, which onPageSelected updates on every page change.
		albumePager.pager.setCurrentItem(albumePager.currentPosition - 1);
	}
}
