package com.studio.components.library;

import android.view.View;

import app.dialog.ConfirmDialog;

import com.studio.StringRes;

class LongClickDeleteListener implements View.OnLongClickListener
{
    final LibraryListView listView;

    LongClickDeleteListener(LibraryListView libraryListView)
    {
        this.listView = libraryListView;
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Returning true consumes the long press, so the row's click listener does not also run
        // when the finger lifts.
        new ConfirmDialog(this.listView.page, this.listView.page.getString(StringRes.confirm_delete), "", new DeleteRowCallback(this, v)).show();
        return true;
    }
}
