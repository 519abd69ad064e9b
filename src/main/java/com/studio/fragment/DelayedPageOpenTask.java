package com.studio.fragment;

import java.util.TimerTask;

/**
 * Scheduled task that passes the given page values to
 * JsonPageFragment.openUpdateLink().
 */
class DelayedPageOpenTask extends TimerTask {

    final JsonPageFragment fragment;
    final String pageId;
    final String pageTitle;
    final String pageUrl;

    DelayedPageOpenTask(JsonPageFragment fragment, String pageId,
                        String pageTitle, String pageUrl) {
        this.fragment = fragment;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.pageUrl = pageUrl;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread; the page is opened on the UI thread. The captured values
        // are passed on unchanged.
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.openUpdateLink(pageId, pageTitle, pageUrl);
            }
        });
    }
}
