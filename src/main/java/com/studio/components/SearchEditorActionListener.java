/*
 * Turns the keyboard's search action into the same search the search button runs, by calling
 * searchClickListener.onClick with a null view. It returns true to consume that action and false
 * for any other, so those keep their default handling.
 */
package com.studio.components;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
  
  final SearchView searchView;
  
  SearchEditorActionListener(SearchView searchView) {
    this.searchView = searchView;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      searchView.searchClickListener.onClick(null);
      return true;
    }
    return false;    
    
  }
}
