/*
 * Activity that shows one image full screen in a zoomable TouchImageView, loading it with Picasso
 * from the "fileName" intent extra.
 */
package com.studio.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.base.element.imageview.zoom.viewpager.TouchImageView;
import com.base.picasso.OnlineImageView;
import com.studio.DrawableRes;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FullScreenImageView extends Activity 
{
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.fullscreen_view);
        
        TouchImageView imageView = (TouchImageView)this.findViewById(IdRes.image);    
        
        // Zoom is kept between the fitted size and five times it.
        imageView.setMaxZoom (5.0f);
        imageView.setMinZoom (1.0f);
        
        // The launching intent must carry a "fileName" extra, since startsWith is called on it
        // directly.
        String fileName = getIntent().getStringExtra("fileName");

        if (fileName.startsWith ("assets://"))
        	fileName = OnlineImageView.ASSET_URL + fileName.substring (9);
        
        System.out.println (fileName);
        
        RequestCreator requester = Picasso.with(this).load(fileName);		
		
		// The same drawable shows while loading and on failure.
		requester.placeholder (DrawableRes.ic_post_no_image);
		requester.error (DrawableRes.ic_post_no_image);
		
		requester.into (imageView, null);
    }
}
