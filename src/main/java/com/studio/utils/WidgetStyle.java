/*
 * Describes how a widget looks, read from one JSON object, and turns that description into Android
 * objects. The constructors read the name and text size; loadFromJson reads everything else once,
 * guarded by a flag, with each missing key leaving its field unchanged. Callers then build a
 * background drawable from images or colors, resolve the typeface from assets or the download
 * directory, convert margins, padding and sizes to pixels, and apply the text settings to a
 * TextView. Colors go through parseColor, which accepts six or eight hex digits with or without a
 * leading '#'.
 */
package com.studio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.ConvertUtils;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.view.BackgroundUtils;
import app.image.BitmapFetcher;
import app.text.StringBuilderUtils;

public class WidgetStyle {
	public String name;
	public String align; 
	private String width;
	public String height;
	/**
	 * Zero means no colored background in getBackgroundDrawable, so a fully transparent black
	 * parsed from JSON also counts as none.
	 */
	public int backgroundColor = 0;
	/**
	 * Fill for the pressed state of the colored background; left at 0 it is transparent.
	 */
	public int pressBackgroundColor;
	public String pressBackgroundImage;
	private Bitmap scaledBitmap; // Just to store bitmap in memory, and avoid to slow down app because load a resource too much
	public int pressTextColor = 0;
	
	public String backgroundImage;
	/**
	 * ARGB value; stays 0, fully transparent, if no text color was read, and applyStyle still sets
	 * it.
	 */
	public int textColor;
	/**
	 * The raw string the text color was parsed from.
	 */
	public String textColorText;
	/**
	 * Applied in raw pixels by applyStyle.
	 */
	public float textSize;
	public String fontFamily;
	private JSONObject json;
	public String marginBottom;
	public String marginTop;
	public String marginRight;
	public String marginLeft;
	public String paddingTop;
	public String paddingLeft;
	public String paddingRight;
	public String paddingBottom;
	public String vAlign;
	private int cornerRadius;
	private int strokeWidth;
	public int lineNumber = 0;
	private int strokeColor;
	public String ellipsize = "";
	/**
	 * Cached result of getTypeface once a font file loads.
	 */
	private Typeface typeface;
	public float lineSpacing = 1;
	
	public String mode;
	public boolean overline = false;
	public boolean userFontSize;
	/**
	 * Set at the end of loadFromJson so it runs once; the full-parse constructor already sets it.
	 */
	private boolean initialized = false; 

	/**
	 * Create a rounded drawable that is filled with the given color when selected
	 * and only outlined with that color otherwise.
	 * @param radius corner radii
	 * @param color fill and stroke color
	 * @param context context used to convert the stroke width
	 * @return the state drawable
	 */
	public static Drawable createRoundedStateDrawable(float radius[], int color, Context context) {
		int borderWidth = ConvertUtils.dpToPx(1, context);
		
		StateListDrawable state = new StateListDrawable();
		// The same color three times makes the gradient a solid fill.
		GradientDrawable stateDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { color, color, color });
		// setCornerRadii takes eight values, an x and a y radius for each corner.
		stateDrawable.setCornerRadii(radius);
		stateDrawable.setStroke(borderWidth, color);
		state.addState(new int[] { android.R.attr.state_selected }, stateDrawable);

		GradientDrawable drawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT });
		drawable.setCornerRadii(radius);
		drawable.setStroke(borderWidth, color);
		// A StateListDrawable uses the first entry whose states match, so the empty set, which
		// matches everything, is added last as the fallback.
		state.addState(new int[] {}, drawable);
		
		return state;
	}
	
    public Drawable getBackgroundDrawable(Activity context) { 
    	Drawable drawable = null;
    	// An image takes precedence; if its bitmap cannot be fetched the colored background is
    	// tried instead.
    	if(this.backgroundImage != null) {
			StateListDrawable state = new StateListDrawable();
			Bitmap bitmap = this.getBitmap(context);
			if(bitmap != null){
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
				Bitmap bitmapPress = BitmapFetcher.fetchBitmap(this.pressBackgroundImage, context);
				// Without a pressed image the plain bitmap is returned and no pressed state is
				// set.
				if(bitmapPress == null) {
					drawable = bitmapDrawable;
				} else {
					BitmapDrawable bitmapDrawablePress = new BitmapDrawable(bitmapPress);
					state.addState(new int[] { android.R.attr.state_pressed }, bitmapDrawablePress);
					// Default state after the pressed one, since the first matching state wins.
					state.addState(new int[] {}, bitmapDrawable);
					drawable = state;
				}
			}
		}
    	
    	if(drawable == null) {
    		StateListDrawable state = null;
    		// No drawable is built when backgroundColor is 0, so the method then returns null.
    		if (this.backgroundColor != 0) {
	    		state = new StateListDrawable();
	    		{
	    			// Pressed
	    			GradientDrawable stateDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { this.pressBackgroundColor, this.pressBackgroundColor, this.pressBackgroundColor });
	    			// Pressed and normal shapes share the radius and stroke, so only the fill
	    			// changes on press.
	    			stateDrawable.setCornerRadius(this.cornerRadius);
	    			stateDrawable.setStroke(this.strokeWidth, this.strokeColor);
	    			state.addState(new int[] { android.R.attr.state_pressed }, stateDrawable);
	    		}
	    		{
	    			// Normal
	    			GradientDrawable drawableNormal = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { this.backgroundColor, this.backgroundColor, this.backgroundColor });
	    			drawableNormal.setCornerRadius(this.cornerRadius);
	    			drawableNormal.setStroke(this.strokeWidth, this.strokeColor);
	    			state.addState(new int[] {}, drawableNormal);
	    		}
    		}	
    		
    		drawable = state;
    	}
    	
    	return drawable;
    }
    
	/**
	 * Leaves every field at its default and holds no JSON; clone fills the fields directly.
	 */
	public WidgetStyle() {

	}
	
	/**
	 * Reads only the name and text size; the other fields wait for loadFromJson, which uses the
	 * stored JSON.
	 */
	public WidgetStyle(JSONObject json) {
		this.json = json;
		loadBasicFields();
	}
	
	// Full parse
	public WidgetStyle(JSONObject json, int ps) {
		// Running both parses here sets the initialized flag, so a later loadFromJson call does
		// nothing.
		this.json = json;
		loadBasicFields();	
		loadFromJson();
	}
	
	public static int parseColor(String colorStr) {
		// Null gives 0, the value getBackgroundDrawable treats as no background color.
		if (colorStr == null) {
			return 0;
		}
		
		if (colorStr.startsWith("#")) {
			colorStr = colorStr.substring(1);
		}
		
		if ( colorStr.length() == 6 ) {
			// Six digits, e.g. "1a2b3c", get an "ff" alpha through StringBuilderUtils before parsing.
			// Eight digits pass through unchanged.
			colorStr = StringBuilderUtils.join(new StringBuilder(), "ff", colorStr);
		}
		
		// Eight digits, e.g. "801a2b3c", parse with the first pair as alpha; names, three-digit or
		// malformed strings throw here and give the fallback below.
		try {
			return Color.parseColor("#" + colorStr);	
		} catch (Exception e) {			
		}
		return 0xcccccc;
	}
	
	public void applyStyle(TextView text, Context context){
		text.setTypeface(getTypeface(context));
		// textSize is applied as raw pixels, not scaled sp.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Multiplier only, with no extra spacing added.
		text.setLineSpacing(0.0f, lineSpacing);
		text.setTextColor(textColor);
	}
	
	/**
	 * Same as applyStyle but leaves the view's current text color.
	 */
	public void applyStyleWithoutColor(TextView text, Context context){
		text.setTypeface(getTypeface(context));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		text.setLineSpacing(0.0f, lineSpacing);
	}
	
	@Override
	public WidgetStyle clone(){
		
		// Copies the style values into a new object; the JSON, the initialized flag and the cached
		// scaled bitmap are not copied, while the Typeface object is shared.
		WidgetStyle cloneW = new WidgetStyle();
		
		cloneW.align = this.align;
		cloneW.name = this.name;
		cloneW.width = this.width;
		cloneW.height = this.height;
		cloneW.backgroundColor = this.backgroundColor;
		cloneW.backgroundImage = this.backgroundImage;
		cloneW.textColor = this.textColor;
		cloneW.textSize = this.textSize;
		cloneW.fontFamily = this.fontFamily;
		cloneW.pressBackgroundColor = this.pressBackgroundColor;
		cloneW.pressBackgroundImage = this.pressBackgroundImage;
		cloneW.marginTop = this.marginTop;
		cloneW.marginLeft = this.marginLeft;
		cloneW.marginRight = this.marginRight;
		cloneW.marginBottom = this.marginBottom;
		cloneW.paddingTop = this.paddingTop;
		cloneW.paddingLeft = this.paddingLeft;
		cloneW.paddingRight = this.paddingRight;
		cloneW.paddingBottom = this.paddingBottom;
		cloneW.align = this.align;
		cloneW.vAlign = this.vAlign;
		cloneW.cornerRadius = this.cornerRadius;
		cloneW.strokeWidth = this.strokeWidth;
		cloneW.strokeColor = this.strokeColor;
		cloneW.typeface = this.typeface;
		cloneW.lineSpacing = this.lineSpacing;
		cloneW.pressTextColor = this.pressTextColor;
		cloneW.mode = this.mode;
		cloneW.textColorText = this.textColorText;
		cloneW.overline = this.overline;
		cloneW.userFontSize = this.userFontSize;
		cloneW.lineNumber = this.lineNumber;
		cloneW.ellipsize = this.ellipsize;
		
		return cloneW;
	}
	
	public Bitmap getBitmap(Activity context) {
		// A null or empty name returns null without calling the fetcher.
		if(backgroundImage != null && backgroundImage.length() > 0){
			return BitmapFetcher.fetchBitmap(backgroundImage, context);
		} else {
			return null;
		}
	}
	
	public Bitmap getPressBitmap(Activity context) {
		if(pressBackgroundImage != null && pressBackgroundImage.length() > 0){
			return BitmapFetcher.fetchBitmap(pressBackgroundImage, context);
		} else {
			return null;
		}
	}
	
	public int getHeightPx(){
		if(height == null) {
			return LayoutParams.MATCH_PARENT;
		}
		// The '%' is only removed, not applied: "50%" and "50" give the same result.
		String value = height.replace("%", "");
		return ConvertUtils.toInt(value);
	}
	
	/**
	 * Margins and padding go through parseDimension, where scaleFactor is the 100% base for
	 * percentage values; plain numbers ignore it.
	 */
	public int getMarginBottomPx(float scaleFactor){
		return parseDimension(marginBottom, scaleFactor);
	}
	
	public int getMarginLeftPx(int scaleFactor){
		return parseDimension(marginLeft, scaleFactor);
	}
	
	public int getMarginRightPx(int scaleFactor){
		return parseDimension(marginRight, scaleFactor);
	}
	
	public int getMarginTopPx(int scaleFactor){
		return parseDimension(marginTop, scaleFactor);
	}
	
	public int getPaddingBottomPx(int scaleFactor){
		return parseDimension(paddingBottom, scaleFactor);
	}
	
	public int getPaddingLeftPx(int scaleFactor){
		return parseDimension(paddingLeft, scaleFactor);
	}
	
	public int getPaddingRightPx(int scaleFactor){
		return parseDimension(paddingRight, scaleFactor);
	}
	
	public int getPaddingTopPx(int scaleFactor){
		return parseDimension(paddingTop, scaleFactor);
	}
	
	public Drawable getScaledBackgroundDrawable(Activity context) {
		if(backgroundImage == null) {
			return null;
		}
		int targetHeight = ConvertUtils.dpToPx(getHeightPx(), context);
		
		Bitmap bitmap = BitmapFetcher.fetchBitmap(backgroundImage, context);
		if(bitmap == null) {
			return null;
		}
		// Without a height (MATCH_PARENT) the image keeps its own height.
		if(targetHeight <= 0) {
			targetHeight = bitmap.getHeight();
		}
		// Keep the aspect ratio for the target height
		int width = (int) ((float) bitmap.getWidth() * targetHeight / bitmap.getHeight());
		
		// Scaled only on the first successful call; later calls wrap the same cached bitmap in a
		// new drawable, whatever the current image or height.
		if(scaledBitmap == null) {
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, targetHeight, true);
		}
		return new BitmapDrawable(scaledBitmap);
	}
	
	public Typeface getTypeface(Context context) {
		if (fontFamily == null) {
			// Without a font family the typeface comes from BackgroundUtils and nothing is cached.
			return BackgroundUtils.getTypeface(context);
		}
		if (typeface == null) {
			try {
				// createFromAsset throws when the asset is missing, which leads to the download
				// directory; if that file is absent too, null is returned and the next call tries
				// again.
				typeface = Typeface.createFromAsset(context.getAssets(),fontFamily);
			} catch (Exception e) {
				String fontPath = JsonUtils.getDownloadDir(context) + fontFamily;
				File file = new File(fontPath);
				if (file.exists()) {
					typeface = Typeface.createFromFile(file);
				}
			}
		}
		return typeface;
	}
	
	public int getWidthPx(){
		if(width == null) {
			return LayoutParams.MATCH_PARENT;
		}
		// As with height, the '%' is dropped; isWidthPercent tells whether the number is a
		// percentage.
		return ConvertUtils.toInt(width.replace("%", ""));
	}
	
	
    public void loadFromJson() {
    	// Each key is read in its own try block, so a missing key skips only that field and leaves
    	// its current value.
    	if (initialized == false) {
    		try {
    			width = json.getString("width");
    		} catch (JSONException e) {
    			// No Width
    		}
    		
    		try {
    			height = json.getString("height");
    		} catch (JSONException e) {
    			// No Height
    		}
    		
    		try {
    			// Colors pass through parseColor, so a value that fails to parse becomes its
    			// fallback instead of raising.
    			backgroundColor = parseColor(json.getString("backgroungColor"));
    		} catch (JSONException e) {
    			// No background color
    		}
    		
    		try {
    			backgroundImage = json.getString("backgroungImage");
    		} catch (JSONException e) {
    			// No background image
    		}
    		
    		try {
    			pressBackgroundColor = parseColor(json.getString("pressBackgroungColor"));
    		} catch (JSONException e) {
    			// No pressed background color
    		}
    		
    		try {
    			pressBackgroundImage = json.getString("pressBackgroungImage");
    		} catch (JSONException e) {
    			// No pressed background image
    		}
    		
    		try {
    			// The raw string is stored before parsing, so textColorText keeps the JSON text
    			// even when parseColor falls back.
    			textColorText = json.getString("textColor");
    			textColor = parseColor(textColorText);
    		} catch (JSONException e) {
    			// No textColor
    		}
    		
    		try {
    			pressTextColor = parseColor(json.getString("pressTextColor"));
    		} catch (JSONException e) {
    			// No pressTextColor
    		}
    		
    		try {
    			fontFamily = json.getString("fontFamily");
    		} catch (JSONException e) {
    			
    		}
    		
    		try {
    			marginTop = json.getString("marginTop");
    		} catch (JSONException e) {
    		}
    		
    		// Margin left
    		try {
    			marginLeft = json.getString("marginLeft");
    		} catch (JSONException e) {
    		}
    		// Margin right
    		try {
    			marginRight = json.getString("marginRight");
    		} catch (JSONException e) {
    		}
    		
    		// Margin bottom
    		try {
    			marginBottom = json.getString("marginBottom");
    		} catch (JSONException e) {
    		}
    		
    		// Padding top
    		try {
    			paddingTop = json.getString("paddingTop");
    		} catch (JSONException e) {
    		}
    		
    		// Padding left
    		try {
    			paddingLeft = json.getString("paddingLeft");
    		} catch (JSONException e) {
    		}
    		
    		// Padding right
    		try {
    			paddingRight = json.getString("paddingRight");
    		} catch (JSONException e) {
    		}
    		
    		// Padding bottom
    		try {
    			paddingBottom = json.getString("paddingBottom");
    		} catch (JSONException e) {
    		}
    		
    		try {
    			align = json.getString("align");
    		} catch (JSONException e) {
    			// No align
    		}
    		
    		try {
    			vAlign = json.getString("vAlign");
    		} catch (JSONException e) {
    			// No Valign
    		}
    		
    		//Corner radius
    		try {
    			cornerRadius = ConvertUtils.toInt(json.getString("cornerRadius"));
    		} catch (JSONException e) {
    			// No corner
    		}
    		
    		//stroke width
    		try {
    			strokeWidth = ConvertUtils.toInt(json.getString("strokeWidth"));
    		} catch (JSONException e) {
    			// No stroke
    		}
    		
    		try {
    			String str = json.getString("strokeColor");
    			int color = 0;
    			try {
    				// Unlike the other colors this uses Color.parseColor directly, so the value
    				// needs a leading '#'; anything it rejects gives 0.
    				color = Color.parseColor(str);
    			} catch (Exception e) {
    			}
    			strokeColor = color;
    		} catch (JSONException e) {
    			// No stroke
    		}
    		
    		try {
    			// With lineSpacing missing, the multiplier is 1 (single spacing).
    			lineSpacing = (float) json.getDouble("lineSpacing");
    		} catch (JSONException e) {
    			lineSpacing = 1;
    		}
    		
    		try {
    			mode = json.getString("mode");
    		} catch (JSONException e) {
    			
    		}
    		
    		try {
    			// Only the exact text "true" sets the flag, and nothing here clears it again.
    			String str = json.getString("overline");
    			if(str != null && str.compareTo("true") == 0){
    				overline = true;
    			}
    		} catch (JSONException e) {
    		}
    		
    		try {
    			String str = json.getString("userFontSize");
    			// Any value other than the exact text "true" gives false.
    			userFontSize = str != null && str.compareTo("true") == 0;
    		} catch (JSONException e) {
    		}
    		
    		try{
    			lineNumber = ConvertUtils.toInt(json.getString("lineNumber"));
    		} catch (JSONException e){
    		}
    		
    		try{
    			ellipsize = json.getString("ellipsize");
    		} catch (JSONException e){
    		}
    		
    		initialized = true;
    	}
	}
	
	/**
	 * A '%' after the first character means a share of scaleFactor, e.g. "50%" with 720 gives 360.
	 * Any other value goes to ConvertUtils.toInt without scaling. Null gives 0.
	 */
	private int parseDimension(String attr, float scaleFactor) {
		if (attr == null) {
			return 0;
		}
		
		if (attr.indexOf('%') > 0) {
			float value = ConvertUtils.toFloat(attr.replace("%",""),0.0f);
			// The int cast truncates, so a share of 33.3 percent of 100 computes 33.3 and becomes
			// 33.
			return (int) ((value / 100.0f) * scaleFactor);
		}
		return ConvertUtils.toInt(attr);
	}
	
	/**
	 * Called by both JSON constructors; a missing name or text size leaves the field null or 0.
	 */
	private void loadBasicFields() {
		try {
			name = json.getString("name");
		} catch (JSONException e) {
		}
		
		// TextSize
		try {
			textSize = ConvertUtils.toFloat(json.getString("textSize"), 0.0f);
		} catch (JSONException e) {
			// No text size
		}	
	}

	public boolean isWidthPercent() {
		if(width == null) {
			return false;
		}
		// Only a trailing '%' counts here, whereas getWidthPx removes a '%' anywhere in the
		// string.
		if(width.endsWith("%")){
			return true;
		}
		return false;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	
}
