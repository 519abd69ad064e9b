package com.base.element.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import app.res.id;
import app.res.layout;

import com.base.daimajia.slider.library.SliderLayout;
import com.base.daimajia.slider.library.a.b_2;
import com.base.daimajia.slider.library.b.d_2;
import com.base.daimajia.slider.library.b.e_2;
import com.base.daimajia.slider.library.b.f;
import com.base.daimajia.slider.library.g;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class FullScreenImageSlider extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(layout.fullscreen_image_slider);
		
		// When an extra is absent, the defaults are slideshow on and 4000 ms per slide.
		slideShow = getIntent().getBooleanExtra("slideShow", true);
		animation = getIntent().getStringExtra("animation");
		animationTime = getIntent().getIntExtra("animationTime", 4000);
		
		// The "images" extra must be present, because size() is called on it.
		ArrayList<String> images = (ArrayList<String>)getIntent().getSerializableExtra("images");
		
		slider = (SliderLayout)findViewById(id.slider);
		
		HashMap<Integer, String> file_maps = new HashMap<Integer, String>();
		for (int i = 0; i < images.size(); i++) {
			file_maps.put(i, images.get(i));
		}
		
		for (Integer name : file_maps.keySet()) {
			
		     e_2 sliderView = new f(this);
		 
		     sliderView.a("");
		     // Entries are paths relative to the app's assets folder.
		     sliderView.b("file:///android_asset/" + file_maps.get(name));
		     sliderView.a(d_2.Fit);
		         	     
		     slider.a(sliderView);
		 }
		
		slider.setPresetTransformer(animation);
	    slider.setPresetIndicator(g.Center_Bottom);
	    slider.setCustomAnimation(new b_2());
	    slider.setDuration(animationTime);
	    
	    // Which of the two slider calls runs depends only on the "slideShow" extra.
	    if (slideShow) {
	    	slider.a();
	    }
	    else {
	    	slider.b();
	    }
		
	}

	private SliderLayout slider;
	
	private boolean slideShow;
	private String animation;
	private long animationTime;
}
