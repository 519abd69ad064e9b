/*
 * Handles a tap on a page row of an education book. Nothing happens while the current row still
 * has time remaining. Otherwise it updates and saves the reading progress, schedules a
 * notification when the next page is a timed test, clears notifications for the tapped page,
 * starts a sync and opens the page. The position field is the tapped row's index in visibleItems.
 */
package com.studio.components.library;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.db.DatabaseManager;
import com.studio.StringRes;
import com.studio.database.EducationStore;
import com.studio.database.NotificationStore;
import com.studio.utils.JsonUtils;

class EducationPageClickListener implements View.OnClickListener
{
	final EducationBookListView listView;

	final int position;

	EducationPageClickListener(EducationBookListView listView, int position)
	{
		this.listView = listView;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// Element 1 of checkCurrentRow's result is read as a Long remaining time; any positive
		// value ignores the tap.
		long remaining = (Long) listView.checkCurrentRow()[1];

		if (remaining > 0)
		{
			return;
		}

		// The read time is recorded only when the state is still 0. Tapping the last row sets
		// state 2 and any other row sets state 1; for example, with 5 items, position 4 gives
		// state 2.
		if (listView.progress.state == 0)
		{
			listView.progress.lastReadTime = System.currentTimeMillis();
		}
		if (position + 1 == listView.visibleItems.length())
		{
			listView.progress.state = 2;
		}
		else
		{
			listView.progress.state = 1;
		}

		DatabaseManager store = EducationStore.getInstance(listView.page);
		listView.updateProgressFraction(position);
		// The record is marked unsynced before it is saved and before startSync runs further down.
		listView.progress.synced = false;
		listView.updateNextText();
		store.update(listView.progress);

		String pageId = v.getTag().toString();
		int index = position + 1;
		// Only a row that has a following item can schedule a test notification.
		if (listView.visibleItems.length() > index)
		{
			JSONObject page = null;
			try
			{
				page = listView.visibleItems.getJSONObject(index);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			JSONObject json = null;

			try
			{
				// If the page could not be read, page is null, and the generic catches absorb the
				// resulting exceptions. nextPageId then stays empty and nothing is scheduled.
				json = page.getJSONObject("attributs");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			String nextPageId = "";
			try
			{
				nextPageId = json.getString("nextPageId");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// A next page whose id starts with "ts" gets a notification at its activeTime, which
			// falls back to 0 when the value does not parse.
			if (nextPageId.startsWith("ts"))
			{
				String activeTimeStr = JsonUtils.getString(json, "activeTime");
				long activeTime = android.support.v4.app.ConvertUtils.toLong(activeTimeStr, 0L);
				String notificationText = listView.page.getString(StringRes.msg_test_notification);
				NotificationStore.getInstance(listView.page).scheduleNotification(nextPageId, activeTime, notificationText);
			}
		}

		// Pending notifications for the page being opened are removed.
		NotificationStore.getInstance(listView.page).deleteByPageId(pageId);

		EducationStore.startSync(listView.updateLink, listView.page);
		// The page is opened first, and then the now-current fragment is reloaded.
		listView.fragment.openPage(pageId);
		listView.fragment.getCurrentFragment().reloadPage();
	}
}
