/*
 * Handles taps on list cells, whose tag holds the cell's position in visibleItems. A section
 * header asks for confirmation to download its group, but only when downloadGroups is "true". For
 * an ordinary item the position becomes selectedIndex; a BookPayInfoDialog opens if the item's
 * attributes carry a non-empty title. Otherwise, or when the item's JSON lacks the expected
 * objects, the item's details are fetched instead.
 */
package com.studio.components.library;

import android.view.View;

import com.studio.StringRes;
import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ItemClickListener implements View.OnClickListener {
    final LibraryListView listView;

    ItemClickListener(LibraryListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // The tag is read through its string form, so a tag whose text is a number yields that
        // position.
        final int i = android.support.v4.app.ConvertUtils.toInt(v.getTag().toString());
        if (this.listView.isSectionItem(i)) {
            if (this.listView.downloadGroups.compareTo("true") == 0) {
                this.listView.page.showConfirmDialog(this.listView.page.getString(StringRes.msg_confirm_section_download), "",
                        new RefreshClickListener(this, i));
            }
        } else {
            LibraryListView libraryListView = this.listView;
            // Set before the lookups, because fetchItemInfo and LibraryDownloadCallback both read
            // selectedIndex to find the chosen item.
            libraryListView.selectedIndex = i;
            try {
                JSONObject vi = this.listView.visibleItems.getJSONObject(i);
                JSONObject attributes = vi.getJSONObject("attributs");
                String key = JsonUtils.optString(attributes, "title");
                // An absent or empty title is treated as incomplete data, so the details are
                // fetched rather than opening the dialog.
                if (key == null || key.length() <= 0) {
                    this.listView.fetchItemInfo(this.listView.selectedIndex);
                    return;
                }

                // RefreshCallback is given this listener and the tapped position for the dialog's
                // later action.
                new BookPayInfoDialog(this.listView.page, vi, new RefreshCallback(this, i),
                        this.listView.priceStyle, this.listView.noneStyle,
                        this.listView.fragment).show();
            } catch (JSONException e) {
                libraryListView.fetchItemInfo(libraryListView.selectedIndex);
            }
        }
    }
}
