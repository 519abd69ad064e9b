/*
 * Holds one test result row from bookTesting, identified by indexId, with the user's test index
 * list and the full test index list stored as text. readFromCursor turns the stored date text back
 * into milliseconds and isSync into synced. toJson builds the upload payload, and clone and
 * cloneRecord copy every field.
 */
package com.studio.database;

import android.database.Cursor;
import android.text.format.DateFormat;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.db.Record;

public class Testing extends Record
{
 public int rowId;
 public long dateTime;
 public String grade;
 public String indexId;
 public int state;
 /**
  * Starts at 0 for a new result; readFromCursor overwrites it from the row.
  */
 public int failCount = 0;
 public String userTestIndexArray;
 public String allTestIndexArray;
 public boolean synced = false;

 @Override
 public Record clone()
 {
  Testing c;

  c = new Testing();
  c.rowId = rowId;
  c.dateTime = dateTime;
  c.grade = grade;
  c.indexId = indexId;
  c.state = state;
  c.failCount = failCount;
  c.userTestIndexArray = userTestIndexArray;
  c.allTestIndexArray = allTestIndexArray;
  c.synced = synced;
  return c;
 }

 @Override
 public String getKey()
 {
  return "id,indexId,testingDateTime,grade,state,failCount,userTestIndexArray,allTestIndexArray,isSync";
 }

 @Override
 public void readFromCursor(Cursor c)
 {
  rowId = c.getInt(0);
  indexId = c.getString(1);
  dateTime = android.support.v4.app.ConvertUtils.toLong(c.getString(2), 0L);
  grade = c.getString(3);
  state = c.getInt(4);
  failCount = c.getInt(5);
  userTestIndexArray = c.getString(6);
  allTestIndexArray = c.getString(7);
  synced = (c.getInt(8) > 0);
 }

 public JSONObject toJson()
 {
  JSONObject o;

  o = new JSONObject();

try
{
  o.put("id", rowId);
  o.put("indexId", indexId);
  // The date is sent as local time in yyyy-MM-dd HH:mm:ss form, and synced is left out of the
  // payload.
  o.put("testingDateTime",
		  (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(dateTime))
		);
  o.put("grade", grade);
  o.put("state", state);
  o.put("failCount", failCount);
  o.put("userTestIndexArray", userTestIndexArray);
  o.put("allTestIndexArray", allTestIndexArray);
}
catch(JSONException ex)
{
}

  return o;
 }

 @Override
 public Record cloneRecord()
 {
  Testing c;

  c = new Testing();
  c.rowId = rowId;
  c.dateTime = dateTime;
  c.grade = grade;
  c.indexId = indexId;
  c.state = state;
  c.failCount = failCount;
  c.userTestIndexArray = userTestIndexArray;
  c.allTestIndexArray = allTestIndexArray;
  c.synced = synced;

  return c;
 }
}
