package com.base.element.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import app.base.R.id;
import app.base.R.layout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class FullScreenImageSlider extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(layout.fullscreen_image_slider);
		
		slideShow = getIntent().getBooleanExtra("slideShow", true);
		animation = getIntent().getStringExtra("animation");
		animationTime = getIntent().getIntExtra("animationTime", 4000);
		
		// The images extra is required: without it, images is null and images.size() below throws
		// NullPointerException.
		ArrayList<String> images = (ArrayList<String>)getIntent().getSerializableExtra("images");
		
		slider = (SliderLayout)findViewById(id.slider);
		
		// Keys are list indices, so a path that appears twice still gets two slides.
		HashMap<Integer, String> file_maps = new HashMap<Integer, String>();
		for (int i = 0; i < images.size(); i++) {
			file_maps.put(i, images.get(i));
		}
		
		for (Integer name : file_maps.keySet()) {
			
		     BaseSliderView sliderView = new TextSliderView(this);
		 
		     // The description is left empty, unlike the inline gallery, which captions each slide
		     // with its title.
		     sliderView.description("");
		     sliderView.image("file:///android_asset/" + file_maps.get(name));
		     sliderView.setScaleType(BaseSliderView.ScaleType.Fit);
		         	     
		     slider.addSlider(sliderView);
		 }
		
		slider.setPresetTransformer(animation);
	    slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
	    slider.setCustomAnimation(new DescriptionAnimation());
	    slider.setDuration(animationTime);
	    
	    // slideShow comes from the intent, so the caller decides whether the full-screen slider
	    // cycles by itself.
	    if (slideShow) {
	    	slider.startAutoCycle();
	    }
	    else {
	    	slider.stopAutoCycle();
	    }
		
	}

	private SliderLayout slider;
	
	private boolean slideShow;
	private String animation;
	private long animationTime;
}
