/*
 * Pay-dialog action that closes the dialog and fetches the row at the list's selectedIndex as it
 * stands when confirmed, not when the callback was created.
 */
package com.studio.components.library;

class RefreshDialogCallback implements DialogActionListener
{
    final PriceClickListener owner;

    RefreshDialogCallback(PriceClickListener priceClickListener)
    {
        this.owner = priceClickListener;
    }

    @Override
    public void onAction(BookPayInfoDialog dialog)
    {
        dialog.dismiss();
        PriceClickListener priceClickListener = owner;
        priceClickListener.listView.fetchItemInfo(priceClickListener.listView.selectedIndex);
    }
}
