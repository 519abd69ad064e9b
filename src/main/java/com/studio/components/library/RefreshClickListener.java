package com.studio.components.library;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final ItemClickListener owner;
    /**
     * The index is fixed at construction and does not follow later changes to selectedIndex.
     */
    final int index;

    RefreshClickListener(ItemClickListener itemClickListener, int i)
    {
        this.owner = itemClickListener;
        this.index = i;
    }

    @Override
    public void onClick(View view)
    {
        owner.listView.fetchItemInfo(this.index);
    }
}
