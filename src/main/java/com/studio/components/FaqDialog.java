/*
 * Input dialog where the user types a question, with an extra button that opens the FAQ page
 * instead. Its package fields hold what its two listeners read at click time: the fragment, the
 * activity and two links from the nested "attributs" JSON object. Submit runs
 * FeedbackDialogListener against updateLinkOnline; the FAQ button runs FaqClickListener with
 * updateLink.
 */
package com.studio.components;

import android.view.View;

import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.StringRes;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;

import app.dialog.ActionCallback;
import app.dialog.InputDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqDialog extends InputDialog {
    /**
     * Field initializers run before the constructor body, so both listeners exist when the
     * constructor uses them; they read the other fields only when clicked.
     */
    private View.OnClickListener faqClickListener = new FaqClickListener(
            this);
    ActionCallback
            submitListener = new FeedbackDialogListener(
            this);
    PageViewBuilder fragment;

    String updateLink;
    String updateLinkOnline;
    FirstPage activity;
    private JSONObject attributes;

    public FaqDialog(FirstPage aActivity,
                     JSONObject aAttributes, PageViewBuilder aFragment) {
        super(aActivity, "", aActivity
                .getString(StringRes.msg_ask_question), null, null,
                LayoutRes.add_to_faq);
        fragment = aFragment;
        okCallback = submitListener;
        super.setupButtons();
        activity = aActivity;
        // If "attributs" is missing, attributes stays null and both links are read from that null.
        try {
            attributes = aAttributes
                    .getJSONObject("attributs");
        } catch (JSONException e) {
        }
        updateLinkOnline = JsonUtils.getString(
                attributes, "updateLinkOnline");
        updateLink = JsonUtils.getString(attributes,
                "updateLink");

        findViewById(IdRes.btnShowFaq)
                .setOnClickListener(faqClickListener);
    }
}
