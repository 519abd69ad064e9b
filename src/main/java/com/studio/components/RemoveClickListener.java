package com.studio.components;

import android.view.View;

import app.cache.db.Record;

class RemoveClickListener
    implements android.view.View.OnClickListener
{

    final DeleteClickListener owner;
    final View itemView;

    RemoveClickListener(DeleteClickListener deleteclicklistener, View view)
    {
        owner = deleteclicklistener;
        itemView = view;
    }

    @Override
    public void onClick(View view)
    {
        // itemView's tag must hold the Integer position. The record is removed from the adapter
        // first, then passed to bindItem.
        Record r = owner.sortableList.listAdapter.getItem(((Integer)itemView.getTag()).intValue());
        owner.sortableList.listAdapter.removeItem(r);
        owner.sortableList.bindItem(r);
    }
}
