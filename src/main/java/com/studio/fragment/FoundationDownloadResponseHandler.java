/*
 * Callback for the foundation download. An empty reply shows the internet-error text and stops.
 * Otherwise it extracts the reply into the download directory, records the extracted files in the
 * search table under the page's downloadKey, reloads styles from foundation.sto, dismisses the
 * progress and reloads the page through pageState. Each step depends on the one before it.
 */
package com.studio.fragment;

import java.io.File;

import app.core.data.extract.DownloadExtractor;
import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;
import com.studio.database.SearchTable;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;

/**
 * Handles the response of the foundation download: extracts it into the
 * download directory, stores the downloads, reloads the styles and the page.
 */
class FoundationDownloadResponseHandler implements DownloadCallback {

    final PageViewBuilder owner;

    FoundationDownloadResponseHandler(PageViewBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(NetworkThread t, String response) {
        if (response == null || response.length() <= 0) {
            owner.page.showMessage(owner.page.getResources().getString(
                    StringRes.internet_error));
            t.dismissProgress();
            return;
        }
        String downloadDir = JsonUtils.getDownloadDir(owner.page);
        File f = new File(downloadDir);
        // The directory is created first so the extractor has a place to write.
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        DownloadExtractor extractor = new DownloadExtractor(
                response, downloadDir, owner.page);
        extractor.extract();
        // extractor.files is read only after extract() has run, so the saved list matches what was
        // written to disk.
        SearchTable.getInstance(owner.page)
                .saveDownloads(extractor.files,
                        owner.page,
                        owner.page.downloadKey);
        // The styles are read from foundation.sto, which the extraction above supplies, so they
        // must load after extraction.
        StyleFactory.getInstance(
                owner.page).loadStyles("foundation.sto",
                owner.page);
        t.dismissProgress();
        // The reload comes last, after styles and files are in place.
        owner.pageState.reloadPage();
    }
}
