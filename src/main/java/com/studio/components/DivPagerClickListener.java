/*
 * Moves the pager to the page named by the clicked view's Integer tag, counted from the middle of
 * the repeated range.
 */
package com.studio.components;

import android.view.View;

class DivPagerClickListener implements View.OnClickListener {
  
  final DivPagerView pager;
  
  DivPagerClickListener(DivPagerView pager) {
    this.pager = pager;
  }
  
  @Override
  public void onClick(View view) {
    int tag = (Integer) view.getTag();
    // With 5 items the middle is 5 * 200 / 2 = 500, so tag 2 selects page 502, which wraps to item
    // 2.
    int btn_tag = pager.items.length() * 200 / 2;
    pager.pager.setCurrentItem(btn_tag + tag);
  }
  
}
