/*
 * Runnable that hands a SortableListRefresh for its list to the page's UI thread.
 */
package com.studio.components;

class SortableListPoster
    implements Runnable
{

    final SortableList list;

    SortableListPoster(SortableList sortablelist)
    {
        list = sortablelist;
    }

    @Override
    public void run()
    {
        list.page.runOnUiThread(new SortableListRefresh(this));
    }
}
