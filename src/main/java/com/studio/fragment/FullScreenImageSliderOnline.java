package com.studio.fragment;

import android.app.Activity;
import android.os.Bundle;

import app.base.R.id;
import app.base.R.layout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;

/**
 * Full-screen slideshow of online images: extras "images" (the image addresses), "position" (the
 * one shown first) and "slideShow" (cycle through them).
 */
public class FullScreenImageSliderOnline extends Activity {
	private SliderLayout slider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layout.fullscreen_image_slider);

		boolean slideShow = getIntent().getBooleanExtra("slideShow", true);
		ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("images");

		slider = (SliderLayout) findViewById(id.slider);
		for (String image : images) {
			BaseSliderView sliderView = new TextSliderView(this);
			sliderView.description("");
			sliderView.image(image);
			sliderView.setScaleType(BaseSliderView.ScaleType.Fit);
			slider.addSlider(sliderView);
		}
		slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		slider.setCustomAnimation(new DescriptionAnimation());
		if (images.size() > 0)
			slider.setCurrentPosition(getIntent().getIntExtra("position", 0), false);

		if (slideShow)
			slider.startAutoCycle();
		else
			slider.stopAutoCycle();
	}
}
