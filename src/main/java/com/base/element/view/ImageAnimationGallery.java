package com.base.element.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.base.R.id;
import app.base.R.layout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

@SuppressLint("UseSparseArrays")
public class ImageAnimationGallery extends LinearLayout implements View.OnClickListener {
	/**
	 * slideShow drives this view's slider, while slideShowValue is only passed on, compared with
	 * "true", to the fullscreen activity.
	 */
	public ImageAnimationGallery(Activity anActivity, Vector items, String animation, String slideShowValue, int milliseconds, boolean slideShow) {
		super(anActivity);
		
		activity = anActivity;
		this.items = items;
		
		this.animation = animation;
		this.slideShowValue = slideShowValue;
		this.animationTime = milliseconds;
		this.slideShow = slideShow;
	}

	public Button fullscreenButton;
	
	/**
	 * The anActivity parameter supplies the inflater and slide contexts; onClick instead uses the
	 * activity given to the constructor.
	 */
	public View buildView(Activity anActivity) {

		final LayoutInflater layoutInflater = anActivity.getLayoutInflater();

		final View view = layoutInflater.inflate(layout.image_animation_gallery, null);
		addView(view);


		fullscreenButton = (Button)view.findViewById(id.fullscreen);
		// The view handles its own button clicks; onClick filters by the fullscreen id.
		fullscreenButton.setOnClickListener(this);
		
		slider = (SliderLayout)view.findViewById(id.slider);
		
		HashMap<Integer, String> file_maps = new HashMap<Integer, String>();
		// items must be non-null and hold only PageItem objects, otherwise this loop throws.
		for (int i = 0; i < items.size(); i++) {
			file_maps.put(i, ((PageItem)items.get(i)).fileName);
		}
		
		for (Integer name : file_maps.keySet()) {
		     BaseSliderView sliderView = new TextSliderView(anActivity);
		     // A null title is passed through as the caption as it stands.
		     sliderView.description(((PageItem)items.get(name)).title);
		     sliderView.image("file:///android_asset/" + file_maps.get(name));
		     sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
		         	     
		     slider.addSlider(sliderView);
		 }
		
		slider.setPresetTransformer(animation);
	    slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
	    slider.setCustomAnimation(new DescriptionAnimation());
	    slider.setDuration(animationTime);
	    
	    // Only a false value changes cycling; when slideShow is true, the slider keeps whatever
	    // cycling it starts with.
	    if (!slideShow) {
	    	slider.stopAutoCycle();
	    }
	    
		return view;
	}
	
	private boolean slideShow;
	private String animation;
	private String slideShowValue;
	private int animationTime;

	private Activity activity;
	private Vector items;
	private SliderLayout slider;
	
	/**
	 * This constructor leaves items, activity and the settings unset, so buildView and onClick
	 * would throw NullPointerException on a view built this way.
	 */
	public ImageAnimationGallery(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == id.fullscreen) {
			Intent fullscreenIntent = new Intent(activity, FullScreenImageSlider.class);
			// The match is exact and case-sensitive: "true" gives true, "TRUE" or "yes" give
			// false, and a null slideShowValue throws.
			fullscreenIntent.putExtra("slideShow", slideShowValue.equals("true"));
			fullscreenIntent.putExtra("animation", animation);
			// Stored as an int extra, which the full-screen activity reads back with getIntExtra.
			fullscreenIntent.putExtra("animationTime", animationTime);

			// Only file names are forwarded; titles and texts stay behind. ArrayList is
			// Serializable, matching getSerializableExtra on the receiving side.
			ArrayList list = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				list.add(((PageItem)items.get(i)).fileName);
			}
			
			fullscreenIntent.putExtra("images", list);
			activity.startActivity(fullscreenIntent);
		}
	}
}
