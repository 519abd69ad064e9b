/*
 * Schedules at most one pending notification per page in the bookNotification table, and deletes
 * them by row id or by page. scheduleNotification inserts only when no row exists for the page,
 * storing the due time as text epoch milliseconds.
 */
package com.studio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import app.cache.db.TableManager;

public class NotificationStore extends TableManager
{
 private static NotificationStore instance;

 public void scheduleNotification(String pageId, long timeDiff, String text)
 {
  Cursor c;
  BookNotification n;

  // A delay of zero or less schedules nothing.
  if (timeDiff <= 0)
   return;

  // "showAttDate" is the stored column name and must match BookNotification.getKey.
  c = query("id,key,showAttDate,message,pageId", "pageId=" + DatabaseUtils.sqlEscapeString(pageId),"");

  n = new BookNotification();

  n.rowId = 0;
  n.key = null;
  n.showAtDate = null;
  n.message = null;
  n.pageId = null;

  if (c.moveToNext())
  {
   n.rowId = c.getInt(0);
   n.key = c.getString(1);
   n.showAtDate = c.getString(2);
   n.message = c.getString(3);
   n.pageId = c.getString(4);

   c.close();
   close();
  }
  else
  {
   c.close();
   close();
   n = null;
  }

  // An existing row for the page is left as it is, so a second call neither moves the time nor
  // changes the text.
  if (n == null)
  {
   n = new BookNotification();

   n.key = "TESTING";

   n.pageId = pageId;
   // The due time is now plus the delay; for example, a clock of 1000 ms and a timeDiff of 500
   // store "1500".
   n.showAtDate = "" + (System.currentTimeMillis() + timeDiff);
   n.message = text;
   insertAndGetId(n);
  }
 }

 public NotificationStore(Context context)
 {
  super("bookNotification", "id", new BookNotification(), context);
 }

 public static NotificationStore getInstance(Context context)
 {
  if (instance == null)
   instance = new NotificationStore(context);

  return instance;
 }

 @Override
 protected int fillValues(ContentValues values, Object object)
 {
  BookNotification r = (BookNotification) object;
  values.put("showAttDate", r.showAtDate);
  values.put("key", r.key);
  values.put("message", r.message);
  values.put("pageId", r.pageId);
  return r.rowId;
 }

 public void deleteById(int id)
 {
  open();
  database.delete(tableName, "id='" + id + "'", null);
  close();
 }

 public void deleteByPageId(String pageId)
 {
  // sqlEscapeString quotes the page id as a SQL literal inside the statement.
  super.execSql("DELETE FROM " + tableName + " WHERE pageId=" + DatabaseUtils.sqlEscapeString(pageId));
 }

}
