package com.base.picasso;

import android.content.Context;
import android.util.AttributeSet;

/** The image cell of a table list: an {@link OnlineImageView}. */
public class OnlineImageLoaderView extends OnlineImageView {

	public OnlineImageLoaderView(Context context) {
		super(context);
	}

	public OnlineImageLoaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
