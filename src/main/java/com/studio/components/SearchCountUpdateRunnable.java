package com.studio.components;

class SearchCountUpdateRunnable implements Runnable {
  
  final SearchAdapterHost owner;
  
  SearchCountUpdateRunnable(SearchAdapterHost owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {    
    
    owner.searchView.firstPage.resultCount = (owner.searchView.firstPage.results.size());
    owner.searchView.firstPage.searchAdapter.notifyDataSetChanged();
    
  }

}
