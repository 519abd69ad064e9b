/*
 * Opens the page behind a tapped list item. The row view's tag must be a ListConfig; its pageId
 * builds a new JsonPageFragment, which receives that ListConfig as its scroll callback before the
 * builder's page shows it.
 */
package com.studio.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.studio.components.ListConfig;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position and id are ignored; the tag alone picks the target page.
        ListConfig listconfig = (ListConfig)view.getTag();
        JsonPageFragment jsonpagefragment = new JsonPageFragment(listconfig.pageId, builder.page);
        jsonpagefragment.setScrollCallback(listconfig);
        builder.page.showFragment(jsonpagefragment);
    }

    ItemClickListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        builder = jsonpagebuilder;
    }
    final PageViewBuilder builder;

}
