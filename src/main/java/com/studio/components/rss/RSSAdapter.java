/*
 * Binds a list of RssItem objects to rows that show a title, a date, a time and a thumbnail, all
 * styled from one WidgetStyle. Offline, the thumbnail comes from an ImageCache keyed "<lowercased
 * imageGroupCode>-<position>", which is the key ImageSaveTask writes. Online, it comes from
 * bitmapHashMap; when the map has none, an RssImageTask is started for that row. saveImageInCache
 * passes a bitmap to a background ImageSaveTask so that later offline rows can find it.
 * FirstPage.stateFlag 2 selects the _en layout and Gregorian dates; any other value selects
 * Persian dates.
 */
package com.studio.components.rss;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.file.ImageCache;
import app.calendar.PersianCalendar;
import app.calendar.PersianDate;
import app.common.util.screen.ScreenUtils;
import app.text.StringBuilderUtils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.studio.DrawableRes;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.WidgetStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RSSAdapter extends ArrayAdapter {
    /**
     * Thumbnails keyed by Integer row position; getView only reads from it, and a miss starts an
     * RssImageTask for the row.
     */
    @SuppressLint("UseSparseArrays")
    HashMap bitmapHashMap = new HashMap();
    FirstPage context;
    /**
     * Uses the same cache name (studio_rss_ plus the package name) and settings as RSSContentView,
     * so both open the same store.
     */
    ImageCache imageCache;
    String imageGroupCode;
    /**
     * Copied from itemStyle.textSize once in the constructor, so later changes to the style object
     * do not reach the rows.
     */
    private float textSize;
    /**
     * Chooses the thumbnail source in getView: the disk cache when false, the in-memory map and a
     * download task when true.
     */
    private boolean isOnline;
    private ArrayList items;
    private WidgetStyle itemStyle;

    public RSSAdapter(FirstPage context, PageViewBuilder pageHelper, ArrayList items, WidgetStyle itemStyle, WidgetStyle itemAlterStyle, boolean isOnline, String imageGroupCode) {
        super(context, LayoutRes.rss_adapter_layout);
        this.context = context;
        this.items = items;
        this.itemStyle = itemStyle;
        this.isOnline = isOnline;
        this.imageGroupCode = imageGroupCode;
        this.imageCache = new ImageCache(context, StringBuilderUtils.newBuilder("studio_rss_").append(context.getPackageName()).toString(), 104857600, Bitmap.CompressFormat.JPEG, 100);
        this.textSize = itemStyle.textSize;
    }

    // image size is scaled from a 720x1200 reference screen
    final LinearLayout.LayoutParams getLayoutParam() {
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        // Multiplying before dividing keeps integer precision: a 1080x1920 screen gives
        // 1080*127/720 = 190 px wide (190.5 truncated) and 1920*127/1200 = 203 px high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 127 / 720, screenHeight * 127 / 1200);
        // Margins are raw pixels and are not scaled with the screen.
        params.setMargins(10, 5, 5, 5);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * A fresh row is inflated on every call, then its text is filled from items.get(position), and
     * only then is the thumbnail chosen; both image branches can return early with no bitmap set.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstPage page = this.context;
        View itemView;
        if(page.stateFlag == 2) {
            itemView = page.getLayoutInflater().inflate(LayoutRes.rss_adapter_layout_en, null);
        } else {
            itemView = page.getLayoutInflater().inflate(LayoutRes.rss_adapter_layout, null);
        }

        TextView titleView = (TextView)itemView.findViewById(IdRes.rssTitle);
        TextView dateView = (TextView)itemView.findViewById(IdRes.rssDate);
        TextView timeView = (TextView)itemView.findViewById(IdRes.rsstime);
        TextView timeLabel = (TextView)itemView.findViewById(IdRes.time);
        TextView dateLabel = (TextView)itemView.findViewById(IdRes.date);
        titleView.setTypeface(this.itemStyle.getTypeface(this.context));
        dateView.setTypeface(this.itemStyle.getTypeface(this.context));
        timeView.setTypeface(this.itemStyle.getTypeface(this.context));
        timeLabel.setTypeface(this.itemStyle.getTypeface(this.context));
        dateLabel.setTypeface(this.itemStyle.getTypeface(this.context));
        ImageView imageView = (ImageView)itemView.findViewById(IdRes.rssImage);
        ProgressWheel progressWheel = (ProgressWheel)itemView.findViewById(IdRes.progress);
        // Sizes are raw pixels. Secondary text is 71% of the title size, so a 28 px title gives
        // 19.88 px labels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.71F);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.71F);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.71F);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.71F);
        titleView.setTextColor(this.itemStyle.textColor);
        titleView.setLineSpacing(0.0F, this.itemStyle.lineSpacing);
        titleView.setText(((RssItem)this.items.get(position)).getTitle());
        Date pubDate = ((RssItem)this.items.get(position)).getPubDate();
        // Items without a parsed date keep the layout's default date and time text.
        if(pubDate != null) {
            // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1 below.
            int year = pubDate.getYear();
            int month = pubDate.getMonth();
            int day = pubDate.getDate();
            if(this.context.stateFlag == 2) {
                dateView.setText((1900 + year) + "/" + (month + 1) + "/" + day);
            } else {
                dateView.setText(PersianCalendar.toPersian(new PersianDate(1900 + year, month + 1, day)).toString());
            }

            // Hours and minutes are not zero-padded, so nine minutes past nine shows as "9:5".
            timeView.setText(pubDate.getHours() + ":" + pubDate.getMinutes());
        }

        // getImageLink re-parses the description on every call; the link is only used by the
        // online branch.
        String imageLink = ((RssItem)this.items.get(position)).getImageLink();
        Bitmap bitmap;
        if(!this.isOnline) {
            // Shows a saved image only after saveImageInCache has run for the same group code and
            // position.
            bitmap = this.imageCache.getBitmap(this.imageGroupCode.toLowerCase() + "-" + position);
            imageView.setLayoutParams(this.getLayoutParam());
            if(bitmap == null) {
                // Cache miss: the placeholder rss drawable becomes the background and the row is
                // returned with no bitmap.
                imageView.setBackgroundDrawable(this.context.getResources().getDrawable(DrawableRes.rss));
                return itemView;
            }
        } else {
            // Looked up by the autoboxed Integer position.
            bitmap = (Bitmap)this.bitmapHashMap.get(position);
            // On a miss the task receives the image view, link, progress wheel and position, and
            // the row is returned without a bitmap and without the scaled layout params.
            if(bitmap == null) {
                (new RssImageTask(this, imageView, imageLink, progressWheel, position)).execute("");
                return itemView;
            }

            // Online rows get the scaled params only once a bitmap is known, whereas offline rows
            // get them before the null check.
            imageView.setLayoutParams(this.getLayoutParam());
        }

        imageView.setImageBitmap(bitmap);
        return itemView;
    }

    /**
     * Each call starts its own thread, so saves for different positions can finish in any order.
     */
    public void saveImageInCache(int position, Bitmap bitmap) {
        (new Thread(new ImageSaveTask(this, position, bitmap))).start();
    }
}
