package com.studio.fragment;

import java.io.File;
import java.util.Hashtable;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;
import com.studio.download.DownloadTask;
import com.studio.utils.JsonUtils;

/**
 * Handles the json page file response. When the download fails, an error is
 * shown and the page is opened only if a cached copy exists.
 */
class PageDownloadResponseHandler implements DownloadCallback {

    final PageViewBuilder owner;
    final String errorMessage;
    final String pageId;
    final Hashtable params;
    final boolean pushOnStack;

    PageDownloadResponseHandler(PageViewBuilder owner, String errorMessage,
                                String pageId, Hashtable params, boolean pushOnStack) {
        this.owner = owner;
        this.errorMessage = errorMessage;
        this.pageId = pageId;
        this.params = params;
        this.pushOnStack = pushOnStack;
    }

    @Override
    public void onResponse(NetworkThread t, String response) {
        // On failure, the caller's errorMessage is used first, with internet_error as the
        // fallback. showMessageOnce avoids repeating the message.
        if (response == null || response.length() <= 0) {
            String message = errorMessage;
            if (message == null || message.length() <= 0) {
                message = owner.page.getResources().getString(StringRes.internet_error);
            }
            DownloadTask.showMessageOnce(message, owner.page);

            // A failed download still opens the page if a cached file exists. The path is the
            // download dir plus pageId plus ".sto", so pageId 12 gives "<downloadDir>12.sto".
            String cachedPath = JsonUtils.getDownloadDir(owner.page);
            cachedPath = new StringBuilder().append(cachedPath).append(pageId).append(".sto").toString();
            File f = new File(cachedPath);

            if (!f.exists()) {
                return;
            }

        }

        // Reached on success or when a cached copy exists. pushOnStack chooses pushFragment over
        // openFragment. The reply arrives on the download's thread; the page opens on the UI thread.
        owner.page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonPageFragment page = new JsonPageFragment(pageId, owner.page);
                page.pageParams = params;
                if (pushOnStack) {
                    owner.page.pushFragment(page);
                } else {
                    owner.page.openFragment(page);
                }
            }
        });
    }
}
