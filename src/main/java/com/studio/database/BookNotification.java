/*
 * Holds one row of the bookNotification table and maps it to and from a cursor. readFromCursor
 * reads columns by position, so the column order in getKey must match it, and clone returns the
 * same field-by-field copy as cloneRecord.
 */
package com.studio.database;

import android.database.Cursor;

import app.cache.db.Record;

public class BookNotification extends Record
{
 public int rowId;
 public String showAtDate;
 public String key;
 public String message;
 public String  pageId;

 @Override
 public String getKey()
 {
  return "id,key,showAttDate,message,pageId";
 }

 @Override
 public void readFromCursor(Cursor c)
 {
  rowId = c.getInt(0);
  key = c.getString(1);
  showAtDate = c.getString(2);
  message = c.getString(3);
  pageId = c.getString(4);
 }

 @Override
 public Record cloneRecord()
 {
  BookNotification ret;

  ret = new BookNotification();
  ret.rowId = rowId;
  ret.key = key;
  ret.showAtDate = showAtDate;
  ret.message = message;
  ret.pageId = pageId;

  return ret;
 }



    @Override
    public Record clone()
    {
     return cloneRecord();
    }
}
