package com.studio.components;

class SearchCountRefreshRunnable implements Runnable {
  
  final SearchTask owner;
  
  SearchCountRefreshRunnable(SearchTask owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {    
    
    // The count is copied before notifying, so the adapter reads the current size.
    owner.searchView.searchView.shownCount = (owner.searchView.searchView.results.size());
    owner.searchView.searchView.searchAdapter.notifyDataSetChanged();
    
  }

}
