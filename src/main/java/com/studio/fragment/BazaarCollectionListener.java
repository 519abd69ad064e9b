/*
 * Click handler that opens the Bazaar store app on a collection of apps by one author. The author
 * id comes from the item JSON the listener was built with, and the intent is started from the
 * activity reached through owner.page.
 */
package com.studio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user to the Bazaar collection of the author given by the item's
 * key attribute.
 */
class BazaarCollectionListener implements View.OnClickListener {

    final PageViewBuilder owner;
    final JSONObject item;

    BazaarCollectionListener(PageViewBuilder owner, JSONObject item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        boolean error = false;
        String aid = "";
        try {
            // If the item has no attributs object, getJSONObject throws, error is set, and the
            // click starts nothing.
            JSONObject attributes = item.getJSONObject("attributs");
            aid = JsonUtils.getString(attributes, "key");
        } catch (JSONException e) {
            error = true;
        }
        if (!error) {
            Intent it = new Intent(android.content.Intent.ACTION_VIEW);
            // The author id is appended unencoded, so the key must already be valid inside a URI
            // query.
            it.setData(Uri.parse("bazaar://collection?slug=by_author&aid="
                    + aid));
            it.setPackage("com.farsitel.bazaar");
            owner.page.startActivity(it);
        }
    }
}
