/*
 * Builds the slideshow once in onCreate. One TextSliderView per image address is added to the
 * SliderLayout, the start position is set, and auto cycling follows the slideShow extra, which
 * defaults to true. Each child of the transformer bar gets a TransformerClickListener, and a Timer
 * runs HideControlsTimerTask after 3000 ms.
 */
package com.studio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import app.base.R.id;
import app.base.R.layout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Full-screen slideshow of online images: extras "images" (the image addresses), "position" (the
 * one shown first) and "slideShow" (cycle through them). The effect buttons on top hide after a
 * few seconds.
 */
public class FullScreenImageSliderOnline extends Activity {
	SliderLayout sliderLayout;
	ViewGroup controlsLayout;
	ViewGroup transformerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layout.fullscreen_image_slider_online);

		boolean slideShow = getIntent().getBooleanExtra("slideShow", true);
		ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("images");

		sliderLayout = (SliderLayout) findViewById(id.slider);
		for (String image : images) {
			BaseSliderView sliderView = new TextSliderView(this);
			sliderView.description("");
			sliderView.image(image);
			sliderView.setScaleType(BaseSliderView.ScaleType.Fit);
			sliderLayout.addSlider(sliderView);
		}
		sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		sliderLayout.setCustomAnimation(new DescriptionAnimation());
		// The start position is applied only when there is a slide. Passing false moves there
		// without the slide animation.
		if (images.size() > 0)
			sliderLayout.setCurrentPosition(getIntent().getIntExtra("position", 0), false);

		if (slideShow)
			sliderLayout.startAutoCycle();
		else
			sliderLayout.stopAutoCycle();

		controlsLayout = (ViewGroup) findViewById(id.llControls);
		transformerLayout = (ViewGroup) findViewById(id.llTransformer);
		for (int i = 0; i < transformerLayout.getChildCount(); i++)
			transformerLayout.getChildAt(i).setOnClickListener(new TransformerClickListener(this));
		// Timer(true) runs on a daemon thread, so the task executes on that timer thread, not on
		// the UI thread.
		new Timer(true).schedule(new HideControlsTimerTask(this), 3000);
	}
}
