/*
 * Shares the text of every label that the builder's collectLabelText finds in the page's content
 * layout, gathered at click time so the shared text matches the page as it is shown now.
 */
package com.studio.fragment;

import android.view.View;

import com.studio.StringRes;

class ShareContentClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // A fresh buffer on each click keeps text from earlier shares out.
        StringBuffer stringbuffer = new StringBuffer();
        builder.collectLabelText(builder.pageState.getContentLayout(), stringbuffer);
        // The application name and the collected text are passed to ConvertUtils.shareText.
        android.support.v4.app.ConvertUtils.shareText(builder.page, builder.page.getString(StringRes.app_name), "", stringbuffer.toString());
    }

    ShareContentClickListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        builder = jsonpagebuilder;
    }
    final PageViewBuilder builder;

}
