/*
 * Declares no methods; ExpandingMenu stores it through setOnMenuItemLongClickListener.
 */
package com.base.element.boxingMenu.listener;

public interface OnMenuItemLongClickListener {
}
