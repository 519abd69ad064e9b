package com.studio.fragment;

import android.view.View;
import android.widget.LinearLayout;

import app.cache.db.SettingsManager;

/**
 * Shrinks all labels on the page by one step and stores the new offset.
 */
class FontSizeDecreaseListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        if(fragment.headerFooterListener != null)
            fragment.headerFooterListener.setAutoHideEnabled(false);
        LinearLayout linearlayout = fragment.pageState.getContentLayout();
        // Labels are resized by -1 before the offset itself is decremented.
        fragment.refreshLabelSizes(linearlayout, -1);
        if(fragment.scrollListener != null)
            fragment.scrollListener.resetTimer();
        PageViewBuilder jsonpagebuilder = fragment;
        // Each click lowers the offset by one with no lower bound; the value is stored under
        // "userFontSize".
        jsonpagebuilder.fontSizeOffset--;
        (new SettingsManager(fragment.page)).setInt("userFontSize", fragment.fontSizeOffset);
    }

    FontSizeDecreaseListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        fragment = jsonpagebuilder;
    }
    final PageViewBuilder fragment;

}
