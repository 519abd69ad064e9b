package com.base.element.view;

import android.content.Context;
import android.support.v4.view.C;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.res.id;
import app.res.layout;

import com.base.element.imageview.zoom.viewpager.TouchImageView;

/**
 * Supplies one zoomable page for each entry in images.
 */
class AlbumePagerAdapter extends C { 
	final AlbumePagerView albumePager;
	
	public AlbumePagerAdapter(AlbumePagerView albumePager, Context context) {
		this.albumePager = albumePager;
	}

	@Override
	public int a() { 
		return albumePager.images.size(); 
	} 

	@Override
	public Object a(View container, int position) {
		final LayoutInflater layoutInflater = (LayoutInflater)albumePager.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// We throw the view
		albumePager.currentPageView = layoutInflater.inflate(layout.fullscreen_view, null);

		final TouchImageView imageView = (TouchImageView)albumePager.currentPageView.findViewById(id.image);
		imageView.setMaxZoom(5f);
		imageView.setMinZoom(1f);
		// The thumbnail appears first, and that task then starts the full-size load.
		new ThumbnailLoadTask(albumePager, position, imageView).execute(new String[]{""});

		((ViewPager) container).addView(albumePager.currentPageView, 0);
		
		// The returned view is the key that a(View, Object) compares by identity.
		return albumePager.currentPageView; 
	} 

	@Override
	public boolean a(View arg0, Object arg1) {
		return ((arg0 == (RelativeLayout) arg1));
	}

	@Override
	public void a(View arg0, int arg1, Object arg2) {
		// The root of layout.fullscreen_view must be a RelativeLayout for these casts.
		albumePager.pager.removeView((RelativeLayout) arg2);
	}
}
