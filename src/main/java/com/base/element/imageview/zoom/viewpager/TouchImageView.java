package com.base.element.imageview.zoom.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user zooms with two fingers, between the minimum and maximum zoom, and drags
 * with one finger while zoomed. The picture is zoomed about the view's centre.
 */
public class TouchImageView extends ImageView {
	private float minZoom = 1f;
	private float maxZoom = 3f;
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setZoom(getScaleX() * detector.getScaleFactor());
				return true;
			}
		});
	}

	public void setMaxZoom(float max) {
		maxZoom = max;
		setZoom(getScaleX());
	}

	public void setMinZoom(float min) {
		minZoom = min;
		setZoom(getScaleX());
	}

	private void setZoom(float zoom) {
		zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
		setScaleX(zoom);
		setScaleY(zoom);
		moveBy(0, 0);
	}

	/** Moves the zoomed picture, never so far that it uncovers the view's area. */
	private void moveBy(float dx, float dy) {
		float maxX = Math.max(0, getWidth() * (getScaleX() - 1) / 2);
		float maxY = Math.max(0, getHeight() * (getScaleY() - 1) / 2);
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& !scaleDetector.isInProgress()) {
			moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		// while zoomed, a pager around the picture must not take the drag
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1);
		return true;
	}
}
