/*
 * Global layout listener that sizes the page's back button from the measured header height. It
 * scales the shared back-button bitmap so that its width keeps the image's aspect ratio at the
 * header's height, applies the size through a WidgetStyle and the fragment's styleRenderer, and
 * then unregisters itself.
 */
package com.studio.fragment;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.studio.DrawableRes;
import com.studio.utils.WidgetStyle;

/**
 * Fires once the page header layout has been measured and sizes the back
 * button according to the header height.
 */
class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final JsonPageFragment fragment;

    PageLayoutListener(JsonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        WidgetStyle navStyle = new WidgetStyle();
        // The bitmap is a static field decoded on first use and shared by all fragments.
        if (JsonPageFragment.backgroundBitmap == null) {
            JsonPageFragment.backgroundBitmap = BitmapFactory.decodeResource(
                    fragment.getResources(),
                    DrawableRes.btn_back_bg1);
        }
        int dw = JsonPageFragment.backgroundBitmap.getWidth();
        int height = fragment.headerLayout.getHeight();
        int dh = JsonPageFragment.backgroundBitmap.getHeight();
        // Integer math keeps the aspect ratio: a 100x50 bitmap with an 80 px header gives
        // 100*80/50 = 160 px. A fractional result is truncated.
        int newWidth = dw * height / dh;
        // WidgetStyle takes sizes as strings in dp, so both pixel values are converted and
        // stringified.
        String width = ""
                + android.support.v4.app.ConvertUtils.pxToDp(newWidth, fragment.activity);
        navStyle.height = ""
                + android.support.v4.app.ConvertUtils.pxToDp(height, fragment.activity);
        navStyle.setWidth(width);
        ViewGroup.LayoutParams p = fragment.backButton.getLayoutParams();
        fragment.styleRenderer.applyTextStyle(
                fragment.activity.getScreenWidth(),
                fragment.activity.getScreenHeight(),
                fragment.backButton, navStyle, p);
        fragment.backButton.setLayoutParams(p);
        // Removing the listener after the first pass means the button is sized once; later header
        // size changes do not resize it.
        fragment.contentLayout.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
