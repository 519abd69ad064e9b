/*
 * On the UI thread, reloads the button's file by its fileName and then runs the button's onClick
 * with a null view.
 */
package com.studio.components;

class PlaySoundRunnable implements Runnable {
  
  final PlaySoundRequestCallback container;
  
  PlaySoundRunnable(PlaySoundRequestCallback container) {
    this.container = container;
  }

  @Override
  public void run() {
    
    // The reload comes first so onClick acts on the fresh file.
    container.button.reloadFile(container.button.fileName);
    container.button.onClick(null);
    
  }
  
}
