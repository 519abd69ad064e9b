package com.studio.components;

import android.app.Dialog;
import android.view.View;

import app.cache.db.Record;
import app.dialog.ActionCallback;

class RemoveClickListener
    implements ActionCallback
{

    final DeleteClickListener owner;
    final View itemView;

    RemoveClickListener(DeleteClickListener deleteclicklistener, View view)
    {
        owner = deleteclicklistener;
        itemView = view;
    }

    @Override
    public void onAction(Dialog dialog)
    {
        // itemView's tag must hold the Integer position. The record is removed from the adapter
        // first, then passed to deleteRecord.
        Record r = owner.sortableList.listAdapter.getRecord(((Integer)itemView.getTag()).intValue());
        owner.sortableList.listAdapter.removeItem(r);
        owner.sortableList.deleteRecord(r);
        dialog.dismiss();
    }
}
