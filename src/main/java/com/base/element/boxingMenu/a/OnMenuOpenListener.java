package com.base.element.boxingMenu.a;

/**
 * Declares no methods; ExpandingMenu only stores instances of it.
 */
public interface OnMenuOpenListener {
}
