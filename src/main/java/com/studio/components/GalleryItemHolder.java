/*
 * View holder for one gallery row. It looks up the image, title, date, date caption and background
 * views by id once, in a row whose root must be a LinearLayout. GalleryAdapter then styles them at
 * creation and fills them on each bind.
 */
package com.studio.components;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.picasso.OnlineImageAsCatch;
import com.studio.IdRes;

public class GalleryItemHolder extends RecyclerView.ViewHolder 
{
	public OnlineImageAsCatch image;
	public LinearLayout layout;
	TextView title, date;
	TextView dateTitle;
	ImageView background;
	
	public GalleryItemHolder (GalleryAdapter owner, View v)
	{
		super (v);
		
		this.layout = (LinearLayout)v;
		this.image = (OnlineImageAsCatch)v.findViewById (IdRes.lblImage);  
		this.title = (TextView)v.findViewById (IdRes.lblTitle);
		this.date = (TextView)v.findViewById (IdRes.lblDate);
		this.dateTitle = (TextView)v.findViewById (IdRes.lblDateTitle);
		this.background = (ImageView)v.findViewById (IdRes.ivBgGallery);
	}
}
