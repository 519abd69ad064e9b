/*
 * Returns false for every MediaPlayer error, so the player treats it as unhandled and goes on to
 * its completion listener.
 */
package com.studio.components;

import android.media.MediaPlayer;

class PlaySoundErrorListener implements MediaPlayer.OnErrorListener {

  PlaySoundErrorListener(PlaySoundButton parent) {
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    return false;
  }

}
