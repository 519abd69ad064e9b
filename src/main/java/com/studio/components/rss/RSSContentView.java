/*
 * Detail view for one RSS item. It reads the title, date, content, image cache key and link from
 * the current fragment's pageParams, which RSSListView.onItemClick fills, and shows them with the
 * styles named in the JSON attribute. The constructor stores its inputs, inflates the _en layout
 * when FirstPage.stateFlag is 2, and opens the same image cache as RSSAdapter. It then runs
 * initLayout, which first calls initViews to find and style the views and then fills them. The
 * share icon sends the title, content and link as text; the link button opens the link.
 */
package com.studio.components.rss;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.file.ImageCache;
import app.calendar.PersianCalendar;
import app.calendar.PersianDate;
import app.common.util.screen.ScreenUtils;
import app.text.StringBuilderUtils;

import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Date;
import java.util.Hashtable;

import org.json.JSONObject;

@SuppressLint({"ViewConstructor", "Instantiatable"})
public class RSSContentView extends LinearLayout implements View.OnClickListener {
    // Widget JSON whose itemStyle, playstyle and linkStyle keys name the styles that initViews
    // looks up.
    private JSONObject attribute;
    private WidgetStyle shareStyle, itemStyle, rssLinkStyle;
    private FirstPage context;
    // pageParams of the fragment that is current at construction; it is read with the keys title,
    // date, content, image and link.
    private Hashtable _Params;
    private String title, content, rssLink;
    private PageViewBuilder pageHelper;
    private ImageCache imageCache;
    private ImageView rssImage, rssShare;
    private TextView rssTitle, rssDate, rssContent, rssTime, dateString, time;
    private Button rssNewsLink;
    // Taken from textStyle before initLayout runs, because initViews sizes every text view from
    // it.
    private float textSize;

    @SuppressLint("Instantiatable")
    public RSSContentView(FirstPage context, WidgetStyle textStyle, WidgetStyle alterStyle, String rssUrl, PageViewBuilder pageHelper, WidgetStyle extraStyle, JSONObject attribute) {
        super(context);
        this.context = context;
        this.pageHelper = pageHelper;
        this.attribute = attribute;
        // Must be set before initLayout, which takes every shown value from it.
        this._Params = pageHelper.getCurrentFragment().pageParams;
        // The layout is added before initViews, so findViewById on this view can reach its
        // children.
        this.addView(context.getLayoutInflater().inflate(context.stateFlag == 2?LayoutRes.rss_content_layout_en:LayoutRes.rss_content_layout, null));
        this.imageCache = new ImageCache(context, StringBuilderUtils.newBuilder("studio_rss_").append(context.getPackageName()).toString(), 104857600, Bitmap.CompressFormat.JPEG, 100);
        this.textSize = textStyle.textSize;
        // Runs last so that context, attribute, _Params, imageCache and textSize are all set.
        this.initLayout();
    }

    private void initLayout() {
        this.initViews();
        // Absent keys give null; date is present only when the item had a parsed publication date.
        Date date = (Date)this._Params.get("date");
        this.title = (String)this._Params.get("title");
        this.content = (String)this._Params.get("content");
        String imageKey = (String)this._Params.get("image");
        this.rssLink = (String)this._Params.get("link");
        if(date != null) {
            int year = date.getYear();
            int month = date.getMonth();
            int day = date.getDate();
            // stateFlag 2 shows the Gregorian date as year/month/day; any other value converts it
            // to a PersianDate and shows the Persian form.
            if(this.context.stateFlag == 2) {
                this.rssDate.setText((year + 1900) + "/" + (month + 1) + "/" + day);
            } else {
                PersianDate persianDate = new PersianDate(year + 1900, month + 1, day);
                this.rssDate.setText(PersianCalendar.toPersian(persianDate).toString());
            }

            // Uses the same unpadded hours:minutes format as the list rows.
            this.rssTime.setText(date.getHours() + ":" + date.getMinutes());
        }

        this.rssTitle.setText(this.title);
        // strip object replacement characters left over from embedded images
        this.content = this.content.replace("\ufffc", "");
        // Content put by RSSListView comes from RssItem.getDescription, which returns plain text
        // and never null, so the replace above always has a string to work on.
        this.rssContent.setText(this.content);
        // Looks up the "<urlCode>-<position>" key built by RSSListView; a miss yields null and the
        // image view is left without a bitmap.
        this.rssImage.setImageBitmap(this.imageCache.getBitmap(imageKey));
        // The image and the share icon get fixed size arguments through
        // ScreenUtils.createLayoutParams.
        this.rssImage.setLayoutParams(ScreenUtils.createLayoutParams(this.context, 207, 140, 8, 8, 8, 5, Gravity.RIGHT));
        this.rssShare.setLayoutParams(ScreenUtils.createLayoutParams(this.context, 75, 75, 20, 0, 0, 0, Gravity.CENTER_VERTICAL));
        // rssLinkStyle is set only inside initViews, so this line depends on initViews having run
        // first.
        Bitmap linkBitmap = this.rssLinkStyle.getBitmap(this.context);
        // Without a style bitmap, the button keeps the size from the inflated layout.
        if(linkBitmap != null) {
            this.rssNewsLink.setLayoutParams(ScreenUtils.createLayoutParams(this.context, linkBitmap.getWidth(), linkBitmap.getHeight(), 0, 0, 10, 0, Gravity.RIGHT));
        }

    }

    // Looks up every child, resolves the three styles from attribute through StyleFactory, and
    // applies typeface, size, colour, line spacing and click listeners.
    private void initViews() {
        this.rssTitle = (TextView)this.findViewById(IdRes.rssTitle);
        this.rssDate = (TextView)this.findViewById(IdRes.rssDate);
        this.rssTime = (TextView)this.findViewById(IdRes.rsstime);
        this.time = (TextView)this.findViewById(IdRes.time);
        this.rssContent = (TextView)this.findViewById(IdRes.rssContent);
        this.dateString = (TextView)this.findViewById(IdRes.date);
        this.rssImage = (ImageView)this.findViewById(IdRes.rssImage);
        this.rssNewsLink = (Button)this.findViewById(IdRes.rssNewsLink);
        this.rssShare = (ImageView)this.findViewById(IdRes.rssShareImage);
        String styleName = JsonUtils.getString(this.attribute, "itemStyle");
        this.itemStyle = StyleFactory.getInstance(this.context).getStyle(styleName);
        this.rssTitle.setTypeface(this.itemStyle.getTypeface(this.context));
        this.rssDate.setTypeface(this.itemStyle.getTypeface(this.context));
        this.rssTime.setTypeface(this.itemStyle.getTypeface(this.context));
        this.time.setTypeface(this.itemStyle.getTypeface(this.context));
        this.dateString.setTypeface(this.itemStyle.getTypeface(this.context));
        this.rssContent.setTypeface(this.itemStyle.getTypeface(this.context));
        // Both clickable views route to onClick, which tells them apart by view id.
        this.rssNewsLink.setOnClickListener(this);
        this.rssShare.setOnClickListener(this);
        styleName = JsonUtils.getString(this.attribute, "playstyle");
        this.shareStyle = StyleFactory.getInstance(this.context).getStyle(styleName);
        styleName = JsonUtils.getString(this.attribute, "linkStyle");
        this.rssLinkStyle = StyleFactory.getInstance(this.context).getStyle(styleName);
        // The share icon uses the playstyle drawable as its image, while the link button uses the
        // linkStyle drawable as its background.
        this.rssShare.setImageDrawable(this.shareStyle.getBackgroundDrawable(this.context));
        this.rssNewsLink.setBackgroundDrawable(this.rssLinkStyle.getBackgroundDrawable(this.context));
        // Title and body use the full size; the date and time labels use 71% of it, as the list
        // rows do.
        this.rssTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.rssContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.rssDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.71F);
        this.rssTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.71F);
        this.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.71F);
        this.dateString.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.71F);
        this.rssTitle.setTextColor(this.itemStyle.textColor);
        this.rssContent.setTextColor(this.itemStyle.textColor);
        this.rssTitle.setLineSpacing(0.0F, this.itemStyle.lineSpacing);
        this.rssContent.setLineSpacing(0.0F, this.itemStyle.lineSpacing);
    }

    // Checks the view id against the share icon and the link button separately.
    public void onClick(View view) {
        if(view.getId() == IdRes.rssShareImage) {
            // The shared text is the title, content and link on separate lines.
            android.support.v4.app.ConvertUtils.shareText(this.context, "", "", this.title + "\n" + this.content + "\n" + this.rssLink);
        }

        if(view.getId() == IdRes.rssNewsLink) {
            // Opens the rssLink taken from the params as it is.
            android.support.v4.app.ConvertUtils.openUrl(this.rssLink, this.context);
        }

    }
}
