/*
 * Handles the response of a network request. A null or empty response shows the internet error.
 * Otherwise it re-reads a stored config file and keeps the first content item's items array in
 * library.downloadItems. It then downloads a zip from the requested item's updateLink, with the
 * device and user ids appended, using the library's callback.
 */
package com.studio.components.library;

import org.json.JSONException;
import org.json.JSONObject;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;
import com.studio.download.ZipDownloadTask;
import com.studio.utils.JsonUtils;
import app.cache.db.SettingsManager;
import app.base.util.view.BackgroundUtils;

class NetworkResponseHandler implements DownloadCallback {
    final GridLibrary library;

    NetworkResponseHandler(GridLibrary library) {
        this.library = library;
    }

    @Override
    public void onResponse(NetworkThread thread, String response) {
        thread.dismissProgress();
        if (response != null && response.length() > 0) {
            try {
                // The list comes from local storage, not from response. A parse failure shows the
                // error and returns before any download starts.
                String configString = JsonUtils.readStorageFile("0up1122.sto", library.activity);
                JSONObject firstItem = new JSONObject(configString).getJSONObject("content")
                        .getJSONArray("items").getJSONObject(0);
                library.downloadItems = firstItem.getJSONArray("items");
            } catch (JSONException e) {
                library.activity.showMessage(library.activity.getString(StringRes.internet_error));
                return;
            }
            // thread.tag is cast to the JSONObject item that the request was made for.
            JSONObject item = (JSONObject) thread.tag;
            SettingsManager prefs = new SettingsManager(library.activity);
            // The ids are appended with a leading "&", joining any query string already in
            // updateLink.
            String updateLink = JsonUtils.getString(item, "updateLink")
                    + "&did=" + BackgroundUtils.getDeviceId(library.activity)
                    + "&uid=" + prefs.getString("userID");
            System.out.println("sss : " + updateLink);
            ZipDownloadTask download = new ZipDownloadTask(updateLink, library.activity,
                    library.createCallback());
            download.showProgress();
            download.start();
        } else {
            library.activity.showMessage(library.activity.getString(StringRes.internet_error));
        }
    }
}
