package com.studio;

/**
 * Dimension resource ids the code uses, taken from the generated R class.
 */
public final class DimenRes {
    public static final int tool_bar_height = R.dimen.tool_bar_height;
}
