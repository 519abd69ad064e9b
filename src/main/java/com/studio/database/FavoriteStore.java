/*
 * Keeps favorites keyed by favoritedId and gives each new one the next orderIndex. Rows can be
 * found by favoritedId and removed by row id or by favoritedId; each delete opens the database,
 * runs one statement and closes it.
 */
package com.studio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import app.cache.db.Record;
import app.cache.db.TableManager;

public class FavoriteStore extends TableManager
{
 private static FavoriteStore instance;

 public FavoriteStore(Context context)
 {
  super("favorites", "id", new Favorite(), context);
 }

 public static FavoriteStore getInstance(Context context)
 {
  if(instance == null)
   instance = new FavoriteStore(context);

  return instance;
 }


 public Record findByFavoritedId(String key)
 {
  Cursor c;

  Favorite r;

  // A miss returns null; the blank favorite built below is filled only on a hit.
  c = query("id,favoritedId,date,title,orderIndex","favoritedId="+DatabaseUtils.sqlEscapeString(key),"");

  r = new Favorite();

  r.rowId = 0;
  r.favoritedId = null;
  r.date = null;
  r.title = null;
  r.orderIndex = 0;

  if (c.moveToNext())
  {
   r.readFromCursor(c);
   c.close();
   close();
   return r;
  }
  else
  {
   c.close();
   close();
   return null;
  }
 }


 @Override
 protected int fillValues(ContentValues values, Object object)
 {
  Favorite r = (Favorite) object;
  values.put("date", r.date);
  values.put("favoritedId", r.favoritedId);
  values.put("title", r.title);
  values.put("orderIndex",r.orderIndex);
  return r.rowId;
 }

 public void deleteById(int id)
 {
  open();
  database.delete(tableName, "id='"+id+"'", null);
  close();
 }

 // New favorites are appended after the current highest orderIndex.
 @Override
 public void insert(Object object)
 {
  Cursor c;
  Favorite r;

  r = (Favorite) object;

  // MAX covers all rows; on an empty table it yields NULL, which getInt reads as 0, so the first
  // favorite gets 1.
  c = query("MAX(orderIndex) as mx","","");

  if(c.moveToNext())
  r.orderIndex = c.getInt(0) + 1;
  c.close();

  // orderIndex is set before the base insert so that fillValues writes it.
  super.insert(object);
 }

 public void deleteByFavoritedId(String favoritedId)
 {
  open();
  database.delete(tableName, "favoritedId=?", new String[] { favoritedId });
  close();
 }

}
