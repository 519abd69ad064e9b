/*
 * When the animation ends, removes the given view from the page's main layout and clears the
 * button's busy flag. This lets the button start another animation.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class FavoriteAddRemovalAnimListener implements Animation.AnimationListener {
  
  final FavoriteAddButton button;
  final View view;
  
  FavoriteAddRemovalAnimListener(FavoriteAddButton button, View view) {
    
    this.button = button;
    this.view = view;
    
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    
    button.page.getMainLayout().removeView(view);
    // Cleared only after the view is gone.
    button.busy = false;    
    
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    
  }

  @Override
  public void onAnimationStart(Animation animation) {
    
  }
  
}
