/*
 * Builds the library section list from page JSON and the DownloadStore, in two modes chosen by
 * type. In "download" mode, rows already stored are hidden and the rest are tapped to buy or
 * fetch. In other modes, the store is seeded from the page items on first use and later filled
 * from the stored children. setup holds back loading behind an organization code when the
 * library_use_code string is set. reload rebuilds sourceData's items before handing them to
 * SectionListView, and row views carry their index as a tag for the click and long-press
 * listeners.
 */
package com.studio.components.library;

import android.view.View;
import android.view.ViewGroup;

import com.studio.LayoutRes;
import app.cache.db.SettingsManager;
import app.base.util.view.BackgroundUtils;
import app.dialog.InputDialog;

import com.studio.FirstPage;
import com.studio.StringRes;
import com.studio.components.SectionListView;
import com.studio.database.DownloadEntry;
import com.studio.database.DownloadStore;
import com.studio.download.ZipDownloadTask;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryListView extends SectionListView
{

	/**
	 * Set to the last instance that loaded in non-download mode.
	 */
	static LibraryListView current;
	String downloadGroups;
	protected String type;
	/**
	 * Row index of the last tapped row, read later by the download and pay callbacks.
	 */
	protected int selectedIndex;
	String itemStyle ="";
	
	String itemStyleAlter="";
	

	WidgetStyle priceStyle, noneStyle;
	
	private android.view.View.OnLongClickListener longClickListener = new LongClickDeleteListener(this);
	
	/**
	 * selectedIndex is stored so that LibraryDownloadCallback re-reads the row at that index when
	 * the zip arrives. The URL is updateLink followed by "&did=<device>&uid=<user>".
	 */
	final void fetchItemInfo(int index){
		selectedIndex = index;
		JSONObject jObjItem = null;
		try{
			jObjItem = visibleItems.getJSONObject(index);
		}catch(JSONException e){
			
		}
		
		try{
			// If the row has no attributs, jObjItem stays the row itself and updateLink is looked
			// up there.
			jObjItem = jObjItem.getJSONObject("attributs");
		}catch(JSONException e)
		{
			
		}
				
		SettingsManager settings = new SettingsManager(page);
		
		String did = BackgroundUtils.getDeviceId(page);
		String updateUrl = JsonUtils.getString(jObjItem,"updateLink") 
		+ "&did=" + did+ "&uid=" + settings.getString("userID");
		
		ZipDownloadTask task = new ZipDownloadTask(updateUrl,page, new LibraryDownloadCallback(this));
		task.showProgress();
		task.start();
	}
	
	@Override
	public void setup(PageViewBuilder fragment, JSONObject jObj, int width, int height, JSONObject attributes)
	{
		this.fragment = fragment;
		this.sourceData = jObj;
		this.cellWidth = width;
		this.cellHeight=height;
		this.sectionAttributes = attributes;
		itemStyle = JsonUtils.getString(sectionAttributes,"itemStyle");
		itemStyleAlter = JsonUtils.getString(sectionAttributes,"itemStyleAlter");
		priceStyle = StyleFactory.getInstance(this.page).createStyle(JsonUtils.getString(sectionAttributes,"priceStyle"));
		noneStyle = StyleFactory.getInstance(this.page).createStyle(JsonUtils.getString(sectionAttributes,"noneStyle"));
		downloadGroups = JsonUtils.getString(sectionAttributes,"downloadGroups");
		
		// With a non-empty library_use_code string, the list loads only once other_params contains
		// libcode. Otherwise the code dialog is shown: LibraryCodeListener reloads after a code is
		// entered, and BackDialogListener leaves the page.
		if(page.getString(StringRes.library_use_code).length() > 0){
			SettingsManager settings = SettingsManager.getInstance(page);
			String params = settings.getString("other_params");
			if(params != null){
				if(params.indexOf("libcode") >= 0)
				reload();
				else{
					InputDialog inputDialog = new InputDialog(page,"",page.getString(StringRes.msg_insert_organization_code),new LibraryCodeListener(this), new BackDialogListener(this),LayoutRes.dialog_edit_text);
					inputDialog.show();
				}
			}else{
				
				InputDialog inputDialog = new InputDialog(page,"",page.getString(StringRes.msg_insert_organization_code),new LibraryCodeListener(this), new BackDialogListener(this),LayoutRes.dialog_edit_text);
				inputDialog.show();
			}
		}else{
			reload();
		}
	}

	@Override
	protected View createItemView(int position)
	{
		View view = super.createItemView(position);
		view.setClickable(true);
		
		
		// The position tag lets the click listeners find the row in visibleItems.
		view.setTag(""+position);
		if(type != null && type.compareTo("download")==0){
			// Download mode: a stored item is greyed and left without a listener. A stored section
			// or a free item gets ItemClickListener and a priced item gets PriceClickListener. A
			// row that fails to read falls back to ItemClickListener.
			DownloadEntry entry = (DownloadEntry)DownloadStore.getInstance(page).findByKey(getKeyAt(position));
			View.OnClickListener listener = null;
			
			if(entry != null){
				if(!isSectionItem(position)){
					view.setBackgroundColor(0xFFCACACA);
					return view;
				}else{
					listener = new ItemClickListener(this);
				}
			}else{
				try{
					JSONObject jobj = visibleItems.getJSONObject(position);
					jobj = jobj.getJSONObject("attributs");
					String amount = JsonUtils.getString(jobj,"price");
					if(amount == null || amount.length() <=0){
						listener = new ItemClickListener(this);
					}else{
						
						listener = new PriceClickListener(this);
					}
				}catch(JSONException e){
					e.printStackTrace();
					listener = new ItemClickListener(this);
				}
			}
			
			
			view.setOnClickListener(listener);
		}else{
			// Other modes: section rows get their click listeners cleared and other rows get
			// PageOpenListener. Every view in the row receives the tag and the delete long-press
			// listener, so a touch on any child reports the row.
			setClickListenerRecursive(view, isSectionItem(position) ? null: (new PageOpenListener(this)));
			bindTagRecursive(view, ""+position);
		}
		
		return view;
	}

	public LibraryListView(FirstPage c,String type)
	{
		super(c);
		this.type=type;
	}
	
	private void applyStyle(int index, JSONObject jObjItem){
		try
		{

			JSONObject jattrs = jObjItem.getJSONObject("attributs");
			// Even indices use itemStyle and odd ones itemStyleAlter, so rows 0 and 2 are plain
			// and row 1 is alternate.
			String style=index % 2==0 ? itemStyle:itemStyleAlter;
			jattrs.put("style",style);
			jObjItem.put("attributs",jattrs);

		}
		catch (JSONException e)
		{}
	}

	private void setClickListenerRecursive(View view,	View.OnClickListener listener){
		view.setOnClickListener(listener);

		if (ViewGroup.class.isAssignableFrom(view.getClass()))
		{
			ViewGroup group = (ViewGroup)view;
			for (int index = 0; index < group.getChildCount(); index++)
			{
				View child = group.getChildAt(index);
				setClickListenerRecursive(child, listener);
			}
		}
	}
	
	private void bindTagRecursive(View view, String tag){
		view.setOnLongClickListener(longClickListener);
		view.setTag(tag);
		
		if (ViewGroup.class.isAssignableFrom(view.getClass()))
		{
			ViewGroup group = (ViewGroup)view;
			for (int index = 0; index < group.getChildCount(); index++)
			{
				View child = group.getChildAt(index);
				bindTagRecursive(child, tag);
			}
		}
	}

	void loadItems(JSONObject source, PageViewBuilder container, JSONObject sectionAttributes){
		this.fragment = container;
		JSONArray items = new JSONArray();
		
		String itemKey = getPageKey();
		DownloadStore dStore = DownloadStore.getInstance(page);
		Vector<DownloadEntry> children = dStore.getChildren(itemKey);
	
		// Download mode keeps sections and unstored items in source order and skips any
		// non-section item whose key is already stored. The index given to applyStyle is the
		// item's position in the new array, counting sections.
		if(type != null && type.compareTo("download") == 0){
			JSONArray oArray = null;
			
			try
			{
				oArray = source.getJSONArray("items");
			} catch(JSONException e)
			{
				e.printStackTrace();
			}
			
			if(oArray != null){
				for(int count = 0; count < oArray.length(); count++){
					JSONObject jObj = null;
					try
					{
						jObj = oArray.getJSONObject(count);
					} catch(JSONException e)
					{}
					
					String download = JsonUtils.getString(jObj,"isSection");
					if(download == null || download.compareTo("true")!=0){
						DownloadEntry entry = (DownloadEntry)dStore.findByKey(getItemKey(jObj));
						if(entry != null){
							continue;
						}
						if(!isSection(jObj)){
							applyStyle(items.length(),jObj);
						}
					}
					
					items.put(jObj);
				}
				
				try{
					source.put("items", items);
				}catch(JSONException e){
					
				}
			}
		}else{
			
			// With no stored children yet, the page items are shown as they are and also saved.
			// Each section is saved under the page key and each later item under the most recent
			// section key, or "" before any section.
			if(children.size() <= 0){
				try
				{
					items = source.getJSONArray("items");
				} catch(JSONException e)
				{
					e.printStackTrace();
				}
				if(items==null){
					items = new JSONArray();
				}
				
				if(items.length() > 0){
					DownloadStore store = DownloadStore.getInstance(page);
					String groupKey = "";
					for(int count =0;count< items.length();count++){
						JSONObject jObj = null;
						try{
							jObj = items.getJSONObject(count);
						}catch(JSONException e){
							continue;
						}

						String downloadGroup = JsonUtils.getString(jObj,"isSection");
						DownloadEntry entry = new DownloadEntry();



						if(downloadGroup != null && downloadGroup.compareTo("true")==0){
							entry.parentKey = getPageKey();
							entry.key = getItemKey(jObj);
							groupKey = entry.key;
						}else{
							entry.parentKey = groupKey;
							entry.key = getItemKey(jObj);
							applyStyle(count,jObj);
						}




						entry.content = jObj.toString();
						store.save(entry);
					}
				}
			}
			
			// children was read before seeding, so a first load shows the source items, and later
			// loads list the stored entries, restyled by position.
			for(DownloadEntry entry: children){
				JSONObject jObj = null;
				
				try{
					jObj = new JSONObject(entry.content);
					if(!isSection(jObj)){
						applyStyle(items.length(),jObj);
					}
					items.put(jObj);
				}catch(JSONException e){
					
				}
			}
			
			try{
				source.put("items", items);
			}catch(JSONException e){
				
			}
			
				
			current = this;
			// An empty list fetches updateLink and opens nextPageId instead.
			if(items.length() <= 0){
				String updateLink = JsonUtils.getString(sectionAttributes,"updateLink"); 
				String nextPageId = JsonUtils.getString(sectionAttributes,"nextPageId");
				container.fetchAndOpen(updateLink, nextPageId, false, "");
			}
		}
	}
	
	private String getItemKey(JSONObject jObj){
		JSONObject jattrs = null;
		String itemKey = "";
		try
		{
			jattrs = jObj.getJSONObject("attributs");
		} catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		try{
			itemKey = jattrs.getString("key"); 
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return itemKey;
	}
	
	private boolean isSection(JSONObject jObj){
		String downloadGroup = JsonUtils.getString(jObj,"isSection");
		return downloadGroup != null && downloadGroup.compareTo("true")==0;
	}
	
	/**
	 * Uses the pageID param when the page has params, else the page's own id, then strips
	 * updateBooks and appends _0. For example, page id home with no params gives home_0.
	 */
	final String getPageKey(){
		
		String id = fragment.getPageId();
		
		if(fragment.getPageState().pageParams != null)
		{
			id = fragment.getPageState().pageParams.get("pageID").toString();
		}
		
		return  id.replace("updateBooks", "")+"_0";
	}
	
	final void reload(){
		// loadItems must run first, because it rewrites the sourceData items that the parent setup
		// then displays.
		loadItems(sourceData, fragment, sectionAttributes);
		super.setup(fragment, sourceData, cellWidth, cellHeight, sectionAttributes);
	}
	/**
	 * Returns "" when the index is out of range or the row has no key.
	 */
	final String getKeyAt(int index){
		try{
			JSONObject jObj = visibleItems.getJSONObject(index);
			if(jObj != null){
				return getItemKey(jObj);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return "";
	}
	
	
	@Override
	protected boolean isSectionItem(int index)
	{
		JSONObject jObj = null;
		try
		{
			jObj = visibleItems.getJSONObject(index);
		} catch(JSONException e)
		{}
		return isSection(jObj);
	}
	
}
