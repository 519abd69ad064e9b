/*
 * Plain-dialog action that dismisses the dialog, then calls fetchItemInfo for the index fixed at
 * construction, starting that row's zip download.
 */
package com.studio.components.library;

import android.app.Dialog;

import app.dialog.ActionCallback;

class RefreshClickListener implements ActionCallback
{
    final ItemClickListener owner;
    final int index;

    RefreshClickListener(ItemClickListener itemClickListener, int i)
    {
        this.owner = itemClickListener;
        this.index = i;
    }

    @Override
    public void onAction(Dialog dialog)
    {
        dialog.dismiss();
        owner.listView.fetchItemInfo(this.index);
    }
}
