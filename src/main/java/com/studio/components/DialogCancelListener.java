/*
 * Sets the owning StartSearchClickListener's cancelled flag to true when its dialog is cancelled.
 */
package com.studio.components;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener{

  final StartSearchClickListener owner;

  DialogCancelListener(StartSearchClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    owner.cancelled = true;
  }
}
