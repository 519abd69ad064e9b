/*
 * Holds the JSON keys an animation description is read with and the five animation names
 * ViewAnimator matches exactly; any other name starts no animation.
 */
package com.studio.utils;

public class AnimationKeys {

	public static String KEY_ANIMATION = "animation";
	public static String KEY_ANIMATION_NAME = "animationName";
	public static String KEY_SPACE = "space";
	/**
	 * Its value is in seconds; ViewAnimator multiplies it by 1000.
	 */
	public static String KEY_DURATION = "duration";
	public static String KEY_VALUE = "v";
	public static String KEY_NOTIFICATION_MESSAGE = "notificationMessage";
	public static String KEY_SHARE_AS_BLUETOOTH = "shareAsBluetooth";

	public static String ANIM_FADE_IN = "fadeIn";
	public static String ANIM_FADE_IN_BOTTOM = "fadeInBottom";
	public static String ANIM_FADE_IN_LEFT = "fadeInLeft";
	public static String ANIM_SHAKE_LEFT_RIGHT = "shakeLeftRight";
	public static String ANIM_SHAKE_TOP_DOWN = "shakeTopDown";
	
	public static final Object LEFT_ALIGN = "left";

}
