/*
 * Adapts a Vector of ListItemData into drawer rows. An item whose url is "header" becomes a
 * full-width banner image. An item with a real label becomes an inflated row holding its text and
 * an icon. Any other item becomes a full-width TextView that shows only its background. The sizes
 * come from PageViewBuilder.applyStyleSize, which is given the width and paddings the constructor
 * converts from the activity's values.
 */
package com.studio.components;

import android.content.Context;
import android.support.v4.app.ConvertUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.WidgetStyle;

import app.base.util.view.BackgroundUtils;

import java.util.Vector;

public class DrawerListAdapter extends ArrayAdapter {
	private int minWidth;
	private FirstPage activity;
	private WidgetStyle style;
	private PageViewBuilder callback;
	private Vector items;
	int paddingStart=0;
	int paddingEnd = 0;
	public DrawerListAdapter(FirstPage firstPage, Vector ls, WidgetStyle style, PageViewBuilder callback, int minWidth)
	{
		super(firstPage, LayoutRes.master_drawer_list_item);
		this.activity = firstPage;
		this.items = ls;
		this.style = style;
		this.callback = callback;
		// The width and both drawer paddings are converted once with ConvertUtils.pxToDp here and
		// reused for every row.
		this.minWidth = ConvertUtils.pxToDp(minWidth, firstPage);
		this.paddingStart = ConvertUtils.pxToDp(firstPage.getDrawerPaddingStart(), firstPage);
		this.paddingEnd = ConvertUtils.pxToDp(firstPage.getDrawerPaddingEnd(), firstPage);
	}

	@Override
	public int getCount() {
	    return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items must be ListItemData. convertView is ignored, so each call builds a new view.
		ListItemData itemData = (ListItemData) items.get(position);
		WidgetStyle itemStyle = itemData.style;
		// url must be non-null here, or equals throws.
		if(itemData.url.equals("header")){
			ImageView banner = new ImageView(activity);
			banner.setBackgroundDrawable(itemStyle.getBackgroundDrawable(activity));
			// This style copies only the item's background image and forces 100% width, so any
			// other size settings on the item are not used for the banner.
			WidgetStyle style2 = new WidgetStyle();
			style2.setWidth("100%");
			style2.backgroundImage = itemData.style.backgroundImage;
			// Starts at 0x0; applyStyleSize fills these params before they are set on the view.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(0,0);
			callback.applyStyleSize(banner, params,minWidth , paddingStart, style2);
			banner.setLayoutParams(params);
			return banner;
		}
		// A null label, an empty label or the literal text "null" falls through to the plain
		// background row below.
		if (itemData.label!=null && itemData.label.length()>0 && itemData.label.compareTo("null")!=0) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout itemView = (LinearLayout) inflater.inflate(
					LayoutRes.master_drawer_list_item, parent, false);
			TextView textView = (TextView) itemView
					.findViewById(IdRes.text1);
			// Uses the adapter-wide style, not the item's style; a color of 0 keeps the layout's
			// own text color.
			if(style.textColor!=0)
				textView.setTextColor(style.textColor);
			textView.setTypeface(BackgroundUtils.getTypeface(activity));
			
			float scale = BackgroundUtils.getScale(activity);
			// The size is in pixels: scale times baseTextSize.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					scale * BackgroundUtils.baseTextSize);
			
			ImageView imgView = (ImageView) itemView
					.findViewById(IdRes.img1);
			
			textView.setText(itemData.label);
			imgView.setBackgroundDrawable(itemStyle.getBackgroundDrawable(activity));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgView.getLayoutParams();
            // For the icon, paddingEnd takes the argument slot where the banner and background
            // rows pass minWidth, and the item's own style is used.
            callback.applyStyleSize(imgView, layoutParams, paddingEnd , paddingStart , itemStyle);
            imgView.setLayoutParams(layoutParams);
			
			return itemView;
		}
		
		
		// This is the fallback for items that have no usable label.
		TextView view = new TextView(activity);
		view.setBackgroundDrawable(itemStyle.getBackgroundDrawable(activity));
		WidgetStyle style2 = new WidgetStyle();
		style2.setWidth("100%");
		style2.backgroundImage = itemData.style.backgroundImage;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(0,0);
		callback.applyStyleSize(view, params,minWidth , paddingStart, style2);
		view.setLayoutParams(params);
		return view;
		

	}
}
