/*
 * Click handler for the row after the current lesson. If the current row is unread (state 0), it
 * asks the reader to read it. Otherwise, while time remains, it shows the wait message with the
 * time filled in. Once the time text is empty and no time remains, it removes the row's pending
 * notification, closes the open list and opens the tagged page.
 */
package com.studio.components.library;

import android.view.View;

import com.base.page.BaseFragmentActivity;
import com.studio.StringRes;
import com.studio.database.NotificationStore;

class UnlockPageClickListener implements View.OnClickListener {
    final EducationBookListView bookListView;

    UnlockPageClickListener(EducationBookListView listView) {
        this.bookListView = listView;
    }

    @Override
    public void onClick(View view) {
        // Example: lastReadTime 10:00 and activeTime 2 h, clicked at 11:30, leave 30 minutes.
        long remaining = (bookListView.activeTime + bookListView.progress.lastReadTime) - System.currentTimeMillis();
        String timeString = android.support.v4.app.ConvertUtils.remainingTimeText(remaining);
        BaseFragmentActivity activityToShow;
        String message;
        if (bookListView.progress.state == 0) {
            activityToShow = bookListView.page;
            message = bookListView.page.getString(StringRes.msg_please_read);
        } else {
            // An empty time text with time still left, or an empty page id, does nothing.
            if (timeString.length() <= 0) {
                if (remaining <= 0 && bookListView.progress.state >= 1) {
                    // The tag is the nextPageId set by createItemView.
                    String pageId = view.getTag().toString();
                    if (pageId.length() > 0) {
                        NotificationStore.getInstance(bookListView.page).deleteByPageId(pageId);
                        bookListView.fragment.getPageState().closeOpenList();
                        bookListView.fragment.openPage(pageId);
                        return;
                    }
                }
                return;
            }
            activityToShow = bookListView.page;
            message = bookListView.page.getString(StringRes.msg_active_after_time);
            message = message.replace("؟؟؟", timeString);
        }
        activityToShow.showMessage(message);
    }
}
