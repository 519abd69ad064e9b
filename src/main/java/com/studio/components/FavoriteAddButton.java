/*
 * A text-view button that toggles one keyed record in FavoriteStore. The constructor looks the key
 * up to pick the starting look. Each click inserts or deletes the record, shows a toast, swaps the
 * normal and pressed backgrounds and plays a star animation on the page's main layout. The looks
 * live in a private style clone that flipStyle swaps in place. As a result, both animations draw
 * their star with the image that stood for the added look.
 */
package com.studio.components;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.calendar.PersianCalendar;
import app.image.BitmapFetcher;

import com.studio.AnimRes;
import com.studio.FirstPage;
import com.studio.StringRes;
import com.studio.database.Favorite;
import com.studio.database.FavoriteStore;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.WidgetStyle;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteAddButton extends TextView implements View.OnClickListener
{	
	/**
	 * The page node whose "attributs" object gives the new favorite's title under "head".
	 */
	private JSONObject data;
	FirstPage page;
	private WidgetStyle style;
	private FavoriteStore store;
	
	private PageViewBuilder fragment;
	/**
	 * Stored as favoritedId on insert and looked up in the store on every click.
	 */
	private String key;
	
	/**
	 * While true, clicks return at once. Each handled click sets it before touching the store.
	 */
	boolean busy;
	
	public FavoriteAddButton(FirstPage context, JSONObject data, int width, int height, WidgetStyle style, PageViewBuilder fragment, String key) 
	{
		super(context);						

		this.page = context;
		this.data = data;	
		// The button swaps the looks on its own copy, so the shared style keeps its looks.
		style = style.clone ();
		this.style = style;
		this.fragment = fragment;
		this.key = key;
				
		this.store = FavoriteStore.getInstance (context);
		
		// For an existing favorite the normal and pressed looks are swapped before they are
		// applied, so the button starts in its added look.
		Favorite favorite = (Favorite)this.store.findByFavoritedId (key);
		
		if (favorite != null)
		{
			String pressBackgroundImage = style.pressBackgroundImage;
			
			style.pressBackgroundImage = style.backgroundImage;
			style.backgroundImage = pressBackgroundImage;
			
			int pressBackgroundColor = style.pressBackgroundColor;
			
			style.pressBackgroundColor = style.backgroundColor;
			style.backgroundColor = pressBackgroundColor;
		}
		
		// Applies size and looks from the possibly swapped clone, so a stored favorite starts in
		// its added look.
		fragment.applyViewAttributes (data, width, height, this, style);
		
		// The tag holds the same clone that flipStyle later mutates, not a copy.
		this.setTag (style);
		this.setOnClickListener (this);		
	}
	
	/**
	 * Swaps the image pair and the colour pair on the clone, then reapplies the background to the
	 * given view. Two calls restore the first order.
	 */
	private void flipStyle (View button)
	{
		String backgroundImage = this.style.backgroundImage;
		
		this.style.backgroundImage = this.style.pressBackgroundImage;
		this.style.pressBackgroundImage = backgroundImage;
		
		int backgroundColor = this.style.backgroundColor;
		
		this.style.backgroundColor = this.style.pressBackgroundColor;
		this.style.pressBackgroundColor = backgroundColor;	
		
		this.fragment.applyBackground (button, this.style);
	}
	
	@Override
	public void onClick (final View v) 
	{	
		if (this.busy)
			return;
		
		this.busy = true;
		
		// The store is queried on every click rather than kept in a field, so the branch follows
		// what the store holds now.
		Favorite favorite = (Favorite)this.store.findByFavoritedId (this.key);
		
		if (favorite == null)
		{
			JSONObject attributes = null;
			
			try {
				// A missing "attributs" object leaves attributes null, which is then passed to
				// JsonUtils.getString.
				attributes = data.getJSONObject ("attributs");
			} catch (JSONException e) {
			}
			
			favorite = new Favorite ();
			favorite.date = PersianCalendar.formatNow ();
			favorite.favoritedId = key;
			favorite.title = JsonUtils.getString (attributes, "head");
		
			this.store.insert (favorite);	
			
			String message = this.getContext ().getResources ().getString (StringRes.add_to_favorite_success);
			
			this.page.showToast (message);
			
			this.flipStyle (this);
			v.postInvalidate ();
			
			this.busy = true;
			
			// run add animation
			
			TextView star = new TextView (this.page);
			// Assumes the button sits in a LinearLayout. The star copies its width and height into
			// RelativeLayout params for the main layout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams ();
			RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams (params.width, params.height);
			
			newParams.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
			// After the flip, backgroundImage is the former pressed image, that is the added look.
			star.setBackgroundDrawable (new BitmapDrawable (BitmapFetcher.fetchBitmap (this.style.backgroundImage, this.page)));	
			star.setLayoutParams (newParams);
			
			this.page.getMainLayout ().addView (star);						
			
			AnimationSet set = new AnimationSet (true);
			
			// The listener receives both the button and the star it must deal with when the
			// animation ends.
			set.setAnimationListener (new FavoriteAddAnimListener (this, star));			
			set.addAnimation (AnimationUtils.loadAnimation (this.page, AnimRes.scale_translate));			
			
			star.startAnimation(set);												
		}
		else
		{
			// remove favorite
			this.store.deleteByFavoritedId (favorite.favoritedId);
						
			String message = this.getContext ().getResources ().getString (StringRes.delete_favorite_success);
			
			this.page.showToast (message);
			
			this.flipStyle (v);
			
			// run removal animation
			
			TextView star = new TextView (this.page);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams ();
			// The removal star is five times the button's size. For example, a 40 by 40 button
			// gives a 200 by 200 star, centred in the main layout.
			RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams (params.width*5, params.height*5);
						
			newParams.addRule (RelativeLayout.CENTER_IN_PARENT);
			newParams.addRule (RelativeLayout.CENTER_HORIZONTAL);
			newParams.addRule (RelativeLayout.CENTER_VERTICAL);
			
			// After the flip, pressBackgroundImage holds the image the button showed before this
			// click, the added look.
			star.setBackgroundDrawable (new BitmapDrawable (BitmapFetcher.fetchBitmap (this.style.pressBackgroundImage, this.page)));	
			star.setLayoutParams (newParams);
			
			this.page.getMainLayout ().addView (star);						
			
			AnimationSet set = new AnimationSet (true);
			// A full turn about the star's own centre, lasting 1000 ms and starting 50 ms late.
			RotateAnimation rotate = new RotateAnimation (0, 360, 
		            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setStartOffset (50);
			rotate.setDuration (1000);
			set.addAnimation (rotate);
			
			// X moves from 0 to one full parent width while Y stays at 0, so the star slides right
			// as it spins.
			TranslateAnimation anim = new TranslateAnimation (TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f);			
			
			anim.setDuration (1000);
			set.addAnimation (anim);
				
			set.setAnimationListener (new FavoriteAddRemovalAnimListener (this, star));
							
			star.startAnimation (set);
		}
	}
}
