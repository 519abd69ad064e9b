/*
 * Callback that receives a clicked view and its position.
 */
package com.base.element.boxingMenu.listener;

import android.view.View;

public interface OnItemClickListener
{
  void onItemClick(View view, int position);
}
