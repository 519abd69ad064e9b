/*
 * Pager adapter for AlbumePagerView. The page count is the size of its images vector. Each new
 * page inflates the fullscreen layout, limits zoom to 1x–5x and starts a ThumbnailLoadTask, which
 * shows a small decode and then chains a full-size load. The inflated view is also the page key,
 * which destroyItem removes from the pager.
 */
package com.base.element.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.base.R.id;
import app.base.R.layout;

import com.base.element.imageview.zoom.viewpager.TouchImageView;

class AlbumePagerAdapter extends PagerAdapter { 
	final AlbumePagerView albumePager;
	
	public AlbumePagerAdapter(AlbumePagerView albumePager, Context context) {
		this.albumePager = albumePager;
	}

	@Override
	public int getCount() { 
		return albumePager.images.size(); 
	} 

	@Override
	public Object instantiateItem(View container, int position) {
		final LayoutInflater layoutInflater = (LayoutInflater)albumePager.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// We throw the view
		albumePager.currentPageView = layoutInflater.inflate(layout.fullscreen_view, null);

		// currentPageView is overwritten on every instantiation, so it holds the most recently
		// built page, which ViewPager may create ahead of the visible one.
		final TouchImageView imageView = (TouchImageView)albumePager.currentPageView.findViewById(id.image);
		imageView.setMaxZoom(5f);
		imageView.setMinZoom(1f);
		// The empty string only fills the varargs call; the loader works from position.
		new ThumbnailLoadTask(albumePager, position, imageView).execute(new String[]{""});

		((ViewPager) container).addView(albumePager.currentPageView, 0);
		
		// The returned view is the key that isViewFromObject compares by identity.
		return albumePager.currentPageView; 
	} 

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Object is the view returned by instantiateItem, so this cast needs fullscreen_view's
		// root to be a RelativeLayout.
		return ((view == (RelativeLayout) object));
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		albumePager.pager.removeView((RelativeLayout) object);
	}
}
