/*
 * Holds one row of reading progress for a page, as stored in bookEducation and sent to the sync
 * server. readFromCursor turns the stored text columns for time and sub-section back into numbers,
 * and toJson builds the upload payload. clone and cloneRecord both make a field-by-field copy.
 */
package com.studio.database;

import android.database.Cursor;
import android.text.format.DateFormat;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.db.Record;

public class Education extends Record
{
 public int rowId;
 public long lastReadTime;
 public int lastReadSubSection;
 public String pageId;
 public String lastReadSubSectionTitle;
 public int state;
 public int previousSubSection;
 public String readPercent;
 /**
  * Mirrors the isSync column; rows with this flag false are the ones SyncTask sends.
  */
 public boolean synced = false;

 @Override
 public Record clone()
 {
  Education c;

  c = new Education();
  c.rowId = rowId;
  c.lastReadTime = lastReadTime;
  c.lastReadSubSection = lastReadSubSection;
  c.pageId = pageId;
  c.state = state;
  c.previousSubSection = previousSubSection;
  c.synced = synced;
  c.lastReadSubSectionTitle = lastReadSubSectionTitle;
  c.readPercent = readPercent;

  return c;
 }



 @Override
 public String getKey()
 {
  return "id,pageID,lastReadDateTime,lastReadSubSection,state,previousSubSection,lastReadSubSectionTitle,isSync,readPercent";
 }

 @Override
 public void readFromCursor(Cursor c)
 {
  rowId = c.getInt(0);
  pageId = c.getString(1);
  // lastReadDateTime is stored as text holding epoch milliseconds and parsed back here;
  // ConvertUtils gets 0L as its second argument here, and 1 for the sub-section.
  lastReadTime = android.support.v4.app.ConvertUtils.toLong(c.getString(2),0L);
  lastReadSubSection = android.support.v4.app.ConvertUtils.toInt(c.getString(3),1);
  state = c.getInt(4);
  previousSubSection = c.getInt(5);
  lastReadSubSectionTitle = c.getString(6);
  synced = (c.getInt(7) > 0);
  readPercent = c.getString(8);
 }


public JSONObject toJson()
{
JSONObject o;

o=new JSONObject();
try
{
// The payload carries every field except synced.
o.put("id",rowId);
o.put("pageID",pageId);
// The time is sent as local time in yyyy-MM-dd HH:mm:ss form, not as the stored milliseconds.
o.put("lastReadDateTime",
(String) DateFormat.format("yyyy-MM-dd HH:mm:ss",new Date(lastReadTime))
);
o.put("lastReadSubSection",lastReadSubSection);
o.put("state",state);
o.put("previousSubSection",previousSubSection);
o.put("lastReadSubSectionTitle",lastReadSubSectionTitle);
o.put("readPercent",readPercent);
}
catch(JSONException ex)
{
}

return o;
}


 @Override
 public Record cloneRecord()
 {
  Education c;

  c = new Education();
  c.rowId = rowId;
  c.lastReadTime = lastReadTime;
  c.lastReadSubSection = lastReadSubSection;
  c.pageId = pageId;
  c.state = state;
  c.previousSubSection = previousSubSection;
  c.synced = synced;
  c.lastReadSubSectionTitle = lastReadSubSectionTitle;
  c.readPercent = readPercent;
  
  return c;
 }
}
