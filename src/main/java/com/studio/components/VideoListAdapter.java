package com.studio.components;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.picasso.OnlineImageAsCatch;
import com.studio.LayoutRes;
import com.studio.utils.JsonUtils;

import app.calendar.PersianCalendar;
import app.calendar.PersianDate;
import app.image.BitmapFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListAdapter extends RecyclerView.Adapter
{

    final VideoListBuilder builder;

    VideoListAdapter(VideoListBuilder videolistbuilder, GalleryLoadListener galleryloadlistener)
    {
        super();
        builder = videolistbuilder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
        GalleryViewHolder galleryholder = (GalleryViewHolder)viewholder;
        JSONObject jsonobject1 = null;
        try
        {
            // A malformed item leaves jsonobject1 null for the lookups below.
            jsonobject1 = builder.items.getJSONObject(i);
        }
        catch(JSONException jsonexception) { }
        String s1 = JsonUtils.getString(jsonobject1, "f");
        // The placeholder is reset to 0 before loading, and items without an "f" value show that
        // resource.
        galleryholder.image.placeholderResId = 0;
        if(s1 != null && s1.length() > 0)
        {
            // The image URL is activeLink followed by the item's "f" value.
            String s = (new StringBuilder()).append(builder.activeLink).append(s1).toString();
            galleryholder.image.setImageUrl(s);
        } else
        {
            OnlineImageAsCatch image = galleryholder.image;
            image.setImageResource(image.placeholderResId);
        }
        galleryholder.titleView.setText(JsonUtils.getString(jsonobject1, "t"));
        // When stateFlag is 2, the "d" value is converted from a Persian date to Gregorian.
        // Otherwise it is shown as given.
        if(builder.page.stateFlag == 2)
        {
            PersianDate date = new PersianDate(JsonUtils.getString(jsonobject1, "d"));
            galleryholder.dateView.setText(PersianCalendar.toGregorian(date).toString());
        } else
        {
            galleryholder.dateView.setText(JsonUtils.getString(jsonobject1, "d"));
        }
        // The row carries its adapter position as an Integer tag, rewritten on each bind because
        // holders are reused.
        galleryholder.row.setTag(Integer.valueOf(i));
        galleryholder.row.setOnClickListener(new VideoItemClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        LinearLayout layout = (LinearLayout)builder.page.getLayoutInflater().inflate(LayoutRes.gallerylist_item, null);
        GalleryViewHolder galleryholder = new GalleryViewHolder(this, layout);
        // The row width comes from builder.widthDp, and the height wraps its content.
        i = android.support.v4.app.ConvertUtils.dpToPx((int)builder.widthDp, builder.page);
        layout.setLayoutParams(new android.widget.AbsListView.LayoutParams(i, -2));
        galleryholder.bgImage.setBackgroundDrawable(new BitmapDrawable(BitmapFetcher.fetchBitmap("bg_gallery_videolist.png", builder.page)));
        // Styles are applied once per created holder, not on each bind, since they do not depend
        // on the item.
        builder.playStyle.applyStyleWithoutColor(galleryholder.dateTitleView, builder.page);
        builder.style.applyStyle(galleryholder.titleView, builder.page);
        builder.playStyle.applyStyle(galleryholder.dateView, builder.page);
        return galleryholder;
    }

    @Override
    public int getItemCount()
    {
        JSONArray items = builder.items;
        // No items array means an empty list.
        if(items == null)
            return 0;
        else
            return items.length();
    }
}
