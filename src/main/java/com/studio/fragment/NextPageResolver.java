package com.studio.fragment;

import android.content.Context;

import app.cache.db.SettingsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads nextPageId from the items of the page JSON's "init" object.
 */
public class NextPageResolver {

    private JSONObject json;
    private Context context;

    /**
     * Returns the nextPageId of the last item. Returns null if items is empty or if any required
     * key is missing, because getString throws; an item's action is optional.
     */
    public String getNextPageId() {
        try {
            JSONArray ja = json.getJSONObject("init").getJSONArray("items");
            String nextPageId = null;
            for (int in = 0; in < ja.length(); in++) {
                JSONObject object = ja.getJSONObject(in);
                JSONObject atributs = object.getJSONObject("attributs");
                nextPageId = atributs.getString("nextPageId");
                String action;
                // An item whose action is clearNextPageCatch also empties the stored "saveNext"
                // entry for its page id.
                if ((action=atributs.optString("action", null)) != null && action.compareTo("clearNextPageCatch") == 0) {

                    SettingsManager settingmgr = new SettingsManager(context);

                    settingmgr.setString("saveNext" + nextPageId, "");

                }
            }
            return nextPageId;
        } catch (JSONException e) {

            return null;
        }

    }

    public NextPageResolver(JSONObject json, Context context) {

        this.json = json;
        this.context = context;
    }
}
