package com.base.picasso;

import android.content.Context;
import android.util.AttributeSet;

/** The picture of a gallery row: an {@link OnlineImageView}; Picasso keeps what it loaded cached. */
public class OnlineImageAsCatch extends OnlineImageView {

	public OnlineImageAsCatch(Context context) {
		super(context);
	}

	public OnlineImageAsCatch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
