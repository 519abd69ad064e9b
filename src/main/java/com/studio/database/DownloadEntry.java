/*
 * One row of the bookDownloads table. parentKey links an entry to the entry whose key it names,
 * which DownloadStore follows to build trees, and readFromCursor reads columns in the order getKey
 * lists them.
 */
package com.studio.database;

import android.database.Cursor;

import app.cache.db.Record;

public class DownloadEntry extends Record
{
 public int rowId;
 public String date;
 public String content;
 public String  key;
 public String parentKey;

 @Override
 public String getKey()
 {
  return "id,key,date,content,parentKey";
 }

 @Override
 public void readFromCursor(Cursor c)
 {
  rowId = c.getInt(0);
  key = c.getString(1);
  date = c.getString(2);
  content = c.getString(3);
  parentKey = c.getString(4);
 }

 @Override
 public Record cloneRecord()
 {
  DownloadEntry ret;

  ret = new DownloadEntry();
  ret.rowId = rowId;
  ret.key = key;
  ret.date = date;
  ret.content = content;
  ret.parentKey = parentKey;

  return ret;
 }



    @Override
    public Record clone()
    {
     return cloneRecord();
    }
}
