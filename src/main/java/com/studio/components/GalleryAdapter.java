/*
 * RecyclerView adapter for GalleryList that reads its rows from the owner's JSON items array. Each
 * element's "f" is joined to activeLink to form the image URL, "t" is the title and "d" the date.
 * The date is converted to Gregorian when the page's stateFlag is 2. Holders are styled once at
 * creation, and each bind tags the row layout with its position and attaches a TagClickListener
 * that routes clicks to GalleryList.onGalleryItemClick.
 */
package com.studio.components;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ConvertUtils;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import app.calendar.PersianCalendar;
import app.calendar.PersianDate;
import app.image.BitmapFetcher;
import app.text.StringBuilderUtils;

import com.studio.LayoutRes;
import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GalleryAdapter extends RecyclerView.Adapter
{
	final GalleryList owner;
	
	GalleryAdapter (GalleryList owner, ListDownloadCallback callback)
	{
		this.owner = owner;						
	}
		
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	{	
		GalleryItemHolder holder2 = (GalleryItemHolder)holder;
		
		JSONObject element = null;
		
		try 
		{
			// A failed lookup leaves element null, and the JsonUtils reads below receive null.
			element = owner.items.getJSONObject (position);
		} catch (JSONException e) 
		{		
		}		
		
		String str = JsonUtils.getString (element, "f");
		
		// placeholderResId is reset on every bind so a reused holder carries nothing over from its
		// previous row.
		holder2.image.placeholderResId = 0;
		
		if (str != null && str.length () > 0)
		{			
			// The URL is activeLink followed directly by the file name. For example, activeLink A
			// and "f" = "x.jpg" give "Ax.jpg".
			str = StringBuilderUtils.join (new StringBuilder (), owner.activeLink, str);
			
			holder2.image.setImageUrl (str);
		}							
		else
			holder2.image.setImageResource (holder2.image.placeholderResId);
		
		str = JsonUtils.getString (element, "t");	
		
		// An empty title is aligned left and any other title right.
		if (JsonUtils.isEmpty (str))
			holder2.title.setGravity (Gravity.LEFT);
		else
			holder2.title.setGravity (Gravity.RIGHT);			
		
		holder2.title.setText (str);		
		
		// With stateFlag 2, "d" is parsed as a PersianDate and shown as Gregorian. Otherwise the
		// raw string is shown.
		if (owner.page.stateFlag == 2)
		{
			// translate time
			PersianDate date = new PersianDate (JsonUtils.getString (element, "d"));
			
			holder2.date.setText (PersianCalendar.toGregorian (date).toString ());
		}
		else
			holder2.date.setText (JsonUtils.getString (element, "d"));
			
		holder2.layout.setTag (position);
		
		// A new listener is attached on every bind. It reads the position from the tag set just
		// above.
		holder2.layout.setOnClickListener (new TagClickListener (this));
	}	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		LinearLayout v = (LinearLayout)owner.page.getLayoutInflater ().inflate(LayoutRes.gallerylist_item, null);	
		
		RecyclerView.ViewHolder holder = new GalleryItemHolder (this, v);
		
		// Every row gets the same fixed width, owner.widthDp converted to pixels, while its height
		// wraps the content.
		int imageWidth = ConvertUtils.dpToPx((int)owner.widthDp, owner.page);
		
		v.setLayoutParams(new AbsListView.LayoutParams (imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// The date caption takes playStyle without colour, the date takes full playStyle and the
		// title takes style.
		owner.playStyle.applyStyleWithoutColor (((GalleryItemHolder)holder).dateTitle, owner.page);
		
		((GalleryItemHolder)holder).background.setBackgroundDrawable (new BitmapDrawable (BitmapFetcher.fetchBitmap ("bg_gallerylist.png", owner.page)));
		
		owner.style.applyStyle (((GalleryItemHolder)holder).title, owner.page);
		owner.playStyle.applyStyle (((GalleryItemHolder)holder).date, owner.page);
		
		return (holder);
	}

	@Override
	public int getItemCount() 
	{
		// Before any items are set there are no rows.
		if (owner.items == null)
			return (0);
		
		return owner.items.length ();
	}		
}
