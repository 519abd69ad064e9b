/*
 * MessageDialog used for sharing that, after the base view setup, widens the scroll area with id
 * svDialog to 70% of the display width. It keeps a reference to the ShareClickListener that
 * created it.
 */
package com.studio.fragment;

import android.content.Context;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.dialog.ActionCallback;
import app.dialog.MessageDialog;

import com.studio.IdRes;

class ShareMessageDialog extends MessageDialog {

    @Override
    protected void setupViews() {
        super.setupViews();
        // The scroll view is optional; a layout without svDialog keeps its default sizes.
        ScrollView scrollview = (ScrollView) findViewById(IdRes.svDialog);
        if (scrollview != null) {
            // called from the super constructor, before owner is set
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            // The cast assumes the scroll view sits in a LinearLayout, since its layout params
            // must be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) scrollview.getLayoutParams();
            // Display.getWidth is in pixels and the cast truncates: on a 1080-pixel-wide display,
            // 1080 * 0.7 gives 756.
            layoutparams.width = (int) (display.getWidth() * 0.7D);
            scrollview.setLayoutParams(layoutparams);
        }
    }

    ShareMessageDialog(ShareClickListener shareListener, Context context, String text, String title, ActionCallback actioncallback, int layoutId) {
        super(context, text, title, actioncallback, layoutId, 0, null);
        owner = shareListener;
    }
    final ShareClickListener owner;
}
