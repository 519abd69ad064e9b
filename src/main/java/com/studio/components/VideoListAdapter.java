/*
 * Binds the builder's JSON array of video entries to gallery rows in a RecyclerView.
 * onCreateViewHolder inflates a row, sizes it to builder.widthDp and applies the builder's styles
 * and background image once per holder. onBindViewHolder fills in the image URL, title and date
 * for a position and tags the row with that position for its click listener. The row count follows
 * builder.items, which is read on each call.
 */
package com.studio.components;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

    VideoListAdapter(VideoListBuilder builder, GalleryLoadListener callback)
    {
        super();
        this.builder = builder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        GalleryViewHolder galleryholder = (GalleryViewHolder)holder;
        JSONObject item = null;
        try
        {
            // A malformed item leaves item null for the lookups below.
            item = builder.items.getJSONObject(position);
        }
        catch(JSONException jsonexception) { }
        String fileName = JsonUtils.getString(item, "f");
        // The placeholder is reset on every bind; without a file name, the image is set to this 0
        // resource.
        galleryholder.image.placeholderResId = 0;
        if(fileName != null && fileName.length() > 0)
        {
            // The link and file name are joined with nothing between them, so builder.activeLink
            // must end where the file name starts.
            String url = (new StringBuilder()).append(builder.activeLink).append(fileName).toString();
            galleryholder.image.setImageUrl(url);
        } else
        {
            galleryholder.image.setImageResource(galleryholder.image.placeholderResId);
        }
        galleryholder.titleView.setText(JsonUtils.getString(item, "t"));
        // When the page's stateFlag is 2, the "d" value is read as a PersianDate and shown in
        // Gregorian form; otherwise it is shown as stored.
        if(builder.page.stateFlag == 2)
        {
            PersianDate date = new PersianDate(JsonUtils.getString(item, "d"));
            galleryholder.dateView.setText(PersianCalendar.toGregorian(date).toString());
        } else
        {
            galleryholder.dateView.setText(JsonUtils.getString(item, "d"));
        }
        // The position tag lets the row's click listener find which entry was tapped.
        galleryholder.row.setTag(Integer.valueOf(position));
        galleryholder.row.setOnClickListener(new VideoItemClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LinearLayout layout = (LinearLayout)builder.page.getLayoutInflater().inflate(LayoutRes.gallerylist_item, null);
        GalleryViewHolder galleryholder = new GalleryViewHolder(this, layout);
        // The row width comes from builder.widthDp, and the height wraps its content.
        int width = android.support.v4.app.ConvertUtils.dpToPx((int)builder.widthDp, builder.page);
        layout.setLayoutParams(new android.widget.AbsListView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The background bitmap is fetched for each new holder, not for each bind.
        galleryholder.bgImage.setBackgroundDrawable(new BitmapDrawable(BitmapFetcher.fetchBitmap("bg_gallery_videolist.png", builder.page)));
        // dateTitleView takes playStyle without its color, while dateView takes it in full.
        builder.playStyle.applyStyleWithoutColor(galleryholder.dateTitleView, builder.page);
        builder.style.applyStyle(galleryholder.titleView, builder.page);
        builder.playStyle.applyStyle(galleryholder.dateView, builder.page);
        return galleryholder;
    }

    @Override
    public int getItemCount()
    {
        JSONArray items = builder.items;
        // A null array gives an empty list.
        if(items == null)
            return 0;
        else
            return items.length();
    }
}
