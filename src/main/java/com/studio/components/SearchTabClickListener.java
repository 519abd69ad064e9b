/*
 * Makes the clicked tab the only selected one among rbAll, rbContent and rbTitle. It reruns the
 * search only when the input holds at least 2 characters.
 */
package com.studio.components;

import android.view.View;

class SearchTabClickListener implements View.OnClickListener {
  
  final SearchView searchView;
  
  public SearchTabClickListener(SearchView searchView) {
    this.searchView = searchView;
  }
  
  @Override
  public void onClick(View button) {
    
    searchView.rbAll.setSelected(false);
    searchView.rbContent.setSelected(false);
    searchView.rbTitle.setSelected(false);
    button.setSelected(true);
    if(searchView.searchInput.getText().length() > 1) {
      searchView.searchClickListener.onClick(null);
    }
    
  }
  
}
