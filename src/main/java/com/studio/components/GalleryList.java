/*
 * Vertical gallery built on a RecyclerView. The constructor reads styles and links from the JSON
 * node, wires a GalleryAdapter, and starts a DownloadTask on updateLink with a
 * ListDownloadCallback. The adapter reads items, activeLink, the styles, widthDp and page straight
 * from this object's fields. A row click, routed by TagClickListener, opens a "galleryListDetails"
 * page for the chosen element through the fragment's page state.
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

public class GalleryList
{
	/**
	 * Null until filled, and the adapter shows no rows while it is null.
	 */
	protected JSONArray items;
	
	/**
	 * Width of every row in dp, converted to pixels in GalleryAdapter.onCreateViewHolder.
	 */
	final double widthDp;
	FirstPage page;
	WidgetStyle style;
	WidgetStyle playStyle;
	
	/**
	 * Prefix that GalleryAdapter puts before each element's "f" to build its image URL.
	 */
	String activeLink;	
	
	PageViewBuilder fragment;
	private String updateLink;
	private JSONObject json;
	
	// system components
	private LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	
	GalleryAdapter adapter;
			
	public GalleryList (FirstPage page, JSONObject attr, JSONObject json, PageViewBuilder fragment, int widthDp)
	{
		this.page = page;
		this.json = json;
		this.fragment = fragment;
		this.widthDp = widthDp;
		
		this.style = StyleFactory.getInstance (this.page).getStyle (JsonUtils.getString (json, "style"));			
		this.playStyle = StyleFactory.getInstance (this.page).getStyle (JsonUtils.getString (json, "playstyle"));			
		this.updateLink = JsonUtils.getString (json, "updateLink");
		
		JsonUtils.getString (json, "link");
		
		this.activeLink = JsonUtils.getString (json, "activeLink");				
		
		this.recyclerView = new RecyclerView (this.page);
		this.layoutManager = new LinearLayoutManager (this.page, LinearLayoutManager.VERTICAL, false);
		
		this.recyclerView.setLayoutManager (this.layoutManager);
		
		this.layoutManager.setSmoothScrollbarEnabled (true);			
		
		// Adds 5 dp of padding above and below the list.
		int padding = ConvertUtils.dpToPx (5, this.page);
		
		this.recyclerView.setPadding (0, padding, 0, padding);
		this.recyclerView.setAnimationCacheEnabled (false);
		
		// The callback argument is null here, and GalleryAdapter's constructor does not keep it.
		this.adapter = new GalleryAdapter (this, null);
				
		// Tells the RecyclerView that its own size does not change with the adapter's contents.
		this.recyclerView.setHasFixedSize(true);
		this.recyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);	
		this.recyclerView.setAdapter(adapter);
		
		DownloadTask task = new DownloadTask (this.updateLink, 1, this.page, new ListDownloadCallback (this));
		
		// The progress indicator is shown before the download starts. ResponseCallback elsewhere
		// dismisses such progress through NetworkThread.dismissProgress.
		task.showProgress ();
		task.start ();	
	}
	
		
	/**
	 * GalleryList is not itself a view, so callers add this RecyclerView to their layout.
	 */
	public View getRecyclerView ()
	{
		return (this.recyclerView);
	}
		
	/**
	 * Only position is used. TagClickListener passes null for the views and 0 for the id.
	 */
	public void onGalleryItemClick (AdapterView<?> a, View v, int position, long id)
	{
		JSONObject attr = new JSONObject ();
		JSONObject values = new JSONObject ();
		
		try {
			
			values.put ("style", JsonUtils.getString (this.json, "style"));
			
			// The new page is described by its type and by this whole list node as its
			// "attributs".
			attr.put ("type", "galleryListDetails");				
			attr.put ("attributs", this.json);
			
		} catch (JSONException e) {			
			e.printStackTrace();
		}			
		
		JSONObject node = null;
		
		try {		
			
			node = this.items.getJSONObject (position);
			
			// Writes "i" back as the string JsonUtils.getString returns for it.
			node.put ("i", JsonUtils.getString (node, "i"));
			
		} catch (JSONException e)  {}
		
		Hashtable<String, Object> params = new Hashtable<String, Object> ();
		
		// The chosen element is handed to the details page under the "key" parameter.
		params.put ("key", node);
		
		// show details
		fragment.getPageState ().pageJson = null;
		fragment.getPageState ().addMenuItemAndOpen (attr, params);	
	}	
}
