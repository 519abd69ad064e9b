package com.studio.components.library;

import com.studio.StringRes;

class DownloadSuccessRunnable implements Runnable {
    final LibraryDownloadCallback callback;

    DownloadSuccessRunnable(LibraryDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LibraryListView.current.refresh(LibraryListView.current.fragment, this.callback.listView.sourceData,
                this.callback.listView.cellWidth, this.callback.listView.cellHeight, this.callback.listView.sectionAttributes);
        this.callback.listView.page.showToast(this.callback.listView.page.getString(StringRes.msg_get_success));
        this.callback.listView.page.onBackPressed();
    }
}
