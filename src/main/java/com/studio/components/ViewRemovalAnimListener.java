/*
 * Ends the two-stage favorite animation: removes the animated text view from the page's main
 * layout and clears the button's busy flag. Both are reached through the FavoriteAddAnimListener
 * that created this listener.
 */
package com.studio.components;

import android.view.animation.Animation;

class ViewRemovalAnimListener implements Animation.AnimationListener {
  
  final FavoriteAddAnimListener animatedListener;
  
  ViewRemovalAnimListener(FavoriteAddAnimListener animatedListener) {
    
    this.animatedListener = animatedListener;
    
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    
    animatedListener.button.page.getMainLayout().removeView(animatedListener.textView);
    animatedListener.button.busy = false;
    
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    
  }

  @Override
  public void onAnimationStart(Animation animation) {
    
  }
  
}
