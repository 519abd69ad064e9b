/*
 * Reloads a SortableList's records from its store ordered by orderIndex, adds each to the adapter
 * and notifies it. When nothing comes back, a non-empty title is shown in a message dialog
 * instead.
 */
package com.studio.components;

import app.cache.db.Record;
import app.dialog.MessageDialog;

import java.util.Vector;

class SortableListRefresh
    implements Runnable
{

    final SortableListPoster worker;

    SortableListRefresh(SortableListPoster sortablelistposter)
    {
        worker = sortablelistposter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run()
    {
        SortableList sortablelist = worker.list;
        // Replaces items with the query result, which the adapter then receives record by record.
        sortablelist.items = sortablelist.sortHelper.queryList("", "orderIndex");
        if(sortablelist.items != null && sortablelist.items.size() > 0)
        {
            for(Record record : (Vector<Record>)sortablelist.items)
                sortablelist.listAdapter.add(record);
            sortablelist.listAdapter.notifyDataSetChanged();
        } else
        if(sortablelist.title != null && sortablelist.title.length() > 0)
        {
            MessageDialog md = new MessageDialog(sortablelist.page, sortablelist.title, "", null);
            md.show();
        }
    }
}
