package com.studio.fragment;

import java.util.TimerTask;

/**
 * Scheduled task that passes the given page values to
 * JsonPageFragment.openUpdateLink().
 */
class DelayedPageOpenTask extends TimerTask {

    final JsonPageFragment fragment;
    final String pageId;
    final String updateLink;
    final String errorMessage;

    DelayedPageOpenTask(JsonPageFragment fragment, String pageId,
                        String updateLink, String errorMessage) {
        this.fragment = fragment;
        this.pageId = pageId;
        this.updateLink = updateLink;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread; the page is opened on the UI thread. The captured values
        // are passed on unchanged.
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.openUpdateLink(pageId, updateLink, errorMessage);
            }
        });
    }
}
