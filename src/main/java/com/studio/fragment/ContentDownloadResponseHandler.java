package com.studio.fragment;

import java.io.File;

import app.cache.db.SettingsManager;
import app.core.data.extract.DownloadExtractor;
import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;

/**
 * Callback invoked when the page content download finishes. It extracts the
 * response into the download directory, reloads the page styles, clears the
 * stored page id and finally reloads the current page view.
 */
class ContentDownloadResponseHandler implements DownloadCallback {

    final JsonPageFragment fragment;

    ContentDownloadResponseHandler(JsonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(NetworkThread t, String response) {
        // A null or empty body shows internet_error and dismisses the progress dialog. Nothing is
        // extracted in that case.
        if (response == null || response.length() <= 0) {
            fragment.activity
                    .showMessage(fragment.activity.getResources()
                            .getString(StringRes.internet_error));
            t.dismissProgress();
            return;
        }
        String downloadDir = JsonUtils.getDownloadDir(fragment.activity);
        File f = new File(downloadDir);
        // Creates the download directory, with any parents, before extraction writes into it.
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        DownloadExtractor extractor = new DownloadExtractor(
                response, downloadDir, fragment.activity);
        extractor.extract();
        // Styles are reloaded only after extraction, so they are read from the newly extracted
        // files.
        StyleFactory.getInstance(fragment.activity).loadStyles(
                "foundation.sto", fragment.activity);
        t.dismissProgress();

        SettingsManager sm = new SettingsManager(
                fragment.activity);
        // For page 12 the key is "pageID12". It is emptied and the page cache reset before the
        // reload, which comes last.
        String pageIDKey = new StringBuilder().append("pageID")
                .append(fragment.pageId).toString();
        sm.setString(pageIDKey, "");
        // The launcher badge counts the page updates the server announced; one is now installed.
        JsonPageFragment.decreaseBadges(fragment);
        fragment.pageJson = null;
        fragment.reloadPage();
    }
}
