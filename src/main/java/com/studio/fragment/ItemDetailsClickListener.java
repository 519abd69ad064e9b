package com.studio.fragment;

import android.view.View;

import com.studio.components.FaqDialog;

import org.json.JSONObject;

/**
 * Shows the item in a FaqDialog when the item is clicked.
 */
class ItemDetailsClickListener implements View.OnClickListener {

    final PageViewBuilder owner;
    final JSONObject item;

    ItemDetailsClickListener(PageViewBuilder owner, JSONObject item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, from the item JSON captured when the listener was
        // created.
        FaqDialog fd = new FaqDialog(owner.page, item, owner);
        fd.show();
    }
}
