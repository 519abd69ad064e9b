/*
 * Handles the server reply to a sync upload: only a body exactly equal to "OK" marks rows synced.
 * It re-queries both tables instead of using the lists that were sent, so every row still unsynced
 * at that moment is flagged.
 */
package com.studio.database;

import java.util.Vector;

import com.base.network.NetworkThread;
import com.studio.download.DownloadCallback;

class SyncResultListener implements DownloadCallback
{
 final SyncTask task;
 
 SyncResultListener(SyncTask task)
 {
  this.task=task;
 }

@Override
public void onResponse(NetworkThread thread, String response)
{
 Education e;
 Testing t;
 EducationStore es;
 TestingStore ts;
 int i, n;
 Vector v;

 if(response!=null && response.compareTo("OK")==0)
 {
  es = new EducationStore(task.activity);

  v = es.queryList("isSync<=0","");
  n = v.size();
  for(i=0; i<n; i++)
  {
   e = (Education) v.elementAt(i);
   e.synced = true;

   es.update(e);
  }

  ts = new TestingStore(task.activity);

  v = ts.queryList("isSync<=0","");
  n = v.size();
  for(i=0; i<n; i++)
  {
   t = (Testing) v.elementAt(i);
   t.synced = true;
   ts.update(t);
  }
 }
}


}
