/*
 * Supplies pages to DivPagerView's ViewPager from pager.items, a JSONArray of page descriptions.
 * Each position maps back to an item by modulo, and pageBuilder builds a fresh LinearLayout for
 * it. destroyItem removes that layout again, and the layout itself serves as the page key.
 */
package com.studio.components;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

class DivPagerAdapter extends PagerAdapter {
  
  final DivPagerView pager;
  
  public DivPagerAdapter(DivPagerView pager, Context mContext) {
    this.pager = pager;
  }
  
  // items are repeated 200 times so the pager can be scrolled in both directions
  @Override
  public int getCount() {
    return pager.items == null ? 0 : pager.items.length() * 200;
  }

  @Override
  public Object instantiateItem(View collection, int position) {
    LinearLayout layout = new LinearLayout(pager.getContext());
    layout.setGravity(Gravity.CENTER | Gravity.TOP);
    JSONObject item = null;
    try {
      // Positions wrap onto the item list: with 3 items, position 301 shows item 1.
      int listIdx = position % pager.items.length();      
      item = pager.items.getJSONObject(listIdx);
      int[] frame = { pager.width, pager.height };
      pager.pageBuilder.createView(layout, frame, item);
    } catch (JSONException e) {}
    
    ViewPager vContainer = (ViewPager) collection;
    vContainer.addView(layout, 0);

    return layout;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    
    pager.pager.removeView((LinearLayout) object);
    
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the layout itself, so a plain identity check matches a page to its
    // view.
    return view == ((LinearLayout) object);
  }

}
