/*
 * Asks for confirmation before sharing the clicked view's tag text. The tag's toString becomes the
 * message and share_message the title. A ShareTextCallback bound to the same view does the sharing
 * when the OK button, relabelled with the share string, is pressed.
 */
package com.studio.fragment;

import android.view.Gravity;
import android.view.View;

import com.studio.LayoutRes;
import com.studio.StringRes;

class ShareClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        String message = view.getTag().toString();
        String title = builder.page.getString(StringRes.share_message);
        ShareMessageDialog sharemessagedialog = new ShareMessageDialog(this, builder.page, message, title, new ShareTextCallback(this, view),
                LayoutRes.dialog_share_message);
        sharemessagedialog.okButton.setText(builder.page.getString(StringRes.share));
        // These settings are applied after construction, so they win over whatever the dialog
        // layout set.
        sharemessagedialog.titleView.setVisibility(View.VISIBLE);
        sharemessagedialog.messageView.setGravity(Gravity.RIGHT);
        sharemessagedialog.show();
    }

    ShareClickListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        builder = jsonpagebuilder;
    }
    final PageViewBuilder builder;

}
