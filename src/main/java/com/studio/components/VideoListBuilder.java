/*
 * Builds a vertical RecyclerView of videos described by JSON attributes and starts downloading
 * from updateLink as soon as it is constructed. Row and play styles come from StyleFactory by the
 * names in "style" and "playstyle". The adapter starts with no data, and GalleryLoadListener,
 * which holds this builder, is the download's listener. openVideoDetails opens a detail page for
 * one entry of items, so items must be filled before a row is opened.
 */
package com.studio.components;

import android.support.v4.app.ConvertUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.studio.FirstPage;
import com.studio.download.DownloadTask;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListBuilder {
	final double widthDp;

	protected JSONArray items;
	String activeLink;

	PageViewBuilder fragment;

	VideoListAdapter adapter;

	WidgetStyle style;
	WidgetStyle playStyle;

	private JSONObject attributes;

	private String updateLink;

	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;

	FirstPage page;

	public VideoListBuilder(FirstPage page, JSONObject object, JSONObject attributes,
		PageViewBuilder fragment, int width) {
		this.page=page;
		this.attributes=attributes;
		this.fragment=fragment;

		this.widthDp=width;

		this.style=StyleFactory.getInstance(this.page).getStyle(JsonUtils.getString(attributes, "style"));
		playStyle=StyleFactory.getInstance(this.page).getStyle(JsonUtils.getString(attributes, "playstyle"));

		String key="updateLink";
		updateLink=JsonUtils.getString(this.attributes, key);
		key="link";
		JsonUtils.getString(this.attributes, key);
		key="activeLink";
		activeLink=JsonUtils.getString(this.attributes, key);

		recyclerView = new RecyclerView(page);
		layoutManager = new LinearLayoutManager(page, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		layoutManager.setSmoothScrollbarEnabled(true);

		int padding = ConvertUtils.dpToPx(5, page);
		// Adds 5 dp of space above the first row and below the last.
		recyclerView.setPadding(0, padding, 0, padding);
		recyclerView.setAnimationCacheEnabled(false);

		adapter = new VideoListAdapter(this, null);

		// Tells RecyclerView that adapter changes never alter its own size, so it skips
		// re-measuring itself on item updates.
		recyclerView.setHasFixedSize(true);
		recyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
		recyclerView.setAdapter(adapter);

		// The task gets updateLink, a progress display and GalleryLoadListener, and starts as soon
		// as the builder exists.
		DownloadTask dt=new DownloadTask(updateLink, 1, page, 
				new GalleryLoadListener(this));
		dt.showProgress();
		dt.start();
	}

	public View getView() {
		return recyclerView;
	}

	/**
	 * Opens a "galleryVideoListDetails" page that carries this builder's attributes, with the
	 * chosen entry under "key" in its page state. pageJson is cleared before the page opens.
	 * position must index into items: a failed lookup leaves item null, and Hashtable.put rejects
	 * null with a NullPointerException.
	 */
	public void openVideoDetails(AdapterView parent, View view, int position, long id) {
		JSONObject object=new JSONObject();
		JSONObject attrs=new JSONObject();
		try {
			String key="style";
			attrs.put(key, JsonUtils.getString(attributes, key));
			
			object.put("type", "galleryVideoListDetails");
			object.put("attributs", attributes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject item = null;
		try {
			item = items.getJSONObject(position);
		} catch (JSONException e) {	}
		Hashtable pageState = new Hashtable();
		pageState.put("key", item);
		fragment.getPageState().pageJson=null;
		fragment.getPageState().addMenuItemAndOpen(object, pageState);
	}
}
