package com.studio;

/**
 * Drawable resource ids the code uses, taken from the generated R class.
 */
public final class DrawableRes {
    public static final int btn_back_bg1 = R.drawable.btn_back_bg1;
    public static final int btn_bg = R.drawable.btn_bg;
    public static final int drawer_shadow_bg = R.drawable.drawer_shadow_bg;
    public static final int ic_drawer = R.drawable.ic_drawer;
    public static final int ic_post_no_image = R.drawable.ic_post_no_image;
    public static final int rss = R.drawable.rss;
}
