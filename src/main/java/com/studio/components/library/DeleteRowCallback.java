/*
 * Deletes the long-pressed library row from the download store, then rebuilds the list data and
 * refreshes the adapter. The row index comes from the view tag. A section row removes its whole
 * tree, and any other row removes only its own key.
 */
package com.studio.components.library;

import android.app.Dialog;
import android.support.v4.app.ConvertUtils;
import android.view.View;

import app.dialog.ActionCallback;

import com.studio.database.DownloadStore;

import org.json.JSONException;

class DeleteRowCallback implements ActionCallback
{
    final LongClickDeleteListener owner;
    final View view;

    DeleteRowCallback(LongClickDeleteListener owner, View view)
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAction(Dialog dialog)
    {
        // Keys are read through visibleItems before loadItems runs, because the rebuild replaces
        // that array and the index would then point at another row.
        int index = ConvertUtils.toInt(this.view.getTag().toString());
        DownloadStore dStore = DownloadStore.getInstance(owner.listView.page);
        if (owner.listView.isSectionItem(index))
        {
            dStore.deleteTree(owner.listView.getKeyAt(index));
        }
        else
        {
            dStore.deleteByKey(owner.listView.getKeyAt(index));
        }
        LibraryListView libraryListView = owner.listView;
        libraryListView.loadItems(libraryListView.sourceData, libraryListView.fragment, libraryListView.sectionAttributes);
        try
        {
            libraryListView.visibleItems = libraryListView.sourceData.getJSONArray("items");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        libraryListView.sectionAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
