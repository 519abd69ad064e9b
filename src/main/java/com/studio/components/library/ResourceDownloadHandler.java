/*
 * On a non-empty response, makes sure the download directory exists and extracts the response into
 * it. It then records the extracted files in SearchTable, reloads styles from foundation.sto, and
 * continues with GridLibrary.downloadSection. A null or empty response shows the internet error
 * instead.
 */
package com.studio.components.library;

import java.io.File;

import com.base.network.NetworkThread;
import com.studio.download.DownloadCallback;
import com.studio.database.SearchTable;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.StringRes;
import app.core.data.extract.DownloadExtractor;

class ResourceDownloadHandler implements DownloadCallback {
    final GridLibrary library;

    ResourceDownloadHandler(GridLibrary library) {
        this.library = library;
    }

    @Override
    public void onResponse(NetworkThread thread, String response) {
        thread.dismissProgress();
        if (response != null && response.length() > 0) {
            String downloadDir = JsonUtils.getDownloadDir(library.activity);
            File fileObj = new File(downloadDir);
            // The directory is created before extraction so the extractor has a target; the mkdirs
            // result is not checked.
            if (!fileObj.isDirectory()) {
                fileObj.mkdirs();
            }
            DownloadExtractor parser = new DownloadExtractor(response, downloadDir, library.activity);
            parser.extract();
            SearchTable searchTable = SearchTable.getInstance(library.activity);
            searchTable.saveDownloads(parser.files, library.activity, library.activity.stateFlag);
            // Styles are reloaded after extraction and indexing, and before downloadSection runs.
            StyleFactory.getInstance(library.activity).loadStyles("foundation.sto", library.activity);
            GridLibrary.downloadSection(library);
        } else {
            String message = library.activity.getResources().getString(StringRes.internet_error);
            library.activity.showMessage(message);
        }
    }
}
