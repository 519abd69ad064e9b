/*
 * Click handler for the update toast. It reads the page's stored update URL from the settings key
 * pageUpdateURL plus the page id. When a URL is present, it starts a NamedDownloadTask whose reply
 * goes to the fragment's newPageListener, and then hides the toast.
 */
package com.studio.fragment;

import android.view.View;

import app.cache.db.SettingsManager;
import com.studio.download.NamedDownloadTask;

/**
 * Downloads the page update when the update toast is clicked.
 */
class UpdateClickListener implements View.OnClickListener {

    final JsonPageFragment fragment;

    UpdateClickListener(JsonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsManager sm = new SettingsManager(fragment.activity);
        // The key is built from the page id; for example, page id 12 reads pageUpdateURL12.
        String url = sm.getString(new StringBuilder().append("pageUpdateURL")
                .append(fragment.pageId).toString());
        // With no stored URL, the click does nothing and the toast stays visible.
        if (url != null && url.length() > 0) {
            android.support.v4.app.ConvertUtils.log(new StringBuilder()
                    .append("state : ").append(fragment.pageId).toString());
            NamedDownloadTask dl = new NamedDownloadTask(url,
                    fragment.activity, fragment.newPageListener(), fragment);
            dl.showProgress();
            dl.start();
            // The toast is hidden only after the download has started; the field is cleared so it
            // is not hidden twice.
            if (fragment.updateToast != null) {
                fragment.updateToast.hide();
                fragment.updateToast = null;
            }
        }
    }
}
