/*
 * Holds a saved reading position: the page, a title, the scroll offset and an order index,
 * identified by key, which ReadContinueStore uses to find the row to replace. clone and
 * cloneRecord both copy every field, and readFromCursor reads columns by position in the order
 * getKey lists them.
 */
package com.studio.database;

import android.database.Cursor;

import app.cache.db.Record;

public class ReadContinue extends Record
{
 public int rowId;
 public String dateTime;
 public int lastReadScrollTop;
 public String title;
 public String pageId;
 public int orderIndex;
 public String key;

 @Override
 public Record clone()
 {
  ReadContinue c;

  c = new ReadContinue();
  c.rowId = rowId;
  c.dateTime = dateTime;
  c.lastReadScrollTop = lastReadScrollTop;
  c.title = title;
  c.pageId = pageId;
  c.orderIndex = orderIndex;
  c.key = key;

  return c;
 }

 @Override
 public String getKey()
 {
  return "id,pageID,dateTime,title,lastReadScrollTop,orderIndex,key";
 }

 @Override
 public void readFromCursor(Cursor c)
 {
  rowId = c.getInt(0);
  pageId = c.getString(1);
  dateTime = c.getString(2);
  title = c.getString(3);
  lastReadScrollTop = c.getInt(4);
  orderIndex=c.getInt(5);
  key=c.getString(6);
 }

 @Override
 public Record cloneRecord()
 {
  ReadContinue c;

  c = new ReadContinue();
  c.rowId = rowId;
  c.dateTime=dateTime;
  c.lastReadScrollTop=lastReadScrollTop;
  c.title=title;
  c.pageId = pageId;
  c.orderIndex=orderIndex;
  c.key=key;

  return c;
 }
}
