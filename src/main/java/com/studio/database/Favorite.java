/*
 * One row of the favorites table. orderIndex is the position that FavoriteStore.insert assigns,
 * and readFromCursor reads columns in the order getKey lists them.
 */
package com.studio.database;

import android.database.Cursor;

import app.cache.db.Record;

public class Favorite extends Record
{
 public int rowId;
 public String date;
 public int orderIndex;
 public String favoritedId;
 public String title;

 @Override
 public String getKey()
 {
  return "id,favoritedId,date,title,orderIndex";
 }

 @Override
 public void readFromCursor(Cursor c)
 {
  rowId = c.getInt(0);
  favoritedId = c.getString(1);
  date = c.getString(2);
  title = c.getString(3);
  orderIndex=c.getInt(4);
 }

 @Override
 public Record cloneRecord()
 {
  Favorite r;

  r = new Favorite();
  r.rowId = rowId;
  r.favoritedId = favoritedId;
  r.date = date;
  r.title = title;
  r.orderIndex=orderIndex;

  return r;
 }



    @Override
    public Record clone()
    {
     return cloneRecord();
    }
}
