/*
 * Feeds a SectionView's items into its RecyclerView. Adapter position 0 is a header holding the
 * owner's titleView, and position p shows items[p-1]. onCreateViewHolder picks the row kind by
 * comparing the view type with the owner's headerViewType, sizes rows to the owner's width and
 * styles each item row once. onBindViewHolder then fills the image, title and date, and tags the
 * share button and the row with the item index that the click listeners read.
 */
package com.studio.components;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ConvertUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.calendar.PersianCalendar;
import app.calendar.PersianDate;
import app.image.BitmapFetcher;
import com.studio.LayoutRes;
import com.studio.utils.JsonUtils;
import com.studio.utils.WidgetStyle;

import org.json.JSONException;
import org.json.JSONObject;

class DetailAdapter extends RecyclerView.Adapter
{
    final SectionView owner;
    /**
     * One listener serves every share button; the button's tag tells it which item was pressed.
     */
    private View.OnClickListener clickListener=new GalleryShareClickListener(this);

    DetailAdapter(SectionView owner, GalleryListCallback callback)
    {
        this.owner=owner;
    }

    @Override
    public int getItemCount()
    {
        int size=0;
        // Before the download fills items the list still has one row, the header.
        if(owner.items==null)
            return 1;
        size=owner.items.length();
        // For example 4 items give 5 rows.
        return size+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position)
    {
        ResultViewHolder holderImpl = (ResultViewHolder)holder;

        // position 0 is the header row
        if (position==0)
        {
			return;
                 	
        }
		// Position 3, for example, shows item 2.
		int i=position-1;
        JSONObject item = null;
		try
		{
			item = owner.items.getJSONObject(i);
		}
		catch (JSONException e)
		{}

		String image = JsonUtils.getString(item, "f");
        // A missing or empty "f" shows the placeholder instead of loading an image.
        if (image == null || image.length()<=0)
        {
            holderImpl.image.setImageResource(holderImpl.image.placeholderResId);
        }
        else
            holderImpl.image.setImageUrl(owner.activeLink + image);
		
		holderImpl.titleView.setText(JsonUtils.getString(item, "t"));
		// With stateFlag 2, the value SectionView.openSlideshow maps to "us", the "d" text is read
		// as a Persian date and shown in Gregorian form. Otherwise it is shown as stored.
		if (owner.page.stateFlag==2)
		{
			PersianDate date=new PersianDate(JsonUtils.getString(item, "d"));
			holderImpl.dateView.setText(PersianCalendar.toGregorian(date).toString());
		}
		else
			holderImpl.dateView.setText(JsonUtils.getString(item, "d"));
		// Tags carry the item index, not the adapter position.
		holderImpl.shareButton.setTag(Integer.valueOf(i));

		holderImpl.container.setTag(Integer.valueOf(i));
		holderImpl.container.setOnClickListener( new SlideshowClickListener(this));
 
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position==0) return owner.headerViewType;
        return owner.itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        // widthDp is truncated before conversion, so 160.7 dp is treated as 160 dp.
        int width=ConvertUtils.dpToPx((int)owner.widthDp,owner.page);
        if(viewType==owner.headerViewType)
        {
            // The header always wraps the single titleView owned by the SectionView.
            holder=new ResultViewHolder(this,owner.titleView);
            ((ResultViewHolder)holder).titleView=owner.titleView;
            android.widget.AbsListView.LayoutParams parms=new android.widget.AbsListView.LayoutParams( width, ViewGroup.LayoutParams.WRAP_CONTENT);
            owner.titleView.setLayoutParams(parms);
        }
        else
        {
            LinearLayout v0=(LinearLayout)owner.page.getLayoutInflater().inflate(LayoutRes.gallerylist_itemdetail, null);
            holder = new ResultViewHolder(this, v0);
            android.widget.AbsListView.LayoutParams param = new android.widget.AbsListView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            v0.setLayoutParams(param);
            android.widget.RelativeLayout.LayoutParams s=( android.widget.RelativeLayout.LayoutParams)((ResultViewHolder)holder).image.getLayoutParams();
            s.width=width;
            // The image is made square, as wide as the row.
            s.height=width;
            ((ResultViewHolder)holder).image.setLayoutParams(s);

            // The date label gets playStyle without its color; the date value gets the full
            // playStyle below.
            owner.playStyle.applyStyleWithoutColor(((ResultViewHolder)holder).dateTitleView, owner.page);
            WidgetStyle shareStyle=new WidgetStyle();
            shareStyle.backgroundImage="share1.png";
            shareStyle.pressBackgroundImage="share2.png";
            ((ResultViewHolder)holder).shareButton.setBackgroundDrawable(shareStyle.getBackgroundDrawable(owner.page));
            ((ResultViewHolder)holder).shareButton.setOnClickListener(this.clickListener);
            ((ResultViewHolder)holder).background.setBackgroundDrawable(new BitmapDrawable(BitmapFetcher.fetchBitmap("bg_glistdetail.png", owner.page)));

            owner.titleStyle.applyStyle(((ResultViewHolder)holder).titleView, owner.page);
            owner.playStyle.applyStyle(((ResultViewHolder)holder).dateView, owner.page);

        }

        return holder;
    }

}
