/*
 * Click handler that hands off to PageViewBuilder.saveLastRead, passing the attributes given at
 * construction and true; the clicked view is not used.
 */
package com.studio.fragment;

import android.view.View;

import org.json.JSONObject;

class ToggleClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        builder.saveLastRead(attributes, true);
    }

    ToggleClickListener(PageViewBuilder jsonpagebuilder, JSONObject jsonobject)
    {
        super();
        builder = jsonpagebuilder;
        attributes = jsonobject;
    }
    final JSONObject attributes;
    final PageViewBuilder builder;

}
