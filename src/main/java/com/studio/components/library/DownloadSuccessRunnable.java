/*
 * Posted to the UI thread once a library download is stored. It redraws the current list, shows a
 * success toast and leaves the page.
 */
package com.studio.components.library;

import com.studio.StringRes;

class DownloadSuccessRunnable implements Runnable {
    final LibraryDownloadCallback callback;

    DownloadSuccessRunnable(LibraryDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Rebuilds the list from the static current instance's own saved setup arguments, so the
        // same data and sizes are used; current must be non-null, which LibraryDownloadCallback
        // checks before posting.
        LibraryListView.current.setup(LibraryListView.current.fragment, LibraryListView.current.sourceData,
                LibraryListView.current.cellWidth, LibraryListView.current.cellHeight, LibraryListView.current.sectionAttributes);
        this.callback.listView.page.showToast(this.callback.listView.page.getString(StringRes.msg_get_success));
        this.callback.listView.page.onBackPressed();
    }
}
