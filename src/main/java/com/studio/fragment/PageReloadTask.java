package com.studio.fragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds the page layout. Clears the current views and parses the json
 * page file again.
 */
class PageReloadTask implements Runnable {

    final JsonPageFragment fragment;

    PageReloadTask(JsonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // All three sections are emptied before rebuilding, so no views are added twice.
        fragment.headerLayout.removeAllViews();
        fragment.footerLayout.removeAllViews();
        fragment.contentLayout.removeAllViews();

        int baseWidth = fragment.activity.getScreenWidth();
        int baseHeight = fragment.activity.getScreenHeight();

        int screenWidth = android.support.v4.app.ConvertUtils.pxToDp(baseWidth,
                fragment.activity);
        int screenHeight = android.support.v4.app.ConvertUtils.pxToDp(baseHeight,
                fragment.activity);

        String jsonStr = fragment.loadPageJson();
        JSONObject pageObject = null;
        // If the JSON is invalid, pageObject stays null and is still passed to applyLayoutSections.
        try {
            pageObject = new JSONObject(jsonStr);
        } catch (JSONException e) {

        }
        fragment.applyLayoutSections(screenWidth, screenHeight, pageObject);
    }
}
