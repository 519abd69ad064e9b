/*
 * Hosts an RSS list. The constructor records the feed URL, derives a short cache key urlCode from
 * it and starts a FeedLoadTask thread, while fetchFeed shows the non-cancelable wait dialog and
 * starts a FeedFetchTask thread. Background work reaches the UI through fillRSSList, showToast and
 * showWaittingDialog, each of which posts a Runnable with runOnUiThread. A tapped row opens a
 * JsonPageFragment for the same page, with its content items replaced by one rssDetail item and
 * its pageParams carrying that item's title, date, text, image key and link, which RSSContentView
 * reads.
 */
package com.studio.components.rss;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.dialog.WaitDialog;

import com.studio.FirstPage;
import com.studio.LayoutRes;
import com.studio.StringRes;
import com.studio.fragment.JsonPageFragment;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.WidgetStyle;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class RSSListView extends RelativeLayout implements AdapterView.OnItemClickListener {
    private static final String rssLink1 = "http://farsnews.com/RSS";
    private static final String rssLink2 = "http://tabnak.ir/fa/rss/2";
    /**
     * Static, so the URL of the most recently constructed list is what RssItem.getImageLink uses
     * to resolve relative image paths for every item.
     */
    public static String _RSSURL;
    private JSONObject attribute;
    FirstPage context;
    SharedPreferences.Editor editor;
    RssFeed feed;
    WidgetStyle itemAlterStyle, itemStyle;
    PageViewBuilder pageHelper;
    SharedPreferences prefs;
    /**
     * Both rssURL and urlCode stay null when rssUrl is malformed.
     */
    URL rssURL;
    /**
     * onItemClick indexes this by row position, so it must hold items in the order the adapter
     * shows them.
     */
    ArrayList rssItems;
    WaitDialog waitingDialog;
    /**
     * Prefix of the image keys handed to the detail page as "<lowercased urlCode>-<position>".
     */
    String urlCode;
    boolean isRefreshed;

    public RSSListView(FirstPage context, WidgetStyle itemStyle, WidgetStyle itemAlterStyle, String rssUrl, PageViewBuilder pageHelper, WidgetStyle style, JSONObject attribute) {
        super(context);
        this.context = context;
        this.itemStyle = itemStyle;
        this.itemAlterStyle = itemAlterStyle;
        this.pageHelper = pageHelper;
        this.attribute = attribute;
        this.addView(context.getLayoutInflater().inflate(LayoutRes.rss_layout, null));
        this.init();
        // Created before the feed thread starts.
        this.waitingDialog = new WaitDialog(context);
        this.waitingDialog.setCancelable(false);
        this.waitingDialog.setTitle(context.getString(StringRes.in_download_file));
        // Set before the load thread starts, so RssItem.getImageLink sees this feed's URL from
        // then on.
        _RSSURL = rssUrl;

        try {
            this.rssURL = new URL(rssUrl);
            String url = this.rssURL.toString();
            int length = url.length();
            // short cache key from the URL length, its last two characters and its middle character
            this.urlCode = length + url.substring(length - 2, length) + url.charAt(length / 2);
            // Drops every character that is not a digit, letter or space, then turns runs of
            // whitespace into "+".
            this.urlCode = this.urlCode.replaceAll("[^\\dA-Za-z ]", "").replaceAll("\\s+", "+").replace("-", "");
        } catch (MalformedURLException e) {
        }

        (new Thread(new FeedLoadTask(this, context))).start();
    }

    final void fillRSSList() {
        // Posts ListSetupTask to the UI thread, so it can be called from a background thread.
        this.context.runOnUiThread(new ListSetupTask(this));
    }

    private void init() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = this.prefs.edit();
    }

    final void showToast(FirstPage page) {
        page.runOnUiThread(new InternetErrorToast(this, page));
    }

    private void showWaittingDialog(boolean show) {
        this.context.runOnUiThread(new WaitingDialogToggle(this, show));
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rereads the page's stored JSON (<pageId>.sto) so the new fragment reuses the same page
        // with different content.
        String pageData = JsonUtils.readStorageFile(this.pageHelper.getPageId() + ".sto", this.context);
        JsonPageFragment fragment = new JsonPageFragment(this.pageHelper.getPageId(), this.context);
        JSONObject page = null;

        // replace the stored page items with a single rss detail item
        try {
            page = new JSONObject(pageData);
            JSONObject pageContent = page.getJSONObject("content");
            JSONObject detailItem = new JSONObject();
            JSONObject detailStyle = new JSONObject();
            JSONObject widthStyle = new JSONObject();
            widthStyle.put("width", "100%");
            detailStyle.put("style", widthStyle);
            detailItem.put("type", "rssDetail");
            // The list's own attribute is passed on, so RSSContentView resolves the same style
            // names.
            detailItem.put("attributs", this.attribute);
            JSONArray items = new JSONArray();
            items.put(detailItem);
            // Overwrites any existing items array with the single detail item.
            pageContent.put("items", items);
        } catch (JSONException e) {
        }

        Hashtable params = new Hashtable();
        params.put("title", ((RssItem)this.rssItems.get(position)).getTitle());
        Date pubDate = ((RssItem)this.rssItems.get(position)).getPubDate();
        // Hashtable rejects null values, so date is added only when present.
        if(pubDate != null) {
            params.put("date", pubDate);
        }

        params.put("content", ((RssItem)this.rssItems.get(position)).getDescription());
        // Same key shape as the adapter's cache entries; RSSContentView looks the image up with
        // it.
        params.put("image", this.urlCode.toLowerCase() + "-" + position);
        params.put("link", ((RssItem)this.rssItems.get(position)).getLink());
        fragment.pageParams = params;
        // Serialises the edited page JSON for the fragment to build from.
        fragment.pageJson = page.toString();
        this.context.showFragment(fragment);
    }

    /**
     * Shows the wait dialog through the UI thread, then fetches the feed on a new thread.
     */
    protected void fetchFeed(String url) {
        this.showWaittingDialog(true);
        (new Thread(new FeedFetchTask(this, url))).start();
    }
}
