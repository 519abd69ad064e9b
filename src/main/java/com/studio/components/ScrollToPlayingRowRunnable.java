/*
 * Jumps the host's list to the row at position and redraws every row through notifyDataSetChanged,
 * then smooth-scrolls to that row. The list's adapter must be a BaseAdapter for the cast to hold.
 */
package com.studio.components;

import android.widget.BaseAdapter;
import android.widget.ListView;

class ScrollToPlayingRowRunnable implements Runnable {
  
  final int position;
  final PlaySoundButton button;
  
  ScrollToPlayingRowRunnable(PlaySoundButton parent, int position)   {
    button = parent;
    this.position = position;    
  }

  @Override
  public void run() {
   
    ListView list = button.host.scrollListener.getListView();
    list.setSelection(position);
    BaseAdapter adapter = (BaseAdapter) list.getAdapter();
    adapter.notifyDataSetChanged();
   
    list.smoothScrollToPosition(position);
    
  }
  
}
