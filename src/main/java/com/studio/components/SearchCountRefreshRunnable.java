package com.studio.components;

class SearchCountRefreshRunnable implements Runnable {
  
  final SearchAdapterHost owner;
  
  SearchCountRefreshRunnable(SearchAdapterHost owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {    
    
    // The count is copied before notifying, so the adapter reads the current size.
    owner.searchView.firstPage.resultCount = (owner.searchView.firstPage.results.size());
    owner.searchView.firstPage.searchAdapter.notifyDataSetChanged();
    
  }

}
