/*
 * Starts a view animation described by a JSON object: the name picks one of five fade or shake
 * effects, the space value sets a distance in pixels and the duration is given in seconds. Names
 * that match none of the five start nothing.
 */
package com.studio.utils;

import android.content.Context;
import android.support.v4.app.ConvertUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewAnimator {

	private String animationName;
	private float duration;
	private int distance;

	public void applyAnimation(View view, JSONObject jsonAnimation) {
		if (view == null) {
			return;
		}
		
		try {
			animationName = jsonAnimation.getString(AnimationKeys.KEY_ANIMATION_NAME);
		} catch (JSONException e) {
		}

		if (animationName == null) {
			return;
		}

		// A missing space key gives a distance of 3 pixels.
		try {
			distance = ConvertUtils.toInt(jsonAnimation.getString(AnimationKeys.KEY_SPACE));
		} catch (JSONException e) {
			distance = 3;
		}

		// A missing duration key gives 2 seconds; the value is in seconds, so 0.5 becomes 500 ms
		// below.
		try {
			duration = ConvertUtils.toFloat(jsonAnimation.getString(AnimationKeys.KEY_DURATION), 0.5f);
		} catch (JSONException e) {
			duration = 2.0f;
		}

		if (animationName.compareTo(AnimationKeys.ANIM_FADE_IN) == 0) {
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration((long) (duration * 1000));
			view.startAnimation(anim);

		} else if (animationName.compareTo(AnimationKeys.ANIM_FADE_IN_BOTTOM) == 0) {
			// Alpha and slide run together for the same duration and share the set's interpolator;
			// the slide starts distance pixels below its final place, since positive y is
			// downward.
			AnimationSet animSet = new AnimationSet(true);

			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration((long) (duration * 1000));
			animSet.addAnimation(anim);

			TranslateAnimation slide = new TranslateAnimation(0, 0, distance, 0);
			slide.setDuration((long) (duration * 1000));
			animSet.addAnimation(slide);

			view.startAnimation(animSet);
		} else if (animationName.compareTo(AnimationKeys.ANIM_FADE_IN_LEFT) == 0) {
			AnimationSet animSet = new AnimationSet(true);

			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration((long) (duration * 1000));
			animSet.addAnimation(anim);

			// Starts distance pixels left of its place.
			TranslateAnimation slide = new TranslateAnimation(-distance, 0, 0, 0);
			slide.setDuration((long) (duration * 1000));
			animSet.addAnimation(slide);

			view.startAnimation(animSet);
		} else if (animationName.compareTo(AnimationKeys.ANIM_SHAKE_LEFT_RIGHT) == 0) {
			TranslateAnimation slide = new TranslateAnimation(-distance, distance, 0, 0);
			slide.setDuration((long) (duration * 1000));
			// Four repeats give five passes; each restarts at -distance, so the view jumps back
			// before sliding again.
			slide.setRepeatCount(4);
			view.startAnimation(slide);
		} else if (animationName.compareTo(AnimationKeys.ANIM_SHAKE_TOP_DOWN) == 0) {
			TranslateAnimation slide = new TranslateAnimation(0, 0, -distance, distance);
			slide.setDuration((long) (duration * 1000));
			slide.setRepeatCount(4);
			view.startAnimation(slide);
		}
	}

	public ViewAnimator(Context context) {
	}

}
