/*
 * Saves reading positions in the readcontinue table, one row per key. saveReadContinue updates the
 * first row with the record's key, reusing its id, or inserts a new row and stores the new id back
 * in the record. deleteById removes a row by id.
 */
package com.studio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import java.util.Vector;

import app.cache.db.TableManager;

public class ReadContinueStore extends TableManager
{
 private static ReadContinueStore instance;

 public ReadContinueStore(Context context)
 {
  super("readcontinue", "id", new ReadContinue(), context);
 }

 public static ReadContinueStore getInstance(Context context)
 {
  if (instance == null)
   instance = new ReadContinueStore(context);

  return instance;
 }

 @Override
 protected int fillValues(ContentValues values, Object object)
 {
  ReadContinue r = (ReadContinue) object;
  values.put("dateTime", r.dateTime);
  values.put("pageID", r.pageId);
  values.put("title", r.title);
  values.put("lastReadScrollTop", r.lastReadScrollTop);
  values.put("orderIndex", r.orderIndex);
  values.put("key", r.key);
  return r.rowId;
 }

 public void deleteById(int id)
 {
  open();
  database.delete(tableName, "id='"+id+"'", null);
  close();
 }

 public void saveReadContinue(ReadContinue r)
 {
  Vector v;

  // Rows are matched on key, not on pageID, so two keys for the same page keep separate rows.
  v = queryWhere("key=" + DatabaseUtils.sqlEscapeString(r.key));

  if (v.size() > 0)
  {
   r.rowId = ((ReadContinue) v.elementAt(0)).rowId;
   update(r);
  }
  else
   r.rowId = (int) insertAndGetId(r);
 }
}
