package com.studio.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.base.element.imageview.zoom.viewpager.TouchImageView;
import com.base.picasso.OnlineImageView;
import com.base.picasso.T;
import com.base.picasso.aa;
import com.studio.DrawableRes;
import com.studio.IdRes;
import com.studio.LayoutRes;

public class FullScreenImageView extends Activity 
{
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.fullscreen_view);
        
        TouchImageView imageView = (TouchImageView)this.findViewById(IdRes.image);    
        
        // Zoom is kept between 1x and 5x.
        imageView.setMaxZoom (5.0f);
        imageView.setMinZoom (1.0f);
        
        // The "fileName" extra is required; without it startsWith throws NullPointerException.
        String fileName = getIntent().getStringExtra("fileName");

        if (fileName.startsWith ("assets://"))
        	fileName = OnlineImageView.b_3 + fileName.substring (9);
        
        System.out.println (fileName);
        
        aa requester = T.a(this).a(fileName);		
		
		// The same drawable is passed to both calls.
		requester.b (DrawableRes.ic_post_no_image);
		requester.a (DrawableRes.ic_post_no_image);
		
		requester.a (imageView, null);
    }
}
