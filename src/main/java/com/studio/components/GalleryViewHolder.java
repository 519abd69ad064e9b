/*
 * Holds the views of one gallery row: the root LinearLayout and its image, title, date, date title
 * and background image, each looked up once by id when the holder is built.
 */
package com.studio.components;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.picasso.OnlineImageAsCatch;
import com.studio.IdRes;

public class GalleryViewHolder extends RecyclerView.ViewHolder
{

    public LinearLayout row;
    public OnlineImageAsCatch image;
    TextView titleView;
    TextView dateView;
    TextView dateTitleView;
    ImageView bgImage;

    public GalleryViewHolder(VideoListAdapter adapter, View view)
    {
        super(view);
        // The root view must itself be a LinearLayout, or this cast throws.
        row = (LinearLayout)view;
        image = (OnlineImageAsCatch)view.findViewById(IdRes.lblImage);
        titleView = (TextView)view.findViewById(IdRes.lblTitle);
        dateView = (TextView)view.findViewById(IdRes.lblDate);
        dateTitleView = (TextView)view.findViewById(IdRes.lblDateTitle);
        bgImage = (ImageView)view.findViewById(IdRes.ivBgGallery);
    }
}
