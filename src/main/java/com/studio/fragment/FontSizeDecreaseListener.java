/*
 * Click handler that shrinks the page's label text by one step and saves the result. It turns off
 * header and footer auto-hide, resizes the labels in the current content layout by -1, restarts
 * the scroll listener's timer, then lowers builder.fontSizeOffset and stores it under
 * "userFontSize".
 */
package com.studio.fragment;

import android.view.View;
import android.widget.LinearLayout;

import app.cache.db.SettingsManager;

class FontSizeDecreaseListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        if(builder.headerFooterListener != null)
            builder.headerFooterListener.setAutoHideEnabled(false);
        LinearLayout linearlayout = builder.pageState.getContentLayout();
        builder.refreshLabelSizes(linearlayout, -1);
        if(builder.scrollListener != null)
            builder.scrollListener.resetTimer();
        // The offset changes after the resize, so the value saved matches the labels now shown;
        // each click lowers it by one, with no lower limit checked here.
        builder.fontSizeOffset--;
        (new SettingsManager(builder.page)).setInt("userFontSize", builder.fontSizeOffset);
    }

    FontSizeDecreaseListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        builder = jsonpagebuilder;
    }
    final PageViewBuilder builder;

}
