package com.base.picasso;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * An ImageView that loads its picture from a url through Picasso: "file://" paths, "assets://"
 * names (files of the apk's assets) and http(s) addresses.
 */
public class OnlineImageView extends ImageView {

	/** Where Picasso finds the apk's assets. */
	public static final String ASSET_URL = "file:///android_asset/";

	/** Shown while loading and when the picture cannot be had; 0 for none. */
	public int placeholderResId;

	public OnlineImageView(Context context) {
		super(context);
	}

	public OnlineImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		if (url.startsWith("assets://"))
			url = ASSET_URL + url.substring(9);
		RequestCreator request = Picasso.with(getContext()).load(url);
		if (placeholderResId != 0)
			request.placeholder(placeholderResId).error(placeholderResId);
		request.into(this);
	}
}
