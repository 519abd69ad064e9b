/*
 * Builds one section screen as a vertical RecyclerView driven by a DetailAdapter over this object.
 * The constructor reads the title and play styles and the links from config, and makes a title
 * TextView from the page state's "key" parameters. It then starts a DownloadTask whose
 * GalleryListCallback receives this section. getView hands the list to the caller. Once items is
 * set, openSlideshow opens FullScreenImageSliderOnline with every item image and the place of the
 * tapped one.
 */
package com.studio.components;

import android.content.Intent;
import android.support.v4.app.ConvertUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.studio.FirstPage;
import com.studio.download.DownloadTask;
import com.studio.fragment.FullScreenImageSliderOnline;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionView 
{
	private RecyclerView recyclerView;
	TextView titleView;
	WidgetStyle titleStyle ;
	WidgetStyle playStyle;
	private LinearLayoutManager layoutManager;
	private String link;
	private JSONObject config;
	PageViewBuilder fragment;

	FirstPage page;
	/**
	 * Prefix joined to each item's "f" value to form image addresses, here and in DetailAdapter.
	 */
	String activeLink;
	final double widthDp;
	protected JSONArray items;
	/**
	 * DetailAdapter compares view types with headerViewType, so the two values must differ.
	 */
	public int headerViewType=1;
	public int itemViewType=2;
	DetailAdapter adapter;

	

	public SectionView(FirstPage page,JSONObject staticPageConfig,JSONObject config,
										PageViewBuilder fragment,int widthDp)
	{
		     this.page=page;
		     this.config=config;
		     this.fragment=fragment;
		     this.widthDp=widthDp;
		     titleStyle = StyleFactory.getInstance(this.page).getStyle(JsonUtils.getString(config, "style"));
		     playStyle=StyleFactory.getInstance(this.page).getStyle(JsonUtils.getString(config, "playstyle"));
	         
	         
	         JsonUtils.getString(this.config, "updateLink");
	  		 link =JsonUtils.getString(this.config, "link");
	  		 activeLink =JsonUtils.getString(this.config, "activeLink");
	
	         recyclerView = new RecyclerView(this.page);
	         layoutManager = new LinearLayoutManager(this.page, LinearLayoutManager.VERTICAL, false);
	         recyclerView.setLayoutManager(layoutManager);
	         layoutManager.setSmoothScrollbarEnabled(true);
	         // 5 dp of padding above and below the list.
	         int padVertical=ConvertUtils.dpToPx(5, page);
	         recyclerView.setPadding(0,padVertical, 0, padVertical);


			recyclerView.setAnimationCacheEnabled(false);
	         adapter = new DetailAdapter(this, null);
	         recyclerView.setHasFixedSize(true);
	         recyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
	         recyclerView.setAdapter(adapter);
	         
			 // "t" in these parameters is the title text, and "i" is appended to link to form the
			 // download address.
			 JSONObject params= (JSONObject) fragment.getPageState().pageParams.get("key");
			 titleView = new TextView(page);
			 
			 String t= JsonUtils.getString(params, "t");
			 titleView.setText( t);
			 titleStyle.applyStyle(titleView, page);
			 int padding=ConvertUtils.dpToPx(10, page);
			 titleView.setPadding(padding, padding, padding, 0);
			 // Text that JsonUtils judges left-to-right is left-aligned; any other text is
			 // right-aligned.
			 titleView.setGravity(JsonUtils.isLeftToRight(t) ? Gravity.LEFT : Gravity.RIGHT);
			 titleView.setLineSpacing(0, 1.5F);
			 
			
			 DownloadTask task=new DownloadTask(link +JsonUtils.getString(params, "i"),
					 		1, page,new GalleryListCallback(this));
			 // The progress indicator is shown before the download starts.
			 task.showProgress();
			 task.start();
	  
	}

    public View getView()
    {
        return recyclerView;
    }
    
    public void openSlideshow(AdapterView parent, View view, int position, long id) {

		Intent intent = new Intent(page, FullScreenImageSliderOnline.class);

		intent.putExtra("slideShow", true);

		String language = "";

		// stateFlag 0 to 3 select no language, "ar", "us" or "fr"; any other value leaves it
		// empty.
		switch (page.stateFlag) {
		case 0:
			language = "";
			break;
		case 1:
			language = "ar";
			break;
		case 2:
			language = "us";
			break;
		case 3:
			language = "fr";
			break;
		}
		intent.putExtra("language", language);

		ArrayList<String> imageLinks = new ArrayList<String>();
		// items must be set before this is called. Entries without "f" are skipped, so a list
		// index can differ from the item index: the slideshow starts at the tapped item's image.
		int start = 0;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = null;
			try {
				item = items.getJSONObject(i);
			} catch (JSONException e) {
			}

			String image = JsonUtils.getString(item, "f");

			if (image != null && image.length() > 0) {

				// With "f" values a.jpg, empty and c.jpg and position 2, imageLinks holds two
				// images and start is 1. Tapping an item without an image starts at 0.
				if (i == position)
					start = imageLinks.size();
				imageLinks.add(activeLink + image);
			}
		}

		intent.putExtra("images", imageLinks);
		intent.putExtra("position", start);
		page.startActivity(intent);
	}

}
