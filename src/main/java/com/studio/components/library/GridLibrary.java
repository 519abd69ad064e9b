/*
 * Shows library items as a grid, opens the linked page on tap and offers a confirmed download on
 * long press. openItem chooses between a direct download and a pay dialog by the item's price, and
 * downloadItem starts a dialog download task. downloadSection writes the downloaded items into
 * DownloadStore as one parent entry with children, then reloads the page. setTextFilter narrows
 * the shown items by their text attribute while allItems keeps the full list. items is the array
 * the adapter reads, and each filter change to it is followed by notifyDataSetChanged.
 */
package com.studio.components.library;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ConvertUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.base.util.view.BackgroundUtils;
import app.common.util.screen.ScreenUtils;

import com.studio.FirstPage;
import com.studio.StringRes;
import com.studio.database.DownloadEntry;
import com.studio.database.DownloadStore;
import com.studio.download.DialogDownloadTask;
import com.studio.download.DownloadCallback;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridLibrary extends LinearLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	private int gridWidth;
	private JSONArray allItems;

	FirstPage activity;
	WidgetStyle itemStyle;
	JSONArray items;
	private GridAdapter adapter;
	int columnWidth;
	private GridView gridView;
	private int columnCount;
	int spacing;
	PageViewBuilder page;
	WidgetStyle alterItemStyle;
	JSONArray downloadItems;

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index, long id)
	{
		JSONObject jObjItem = null;
		try
		{
			jObjItem = items.getJSONObject(index);
			if(jObjItem!=null)
			{
				JSONObject jattrs = jObjItem.getJSONObject("attributs");
				
				String nextpId = JsonUtils.getString(jattrs,"nextPageId");
				String refresh = JsonUtils.getString(jattrs,"updateLinkOnline");
				// When the page has no params, a new table is built holding only its own page id
				// under pageID; otherwise the page's own table is passed on.
				Hashtable<String, Object> params = page.getPageState().pageParams;
				if(params == null){
					params = new Hashtable<String, Object>();
					params.put("pageID", page.getPageId());
				}
				// A non-empty updateLinkOnline fetches fresh content before opening nextPageId;
				// without it the page opens directly. A JSONException leaves the tap without
				// effect.
				if(refresh != null && refresh.length()>0)
				{
					page.fetchAndOpenWithParams(refresh, nextpId, false,null, params);
				} else
				{
					page.openPage(nextpId);
				}
			}
		} catch(JSONException e)
		{
			
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id)
	{
		// The confirm dialog carries the tapped index, and returning true marks the long press as
		// handled.
		activity.showConfirmDialog(activity.getString(StringRes.msg_confirm_section_download),"",new OpenItemClickListener(this,index));
		return true;
	}

	public GridLibrary( FirstPage activity, JSONObject jObj,WidgetStyle itemStyle
			,PageViewBuilder page, int grid_width, int grid_height)
	{
		super(activity);
		this.activity =activity;
		this.itemStyle = itemStyle;
		this.page = page;
		this.gridWidth = grid_width;
		BackgroundUtils.init(this.activity);
		
		JsonUtils.getString(jObj,"downloadGroups");
		
		WidgetStyle listStyle = null;
		String styleText = JsonUtils.getString(jObj,"itemStyle");
		
		listStyle = StyleFactory.getInstance(activity).createStyle(styleText);
		
		String alterStyle = JsonUtils.getString(jObj,"itemStyleAlter");
		// The alternate style uses the item style's pressed colour as its background and the item
		// style's background as its pressed colour.
		alterItemStyle = StyleFactory.getInstance(activity).createStyle(alterStyle);
		alterItemStyle.pressBackgroundColor = listStyle.backgroundColor;
		alterItemStyle.backgroundColor = listStyle.pressBackgroundColor;
		
		gridView = new GridView(this.activity);
		spacing = ConvertUtils.dpToPx(10,this.activity);
		gridView.setVerticalSpacing(spacing);
		
		// The grid has three columns, or four when the reported screen width exceeds 720.
		// columnWidth splits the grid width in pixels evenly, so 900 px over 3 columns gives 300.
		columnCount = 3;
		if(ScreenUtils.getScreenWidth(this.activity)> 720){
			columnCount = 4;
		}
		gridView.setNumColumns(columnCount);
		columnWidth = ConvertUtils.dpToPx(gridWidth, this.activity) / columnCount;
		
		addView(gridView);
		
		adapter = new GridAdapter(this);
		gridView.setAdapter(adapter);
		
		// Rotating 180 degrees about the Y axis mirrors the grid, so cells run right to left, and
		// the scrollbar set on the left shows on the right.
		gridView.setRotationY(180);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		gridView.setPadding(0, 0, 0, spacing);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.topMargin = spacing;
		gridView.setLayoutParams(params);
		setGravity(Gravity.CENTER);
		gridView.setGravity(Gravity.CENTER);
	}
	
	/**
	 * Saves one item into the store under parentKey and returns its own key, or parentKey if the
	 * item has no attributs key. The key is also written as nextPageId, so the stored copy opens
	 * its own page. Before saving, every quoted "visible" token is replaced by none, and text
	 * ahead of the price entry is cut.
	 */
	final String saveItem(JSONObject jObj,String parentKey, DownloadStore store){
		
		String thisKey = parentKey;
		DownloadEntry entry = new DownloadEntry();
		entry.parentKey = parentKey;
		
		try{
			JSONObject jObjAttr = jObj.getJSONObject("attributs");
			thisKey = jObjAttr.getString("key");
			entry.key = thisKey;
			jObjAttr.put("nextPageId", thisKey);
		}catch(JSONException e){
			
		}
	
		String temp = jObj.toString().replace("\"visible\"", "none");
		int x = 0;
		
		// Scans back to the nearest '}' before "name":"price" and cuts from two characters past it
		// up to the match, everywhere that text occurs. In },"k":1,"name":"price" the part "k":1,
		// is removed. With no '}' before the match, the text stays as is.
		int idx = temp.indexOf("\"name\":\"price\"");
		if(idx >= 0){
			for(x = idx; x > 0; x--){
				if(temp.charAt(x) == '}'){
					break;
				}
			}
			if(x <idx && x > 0){
				x+=2;
				temp = temp.replace(temp.substring(x,idx), "");
			}
		}
		
		
		
		entry.content = temp;
		store.save(entry);
		
		return thisKey;
	}

	// Stores the first downloaded item and the following non-section items as its children.
	static void downloadSection(GridLibrary library){
		DownloadStore store = DownloadStore.getInstance(library.activity);
		JSONObject jFirst;
		try{
			jFirst = library.downloadItems.getJSONObject(0);
		}catch(JSONException e){
			return;
		}
		// The parent key follows the same rule as LibraryListView.getPageKey: "updateBooks12"
		// becomes "12_0".
		String pageId = library.page.getPageId();
		String parentKey = library.saveItem(jFirst,
				(library.page.getPageState().pageParams != null ? library.page.getPageState().pageParams.get("pageID").toString() : pageId).replace("updateBooks", "")
				+ "_0", store);
		int index = 1;
		// Index 0 is already stored as the parent. Saving stops at the first section entry or at
		// the first entry that fails to read.
		while(library.downloadItems.length() > index){
			try{
				JSONObject jObj = library.downloadItems.getJSONObject(index);
				String isSection = JsonUtils.getString(jObj,"isSection");
				if(isSection == null || isSection.compareTo("true") != 0){
					library.saveItem(jObj, parentKey, store);
					index++;
					continue;
				}
			}catch(JSONException e){
				
			}
			break;
		}
		// The page is reloaded from the store, then BackPressRunnable is posted to the UI thread.
		library.activity.findPage(library.page.getPageState()).reloadPage();
		library.activity.runOnUiThread(new BackPressRunnable(library));
	}
	
	final DownloadCallback createCallback(){
		return new ResourceDownloadHandler(this);
	}
	
	/**
	 * An item with no price downloads at once. A priced item first shows a pay dialog whose
	 * confirm listener carries the same attributes and link, and the dialog's updateLinkOnline is
	 * taken from the item's link attribute.
	 */
	void openItem(int index){
		try{
			JSONObject jItem = items.getJSONObject(index);
			JSONObject attrs = jItem.getJSONObject("attributs");
			String refresh = JsonUtils.getString(attrs,"updateLinkOnline");
			String price = JsonUtils.getString(attrs,"price");
			if(price == null || price.length() <= 0){
				downloadItem(attrs,refresh);
			}else{
				BookPayInfoDialog payInfoDialog = new BookPayInfoDialog(activity, jItem,new ConfirmDownloadListener(this,attrs,refresh) , null,null,page);
				payInfoDialog.updateLinkOnline = JsonUtils.getString(jItem.getJSONObject("attributs"),"link");
				payInfoDialog.show();
			}
		}catch(JSONException e){
			
		}
	}
	
	final void downloadItem(JSONObject attrs, String link){
		// The item's attributes are set as the task's tag, so they travel with the download to
		// NetworkResponseHandler.
		DialogDownloadTask task = new DialogDownloadTask(link, 0, activity,"0up1122.sto", new NetworkResponseHandler(this));
		task.tag = attrs;
		task.showProgress();
		task.start();
	}

	public void setItems(JSONObject jObj)
	{
		try
		{
			// If the JSON has no items array, the previous items are kept, and the adapter is not
			// notified here.
			items = jObj.getJSONArray("items");
		} catch(JSONException e)
		{}

	}
	
	public void setTextFilter(String txt){
		// allItems is captured on the first call only, so it holds the items current at that time,
		// and later setItems calls do not update it.
		if(allItems == null){
			allItems = items;
		}
		
		if(txt == null || txt.length() <= 0){
			this.items = allItems;
			adapter.notifyDataSetChanged();
			return;
		}
		
		JSONArray filtered = new JSONArray();
		// Matching is a case-sensitive substring test on each item's text attribute. Items without
		// attributs or text are left out of the result.
		for(int x = 0; x  < allItems.length(); x++){
			try{
				JSONObject jObj = allItems.getJSONObject(x);
				JSONObject jattrs = jObj.getJSONObject("attributs");
				String temp = jattrs.getString("text");
				if(temp.indexOf(txt) >= 0){
					filtered.put(jObj);
				}
			}catch(JSONException e){
				
			}
		}
		
		this.items = filtered;
		adapter.notifyDataSetChanged();
	}
}
