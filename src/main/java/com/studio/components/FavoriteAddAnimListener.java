/*
 * When the first stage of the favorite animation ends, starts the second stage
 * (scale_translate_step_2) on the same text view. That stage is given a ViewRemovalAnimListener,
 * which takes the view off the page and frees the button when it finishes. The two listeners share
 * the button and text view through this object's fields.
 */
package com.studio.components;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.studio.AnimRes;

class FavoriteAddAnimListener implements Animation.AnimationListener {
  
  final FavoriteAddButton button;
  final TextView textView;
  
  FavoriteAddAnimListener(FavoriteAddButton favbut, TextView atextView) {
    
    button = favbut;
    textView = atextView;
    
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    
    AnimationSet animStep2 = new AnimationSet(true);
    Animation step1Anim = AnimationUtils.loadAnimation(button.page, AnimRes.scale_translate_step_2);
    animStep2.addAnimation(step1Anim);
    textView.startAnimation(animStep2);
    
    animStep2.setAnimationListener(new ViewRemovalAnimListener(FavoriteAddAnimListener.this)); 
    
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    
  }

  @Override
  public void onAnimationStart(Animation animation) {
    
  }
  
}
