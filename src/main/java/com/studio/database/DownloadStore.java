/*
 * Stores download entries by key, arranged as a tree through parentKey. save stamps the current
 * date, then updates the row with the same key or inserts a new one. deleteTree removes an entry,
 * its descendants and their search-table entries.
 */
package com.studio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.Vector;

import app.cache.db.Record;
import app.cache.db.TableManager;
import app.calendar.PersianCalendar;

public class DownloadStore extends TableManager
{
 private static DownloadStore instance;

 public Record findByKey(String key)
 {
  Cursor c;

  DownloadEntry r;

  // Only the first row with this key is read, and a miss returns null rather than the blank entry
  // built below.
  c = query("id,key,date,content,parentKey","key="+DatabaseUtils.sqlEscapeString(key),"");

  r = new DownloadEntry();

  r.rowId = 0;
  r.key = null;
  r.date = null;
  r.content = null;
  r.parentKey = null;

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



 public DownloadStore(Context context)
 {
  super("bookDownloads", "id", new DownloadEntry(), context);
 }



 public static DownloadStore getInstance(Context context)
 {
  if(instance == null)
   instance = new DownloadStore(context);

  return instance;
 }



 // Adds every descendant of the given key, depth first.
 private void collectChildren(String key, Vector out)
 {
  Vector childs;
  int i, n;

  DownloadEntry e;

  childs = queryWhere("parentKey="+DatabaseUtils.sqlEscapeString(key));

  n = childs.size();

  for(i=0; i<n; i++)
  {
   e = (DownloadEntry) childs.elementAt(i);

   out.addElement(e);
   // Each child's own children are added right after it; for example, A with child B, and B with
   // child C, gives [B, C].
   collectChildren(e.key, out);
  }
 }







 @Override
 protected int fillValues(ContentValues values, Object object)
 {
  DownloadEntry r = (DownloadEntry) object;
  values.put("date", r.date);
  values.put("key", r.key);
  values.put("content", r.content);
  values.put("parentKey", r.parentKey);

  return r.rowId;
 }

 public void save(DownloadEntry r)
 {
  DownloadEntry rec;

  // The date is set on every save, so an update also refreshes it.
  r.date = PersianCalendar.formatNow();

  // Matching on key makes save an upsert: the existing row id is reused, so update replaces that
  // row.
  rec = (DownloadEntry) findByKey(r.key);
  if (rec != null)
  {
   r.rowId = rec.rowId;
   update(r);
  }
  else
   insertAndGetId(r);
 }

 public void deleteTree(String contentKey)
 {
  DownloadEntry e;

  e = (DownloadEntry) findByKey(contentKey);
  
  SearchTable.getInstance(context).deleteDownload(contentKey);
  // deeper descendants and their search entries go too, before the links to them are removed
  Vector childs = getChildren(contentKey);
  for(int i=0; i<childs.size(); i++)
   deleteByKey(((DownloadEntry) childs.elementAt(i)).key);
  execSql("DELETE FROM "+tableName+" WHERE parentKey="+DatabaseUtils.sqlEscapeString(contentKey));
  deleteByKey(contentKey);
 }

 public void deleteByKey(String contentKey)
 {
  open();
  // The bound "?" argument keeps the key out of the SQL text.
  database.delete(tableName, "key=?", new String[] { contentKey });
  close();
  
  SearchTable.getInstance(context).deleteDownload(contentKey);
 }

 public Vector getChildren(String contentKey)
 {
  Vector ret;

  ret = new Vector();
  collectChildren(contentKey, ret);
  return ret;
 }
}
