package com.studio.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.studio.components.ListConfig;

/**
 * Opens the page named by the clicked row's ListConfig and passes the ListConfig as the scroll
 * callback.
 */
class ItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Every row view must carry a ListConfig tag, or this cast throws.
        ListConfig listconfig = (ListConfig)view.getTag();
        JsonPageFragment jsonpagefragment = new JsonPageFragment(listconfig.pageId, fragment.page);
        jsonpagefragment.setScrollCallback(listconfig);
        fragment.page.showFragment(jsonpagefragment);
    }

    ItemClickListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        fragment = jsonpagebuilder;
    }
    final PageViewBuilder fragment;

}
