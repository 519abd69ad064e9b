package com.studio.components;

class SearchCountUpdateRunnable implements Runnable {
  
  final SearchTask owner;
  
  SearchCountUpdateRunnable(SearchTask owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {    
    
    owner.searchView.searchView.shownCount = (owner.searchView.searchView.results.size());
    owner.searchView.searchView.searchAdapter.notifyDataSetChanged();
    
  }

}
