/*
 * Saves test results in the bookTesting table, one per indexId, and finds or deletes them.
 * fillValues writes the time as text milliseconds and synced as 1 or 0, the forms that
 * Testing.readFromCursor and the sync queries read back.
 */
package com.studio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import java.util.Vector;

import app.cache.db.TableManager;

public class TestingStore extends TableManager
{
 private static TestingStore instance;

 public TestingStore(Context context)
 {
  super("bookTesting", "id", new Testing(), context);
 }

 public static TestingStore getInstance(Context context)
 {
  if (instance == null)
   instance = new TestingStore(context);

  return instance;
 }

 @Override
 protected int fillValues(ContentValues values, Object object)
 {
  Testing r = (Testing) object;
  values.put("testingDateTime", "" + r.dateTime);
  values.put("indexId", r.indexId);
  // String concatenation turns a null grade into the text "null".
  values.put("grade", "" + r.grade);
  values.put("state", r.state);
  values.put("failCount", r.failCount);
  values.put("allTestIndexArray", r.allTestIndexArray);
  values.put("userTestIndexArray", r.userTestIndexArray);
  values.put("isSync", (r.synced ? 1 : 0));

  return r.rowId;
 }

 public void deleteById(int id)
 {
  open();
  database.delete(tableName, "id='" + id + "'", null);
  close();
 }

 public void saveTesting(Testing r)
 {
  Vector v;

  // Same upsert pattern as saveReadContinue, matched on indexId; the id of the first matching row
  // is reused.
  v = queryWhere("indexId=" + DatabaseUtils.sqlEscapeString(r.indexId));

  if (v.size() > 0)
  {
   r.rowId = ((Testing) v.elementAt(0)).rowId;
   update(r);
  }
  else
   r.rowId = (int) insertAndGetId(r);
 }

 public Testing findByIndexId(String pageID)
 {
  Vector v;

  v = queryWhere("indexId=" + DatabaseUtils.sqlEscapeString(pageID));
  if (v.size() > 0)
   return (Testing) v.elementAt(0);
  else
   return null;
 }
}
