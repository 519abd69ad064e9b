/*
 * Click handler that toggles which column an AppListView hides. When the builder's scroll listener
 * holds a list view of exactly the AppListView class, a list hiding nothing (index below zero)
 * gets the index read from "columnIndex" inside the attributes' "attributs" object. A list already
 * hiding a column gets -1, so the next click reads the index again. Any other list view is logged
 * and left alone.
 */
package com.studio.fragment;

import android.view.View;

import com.studio.components.AppListView;
import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HideColumnClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        int columnIndex = -1;
        // The class comparison is exact, so a subclass of AppListView goes to the error branch.
        if(builder.scrollListener != null && builder.scrollListener.getListView() != null && (com.studio.components.AppListView.class == builder.scrollListener.getListView().getClass()))
        {
            AppListView applistview = (AppListView)builder.scrollListener.getListView();
            if(applistview.getHideColumnIndex() < 0)
            {
                JSONObject jsonobject;
                try
                {
                    jsonobject = attributes.getJSONObject("attributs");
                    columnIndex = android.support.v4.app.ConvertUtils.toInt(JsonUtils.getString(jsonobject, "columnIndex"));
                }
                catch(JSONException jsonexception)
                {
                    // A JSONException returns before setHideColumnIndex, leaving the list as it
                    // was.
                    return;
                }
            }
            applistview.setHideColumnIndex(columnIndex);
        } else
        {
            android.support.v4.app.ConvertUtils.log("Error - List view for hide list column not exists .");
            return;
        }
    }

    HideColumnClickListener(PageViewBuilder jsonpagebuilder, JSONObject jsonobject)
    {
        super();
        builder = jsonpagebuilder;
        attributes = jsonobject;
    }
    final JSONObject attributes;
    final PageViewBuilder builder;

}
