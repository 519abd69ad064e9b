/*
 * Renumbers the favorites in list.items from 0 in their current list order and saves each one
 * through sortHelper.update.
 */
package com.studio.components;

import app.cache.db.Record;
import com.studio.database.Favorite;

import java.util.Vector;

class FavoriteListRefresher implements Runnable {
  
  final FavoriteList list;
  
  FavoriteListRefresher(FavoriteList favoriteList) {
    
    list = favoriteList;
    
  }
  
  @Override
  public void run() {
    
    // Any exception ends the loop quietly, so records after the failing one keep their old order
    // index.
    try {
    
      int idx = 0;
      
      //refresh order index
      for(Record rec: (Vector<Record>) list.items) {
        
        Favorite fav = (Favorite) rec;
        fav.orderIndex = idx++;          
        list.sortHelper.update(fav);         
      }
    
    } catch(Exception ez) {}
    
  }
  
}
