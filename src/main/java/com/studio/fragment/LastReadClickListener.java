/*
 * Reopens the last-read page. It queries ReadContinueStore with empty arguments, takes the first
 * record's pageId and shows a new JsonPageFragment for it, carrying the saved scroll value in its
 * style renderer. With no record or an empty pageId, the last_read_not_saved message is shown
 * instead.
 */
package com.studio.fragment;

import android.view.View;

import com.studio.StringRes;
import com.studio.database.ReadContinue;
import com.studio.database.ReadContinueStore;

import java.util.Vector;

class LastReadClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Only element 0 is used, so which record counts as last read depends on the order
        // queryList returns.
        Vector vector = ReadContinueStore.getInstance(builder.page).queryList("", "");
        ReadContinue readcontinue = null;
        String pageId = "";
        if(vector != null && vector.size() > 0)
        {
            readcontinue = (ReadContinue)vector.elementAt(0);
            pageId = readcontinue.pageId;
        }
        if(pageId != null && pageId.length() > 0)
        {
            // The scroll value is set on the fragment before showFragment is called.
            JsonPageFragment jsonpagefragment = new JsonPageFragment(pageId, builder.page);
            // readcontinue is never null here, because pageId is only set from it.
            jsonpagefragment.styleRenderer.lastReadScrollType = readcontinue.lastReadScrollTop;
            builder.page.showFragment(jsonpagefragment);
            return;
        } else
        {
            builder.page.showMessage(builder.page.getString(StringRes.last_read_not_saved));
            return;
        }
    }

    LastReadClickListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        builder = jsonpagebuilder;
    }
    final PageViewBuilder builder;

}
