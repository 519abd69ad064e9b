package com.studio.fragment;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A LinearLayout container of a form that keeps the form url, the next page
 * id and the success message.
 */
class FormLayout extends LinearLayout {

    /**
     * All three stay null until assigned, because the constructor sets none of them.
     */
    public String url;
    public String nextPageId;
    public String message;

    public FormLayout(PageViewBuilder owner, Context context) {
        super(context);
    }

}
