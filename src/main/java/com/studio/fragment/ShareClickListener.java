package com.studio.fragment;

import android.view.View;

import com.studio.LayoutRes;
import com.studio.StringRes;

/**
 * Shows the clicked view's tag text in a share dialog; confirming hands it to ShareTextCallback.
 */
class ShareClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        String s = view.getTag().toString();
        String s1 = fragment.page.getString(StringRes.share_message);
        ShareMessageDialog sharemessagedialog = new ShareMessageDialog(this, fragment.page, s, s1, new ShareTextCallback(this, view),
                LayoutRes.dialog_share_message);
        // Button text, title visibility and gravity are set before show(), so the dialog appears
        // already configured.
        sharemessagedialog.okButton.setText(fragment.page.getString(StringRes.share));
        sharemessagedialog.titleView.setVisibility(View.VISIBLE);
        // 5 is Gravity.RIGHT, so the message text is right-aligned.
        sharemessagedialog.messageView.setGravity(5);
        sharemessagedialog.show();
    }

    ShareClickListener(PageViewBuilder jsonpagebuilder)
    {
        super();
        fragment = jsonpagebuilder;
    }
    final PageViewBuilder fragment;

}
