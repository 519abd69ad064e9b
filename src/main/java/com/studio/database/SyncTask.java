/*
 * Uploads unsynced reading progress and test results for the user id stored in settings. run reads
 * the stored userID and gathers Education and Testing rows with isSync<=0 as JSON arrays. It posts
 * them with the user id through DownloadTask, and SyncResultListener then marks rows synced when
 * the reply is "OK".
 */
package com.studio.database;

import android.app.Activity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

import app.cache.db.SettingsManager;
import com.studio.download.DownloadTask;
import com.studio.download.UrlParam;

final class SyncTask implements Runnable
{
 final Activity activity;
 final String serverUrl;

 SyncTask(Activity activity, String serverUrl)
 {
  this.activity=activity;
  this.serverUrl=serverUrl;
 }

@Override
public void run()
{
 Education e;
 Testing t;
 Vector v;
 EducationStore es;
 TestingStore ts;
 JSONArray educationsJson,testingJson;
 int i, n;
 int userId;
 String userIdStr;

 userIdStr = new SettingsManager(activity).getString("userID");

 userId = android.support.v4.app.ConvertUtils.toInt(userIdStr, -1);

 // A user id that converts to 0 or less, with -1 given as the fallback, ends the run before any
 // query.
 if(userId<=0)
 return;



 es = new EducationStore(activity);
 v = es.queryList("isSync<=0","");



 educationsJson = new JSONArray();
 n = v.size();

 for(i=0; i<n; i++)
 {
  e = (Education) v.elementAt(i);
  
  try
  {
   educationsJson.put(i, e.toJson());
  }
  catch(JSONException ex)
  {
   ex.printStackTrace();
  }
 }




 ts = new TestingStore(activity);
 v = ts.queryList("isSync<=0","");


 testingJson = new JSONArray();
 n = v.size();
 for(i=0; i<n; i++)
 {
  t = (Testing) v.elementAt(i);
  
  try
  {
   testingJson.put(i, t.toJson());
  }
  catch(JSONException ex)
  {
   ex.printStackTrace();
  }
 }

 
 // No request is made when neither table has unsynced rows.
 if (educationsJson.length() <= 0 && testingJson.length() <= 0)
 return;


 v = new Vector();
 v.addElement(new UrlParam("userID",userIdStr));
 v.addElement(new UrlParam("educations",educationsJson.toString() ));
 v.addElement(new UrlParam("testing",testingJson.toString()));

 DownloadTask task = new DownloadTask(serverUrl,
1, null, new SyncResultListener(this),v);
 task.start();
}

}
