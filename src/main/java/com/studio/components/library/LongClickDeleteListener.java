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
        // Returning false leaves the long press unconsumed, so the row's click listener can still
        // run when the finger lifts.
        new ConfirmDialog(this.listView.page, this.listView.page.getString(StringRes.confirm_delete), "", new FavoriteToggleListener(this, v)).show();
        return false;
    }
}
