/*
 * Reads an item description with "item", "place" and "attributs" entries. It builds the item's
 * view into a new LinearLayout through fragment.createView, using the given width and height as
 * the frame. The layout is then positioned by RelativeLayout rules chosen from "place". When the
 * "mode" attribute is styleFullScreenBtn the layout goes into the activity's main layout;
 * otherwise it goes into the page root.
 */
package com.studio.components;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.studio.FirstPage;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places an item's view on the page at the position given by its "place" value
 */
public class ItemButtonPlacer {
  
  /**
   * Whole description; "item", "place" and the attributes are read from it.
   */
  private JSONObject itemData;
  private int width;
  private int height;
  private PageViewBuilder fragment;
  private FirstPage activity;
  /**
   * Stays null when the description has no "attributs" object, since the constructor swallows that
   * error.
   */
  private JSONObject attributes;
  
  public ItemButtonPlacer(JSONObject itemData, int width, int height, PageViewBuilder fragment, FirstPage activity) {
    this.itemData = itemData;
    this.width = width;
    this.height = height;
    this.fragment = fragment;
    this.activity = activity;
    try {
      attributes = itemData.getJSONObject("attributs");
    } catch (JSONException e) {}
  }
  
  public void addToPage() {
    try {
      
      // A missing "item" entry throws; the error is printed and nothing is added to the page.
      JSONObject item = itemData.getJSONObject("item");
      
      LinearLayout linearLayout = new LinearLayout(activity);
      
      RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      
      String place = JsonUtils.getString(itemData, "place");
      // Values must match these strings exactly as spelled; any other value adds no rule and
      // leaves the view at the parent's top left.
      if(place.compareTo("topRight") == 0) {
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      } else if(place.compareTo("buttomRight") == 0) {
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      } else if(place.compareTo("buttomLeft") == 0) {
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      } else if(place.compareTo("buttomCenter") == 0) {
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      }
      
      linearLayout.setLayoutParams(relativeParams);
      
      // Frame passed to createView as width, then height.
      int[] wrap = { width, height };
      fragment.createView(linearLayout, wrap, item);
      
      RelativeLayout root;
      if(JsonUtils.getString(attributes, "mode").compareTo("styleFullScreenBtn") == 0) {
        root = activity.getMainLayout();        
      } else {
        root = fragment.getPageState().getRootLayout();
      }
      
      // Each call adds a new layout, so calling twice places the item twice.
      root.addView(linearLayout);
      
    } catch (JSONException e) {
      e.printStackTrace();
    }
    
  }
  
}
