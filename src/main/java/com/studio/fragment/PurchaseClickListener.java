/*
 * Click handler for paid content. It reads "appurchase" and "nextPageId" from the attributes'
 * "attributs" object, opens the next page through the builder when AppEventHub reports the item as
 * bought, and otherwise asks AppEventHub to start the purchase.
 */
package com.studio.fragment;

import android.view.View;

import com.studio.event.AppEventHub;
import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseClickListener implements android.view.View.OnClickListener
{
    public void onClick(View view)
    {
        try
        {
            // Any JSONException while reading these fields ends the click silently, with no page
            // opened and no purchase started.
            JSONObject jsonobject = attributes.getJSONObject("attributs");
            String appPurchase = JsonUtils.getString(jsonobject, "appurchase");
            String nextPageId = JsonUtils.getString(jsonobject, "nextPageId");
            if(AppEventHub.isPurchased(appPurchase, nextPageId, builder.page))
                builder.openPage(nextPageId);
            else
            try
            {
                // Exceptions from starting the purchase are printed and swallowed, so they never
                // leave onClick.
                AppEventHub.getInstance().purchase(appPurchase, nextPageId);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        catch(JSONException jsonexception) { }
    }

    PurchaseClickListener(PageViewBuilder jsonpagebuilder, JSONObject jsonobject)
    {
        super();
        builder = jsonpagebuilder;
        attributes = jsonobject;
    }
    final JSONObject attributes;
    final PageViewBuilder builder;

}
