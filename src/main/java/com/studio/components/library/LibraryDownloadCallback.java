/*
 * Handles a library download reply. A non-empty reply is extracted into the download directory and
 * indexed for search, and styles are reloaded. The chosen list rows are then stored in
 * DownloadStore, each with a parentKey linking it to its section or to the page. Everything
 * depends on listView.selectedIndex, which ItemClickListener sets. After storing, a redraw is
 * posted to the UI thread if a list is current. A null or empty reply only shows a network error
 * toast and closes the progress indicator.
 */
package com.studio.components.library;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.data.extract.DownloadExtractor;
import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.database.DownloadEntry;
import com.studio.database.DownloadStore;
import com.studio.database.SearchTable;
import com.studio.download.DownloadCallback;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;

class LibraryDownloadCallback implements DownloadCallback {
    final LibraryListView listView;

    @Override
    public void onResponse(NetworkThread thread, String response) {
        if (response != null && response.length() > 0) {
            String path = JsonUtils.getDownloadDir(this.listView.page);
            File f = new File(path);
            // Creates the whole directory path when it is missing, before the extractor writes
            // into it.
            if (!f.isDirectory()) {
                f.mkdirs();
            }
            DownloadExtractor extractor = new DownloadExtractor(response, path, this.listView.page);
            extractor.extract();
            // extractor.files is only read after extract() has filled it.
            SearchTable.getInstance(this.listView.page).saveDownloads(extractor.files, this.listView.page, this.listView.page.stateFlag);
            StyleFactory.getInstance(this.listView.page).loadStyles("foundation.sto", this.listView.page);
            thread.dismissProgress();
            // The page key is the default parent; each branch below may replace it.
            String key = this.listView.getPageKey();
            JSONObject vi = null;
            // If selectedIndex is out of range, the exception is ignored and vi stays null.
            try {
                vi = this.listView.visibleItems.getJSONObject(this.listView.selectedIndex);
            } catch (JSONException e2) {

            }
            DownloadStore store = DownloadStore.getInstance(this.listView.page);
            String section = JsonUtils.optString(vi, "isSection");
            // An ordinary item gets the nearest section above it as parent, or the page itself
            // when none is found.
            if (section == null || section.compareTo("true") != 0) {
                // Look backwards for the section this item belongs to.
                boolean foundSection = false;
                // Scans upward from the row before the selection. For example, with selectedIndex
                // 5 and a section at row 2, rows 4 and 3 are skipped. Row 2 is then saved under
                // the page key and its key becomes the parent.
                for (int i = this.listView.selectedIndex - 1; i >= 0; i--) {
                    JSONObject temp;
                    try {
                        temp = this.listView.visibleItems.getJSONObject(i);
                    } catch (JSONException e) {
                        break;
                    }
                    section = JsonUtils.optString(temp, "isSection");
                    if (section == null || section.compareTo("true") != 0) {
                        continue;
                    }
                    try {
                        JSONObject attributes = temp.getJSONObject("attributs");
                        // The section row itself is stored too, under the page key, before its key
                        // is used for the item.
                        saveEntry(temp, this.listView.getPageKey(), DownloadStore.getInstance(this.listView.page));
                        key = attributes.getString("key");
                        foundSection = true;
                    } catch (JSONException e) {

                    }
                    // The scan stops at the first section even when reading its attributes failed;
                    // foundSection then stays false and the page key is used.
                    break;
                }
                if (!foundSection) {
                    key = this.listView.getPageKey();
                }
                saveEntry(vi, key, store);
            } else {
                // A selected section is saved under the page key, and its own key becomes the
                // parent of each following row until the next section or the end. For example,
                // with sections at rows 2 and 6, selecting row 2 saves rows 2 to 5.
                key = saveEntry(vi, key, store);
                int i = this.listView.selectedIndex;
                while (true) {
                    i++;
                    if (this.listView.visibleItems.length() <= i) {
                        break;
                    }
                    try {
                        JSONObject temp = this.listView.visibleItems.getJSONObject(i);
                        section = JsonUtils.optString(temp, "isSection");
                        if (section == null || section.compareTo("true") != 0) {
                            saveEntry(temp, key, store);
                        } else {
                            break;
                        }
                    } catch (JSONException e) {
                        break;
                    }
                }
            }
            // DownloadSuccessRunnable dereferences LibraryListView.current, so the redraw is only
            // posted when one exists.
            if (LibraryListView.current != null) {
                this.listView.page.runOnUiThread(new DownloadSuccessRunnable(this));
            }
            return;
        }
        // Reached only for a null or empty reply.
        this.listView.page.showToast(this.listView.page.getResources().getString(StringRes.internet_error));
        thread.dismissProgress();
    }

    /**
     * Stores one list row as a DownloadEntry under the given parent key and returns the row's own
     * key. If the attributes or their key are missing, it returns the parent key unchanged and the
     * entry's key stays unset.
     */
    private String saveEntry(JSONObject item, String key, DownloadStore store) {
        DownloadEntry entry;
        entry = new DownloadEntry();
        entry.parentKey = key;
        try {
            JSONObject vi = item.getJSONObject("attributs");
            entry.key = vi.getString("key");
            key = entry.key;
            // getJSONObject returns the object held inside item, so nextPageId also lands in the
            // stored text and in visibleItems.
            vi.put("nextPageId", entry.key);
        } catch (JSONException e) {

        }
        // Each quoted "visible" in the serialized text becomes the bare word none.
        String temp = item.toString().replace("\"visible\"", "none");
        int pos = temp.indexOf("\"name\":\"price\"");
        if (pos >= 0) {
            int i = pos;
            // Walks back from the price field to the nearest closing brace before it.
            while (i > 0) {
                if (temp.charAt(i) == '}') {
                    break;
                }
                i--;
            }
            // Removes the text between that brace's following comma and the price field. For
            // example, in a},{"id":3,"name":"price" the part {"id":3, is cut, leaving
            // a},"name":"price". String.replace removes every other occurrence of that part as
            // well.
            if (i < pos && i > 0) {
                String part = temp.substring(i + 2, pos);
                temp = temp.replace(part, "");
            }
        }
        entry.content = temp;
        store.save(entry);
        return key;
    }

    LibraryDownloadCallback(LibraryListView listView) {
        this.listView = listView;
    }
}
