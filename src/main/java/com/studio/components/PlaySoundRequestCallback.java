/*
 * Dismisses the progress indicator after the sound request. Any non-empty response schedules
 * PlaySoundRunnable on the UI thread; the response text itself is not read. A null or empty
 * response shows the internet_error message.
 */
package com.studio.components;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

class PlaySoundRequestCallback implements DownloadCallback {
  
  final PlaySoundButton button;
  
  PlaySoundRequestCallback(PlaySoundButton button) {
    this.button = button;
  }
  
  @Override
  public void onResponse(NetworkThread ownerThread, String response) {
    
    ownerThread.dismissProgress();
            
    if(response != null && response.length() > 0) {      
      button.page.runOnUiThread(new PlaySoundRunnable(PlaySoundRequestCallback.this));
    } else {
      button.page.showMessage(button.page.getString(StringRes.internet_error));
    }
  }

}
