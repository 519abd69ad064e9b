package com.studio.fragment;

import app.cache.db.SettingsManager;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Checks whether an update url is stored for the page and, if so, shows the
 * update toast.
 */
class UpdateCheckTask implements Runnable {

    final JsonPageFragment fragment;
    final Style notice;

    UpdateCheckTask(JsonPageFragment fragment, Style notice) {
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override
    public void run() {
        SettingsManager sm = new SettingsManager(fragment.activity);
        // The key is "pageUpdateURL" plus the page id, the same key UpdateClickListener reads. A
        // null or empty url shows no toast.
        String url = sm.getString(new StringBuilder().append("pageUpdateURL")
                .append(fragment.pageId).toString());
        if (url != null && url.length() > 0) {
            fragment.showUpdateToast(notice);
        }
    }
}
