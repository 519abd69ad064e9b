/*
 * Callback that receives a long-clicked view and its position.
 */
package com.base.element.boxingMenu.listener;

import android.view.View;

public interface OnItemLongClickListener
{
  void onItemLongClick(View view, int position);
}
