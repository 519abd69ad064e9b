/*
 * Saves reading-progress rows in the bookEducation table, one per pageID, and starts the upload of
 * unsynced rows. fillValues writes the time and sub-section as text and the synced flag as 1 or 0.
 * These are the forms that Education.readFromCursor and the isSync<=0 query in SyncTask read back.
 */
package com.studio.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import java.util.Vector;

import app.cache.db.TableManager;
import com.studio.utils.JsonUtils;

public class EducationStore extends TableManager
{
 private static EducationStore instance;

 public EducationStore(Context context)
 {
  super("bookEducation", "id", new Education(), context);
 }

 public static EducationStore getInstance(Context context)
 {
  if(instance == null)
   instance = new EducationStore(context);

  return instance;
 }

public static void startSync(String serverUrl, Activity activity)
{
// Sync starts only when JsonUtils.checkAccess allows it. It then runs on a new thread, so the caller
// does not wait.
if (!JsonUtils.checkAccess(activity,false))
return;

// SyncTask itself checks the stored user id and stops when no rows are unsynced.
new Thread(new SyncTask(activity,serverUrl)).start();
}


 @Override
 protected int fillValues(ContentValues values, Object object)
 {
  Education r = (Education) object;
  values.put("lastReadDateTime",""+r.lastReadTime);
  values.put("pageID",r.pageId);
  values.put("lastReadSubSection",""+r.lastReadSubSection);
  values.put("state",r.state);
  values.put("previousSubSection",r.previousSubSection);
  values.put("lastReadSubSectionTitle",r.lastReadSubSectionTitle);
  values.put("readPercent",r.readPercent);
  
  values.put("isSync", (r.synced?1:0));
  
  return r.rowId;
 }

 /**
  * Upsert by pageID, as TestingStore.saveTesting; returns the row id.
  */
 public int saveEducation(Education r)
 {
  Education e;

  e = findByPageId(r.pageId);
  if (e != null)
  {
   r.rowId = e.rowId;
   update(r);
  }
  else
   r.rowId = insertAndGetId(r);

  return r.rowId;
 }

 public Education findByPageId(String pageId)
 {
  Vector v;

  v = queryWhere("pageID="+DatabaseUtils.sqlEscapeString(pageId));
  // If more than one row exists for the page, the first row the query returns is used.
  if(v.size()>0)
   return (Education) v.elementAt(0);
  else
   return null;
 }
}
