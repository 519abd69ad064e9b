/*
 * Sets the search view's shownCount to the current size of its results, then redraws the search
 * list through its adapter.
 */
package com.studio.components;

class SearchCountUpdateRunnable implements Runnable {
  
  final SearchTask owner;
  
  SearchCountUpdateRunnable(SearchTask owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {    
    
    owner.listener.searchView.shownCount = (owner.listener.searchView.results.size());
    owner.listener.searchView.searchAdapter.notifyDataSetChanged();
    
  }

}
