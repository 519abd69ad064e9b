/*
 * Pay-dialog action that closes the dialog and starts the zip download for the row index captured
 * when the callback was made.
 */
package com.studio.components.library;

class RefreshCallback implements DialogActionListener
{
    final ItemClickListener owner;
    final int index;


    RefreshCallback(ItemClickListener itemClickListener, int i)
    {
        this.owner = itemClickListener;
        this.index = i;
    }

    @Override
    public void onAction(BookPayInfoDialog dialog)
    {
        dialog.dismiss();
        owner.listView.fetchItemInfo(this.index);
    }
}
