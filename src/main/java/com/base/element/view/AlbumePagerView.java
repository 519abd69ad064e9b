package com.base.element.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.R.id;
import app.base.R.layout;
import lib.common.util.cache.MemoryCache;

import java.util.Vector;

/** Builds the Albume pager view, given a list of files */
public class AlbumePagerView extends LinearLayout implements ViewPager.OnPageChangeListener {
	View currentPageView;

	int currentPosition;
	
	/** The list of files that constitutes the Page */
	Vector images;

	Activity activity;

	/** Thumbnail cache */
	MemoryCache thumbnailCache;

	/** Full Size image cache */
	MemoryCache fullSizeCache;
	
	/** 
	 *  Required constructor
	 */
	public AlbumePagerView(final Activity anActivity) {
		super(anActivity);
	}

	private AlbumePagerAdapter adapter;
	ViewPager pager;
	/**
	 * Builds the view
	 * 
	 * @param anActivity
	 *            the android activity that starts the view
	 * @param aFileList list of page items to show
	 * @param pos the page shown first
	 */
	public View setupView(final Activity anActivity, final Vector aFileList, int pos) {
		
		activity = anActivity;
		this.images = aFileList;

		// maxMemory is in bytes, so this is in kB: a 64 MB heap gives 65536, and cacheSize becomes
		// 21845.
		final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Use 1/3rd of the available memory (in kB) for this memory cache.
		final int cacheSize = memClass / 3;
		thumbnailCache = new MemoryCache(cacheSize);
		// 20 MB, in kB like the thumbnail cache.
		fullSizeCache = new MemoryCache(1024 * 20);
		
		// Through the layout inflater, we load the pre-defined view
		final LayoutInflater layoutInflater = anActivity.getLayoutInflater();

		final View view = layoutInflater.inflate(layout.albume_pager, null);
		pager = (ViewPager) view.findViewById(id.pager);
		adapter = new AlbumePagerAdapter(this, view.getContext());
		pager.setAdapter(adapter);
		// This comes after setAdapter, because the pager needs the adapter's page count to move to
		// pos.
		pager.setCurrentItem(pos, true);
		
		// We throw the view
		addView(view);
		
		((ImageView) findViewById(id.ivPageNext))
				.setOnClickListener(new AlbumeNextClickListener(this));
		((ImageView) findViewById(id.ivPageBack))
				.setOnClickListener(new AlbumePrevClickListener(this));
		
		pager.setOnPageChangeListener(this);
		pageTitleView = (TextView) view.findViewById(id.tvPageTitle);
		pageTextView = (TextView) view.findViewById(id.tvPageText);
		// This fills the title and text for pos, so it must follow the two lookups above,
		// which onPageSelected reads.
		onPageSelected(pos);

		return view;
	}

	/** Returns the page title */
	public TextView getPageTitle() {
		return pageTitleView;
	}

	/** Returns the page text */
	public TextView getPageText() {
		return pageTextView;
	}

	/** Set the title and text on the proper places */
	@Override
	public void onPageSelected(int position) {
		// Until setupView stores images there is nothing to show.
		if (images == null) {
			return ;
		}
		// The next and back buttons step from this value.
		this.currentPosition = position;
		// position must be a valid index into images.
		final PageItem pageItem = (PageItem)images.elementAt(position);
		
		if (pageItem.title != null) {
			getPageTitle().setText(pageItem.title);
			getPageTitle().setVisibility(View.VISIBLE);
		}
		else {
			getPageTitle().setVisibility(View.INVISIBLE);
		}
		if (pageItem.text != null) {
			getPageText().setText(pageItem.text);
			getPageText().setVisibility(View.VISIBLE);
		}
		else {
			getPageText().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	private TextView pageTitleView;

	private TextView pageTextView;
	
	public void setRealSizeImage(int position, ImageView imageView) {
		activity.runOnUiThread(new AlbumeBitmapLoader(this, imageView, position));
	}
	
	/**
	 * Example: a 2000x1500 file at 500x500 halves to 1000x750, the loop stops at inSampleSize 2,
	 * and about 1000x750 is decoded.
	 */
	protected Bitmap decodeSampledBitmap(String fileName, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		options.inSampleSize = inSampleSize;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = null;
		// If decoding throws, bitmap stays null and the caller gets null.
		try {
			bitmap = BitmapFactory.decodeFile(fileName, options);
		}
		catch(Exception err) {
			System.gc();
		}
		return bitmap;
	}
}
