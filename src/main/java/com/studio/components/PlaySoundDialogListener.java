/*
 * When the dialog's action runs, dismisses the dialog first and then starts the button's sound
 * download.
 */
package com.studio.components;

import android.app.Dialog;

import app.dialog.ActionCallback;

class PlaySoundDialogListener implements ActionCallback {
  
  final PlaySoundButton playSoundButton;
  
  PlaySoundDialogListener(PlaySoundButton button) {    
    this.playSoundButton = button;
  }
  
  @Override
  public void onAction(Dialog dlg) {
    dlg.dismiss();
    playSoundButton.downloadSound();
  }
  
}
