/*
 * Tests of notification jobs driven by queued server commands. In the first, a message goes
 * through the alarm, broadcast receiver and intent service chain and is shown as a dialog at the
 * next start. In the second, a page update shows an update bar, installs the new page and clears a
 * launcher badge. CommandEndpoint queues commands on the StubServer rule. Opening the news page
 * makes the app fetch them, and waitForCommands waits until the reply has been applied.
 */
package com.studio;

import static com.studio.FirstPageTest.click;
import static com.studio.FirstPageTest.idle;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.texts;
import static com.studio.FirstPageTest.topPage;
import static com.studio.FirstPageTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import app.cache.db.SettingsManager;
import app.dialog.ImageMessageDialog;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.notify.NotifyReceive;
import com.studio.notify.NotifyReceiveBroadcast;
import com.studio.notify.ReminderTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import stub.CommandEndpoint;

@RunWith(RobolectricTestRunner.class)
public class NotifyJobsTest {
	@Rule
	public final StubServer server = new StubServer();
	private Application context;

	@Before
	public void setUp() throws Exception {
		ValueAnimator.clearAllAnimations();
		context = RuntimeEnvironment.getApplication();
		ReminderTest.freshInstall();
	}

	/** Waits in real time until the command reply has been handled. */
	void waitForCommands() throws InterruptedException {
		// A handled reply sets the setting UserVersion to "1". Each of up to 100 rounds waits 50
		// ms of real time and 50 ms of looper time.
		for (int i = 0; i < 100 && !"1".equals(new SettingsManager(context).getString("UserVersion")); i++) {
			Thread.sleep(50);
			idle(50);
		}
		// Fails here, rather than later, if the reply never arrived.
		assertEquals("1", new SettingsManager(context).getString("UserVersion"));
	}

	@Test
	public void queuedMessageShowsInDialogAtNextStart() throws Exception {
		click(start(), "اخبار"); // the news page asks for commands and sets the alarm
		waitForCommands();
		// Queued after the first fetch, so the service run below picks up the message, with an
		// image URL on the stub server.
		CommandEndpoint.queue(server, "notificationMessage", "پیام تازه از سرور", "base64NotifyImage", "",
				"imageURL", server.url("/file/rss1.png"));

		ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
		// Robolectric does not fire alarms by itself. Only the alarms whose PendingIntent targets
		// NotifyReceiveBroadcast are fired here.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
					.equals(NotifyReceiveBroadcast.class.getName()))
				alarms.fireAlarm(alarm);
		idle(10);
		Intent service;
		// Started services are taken off the queue until the NotifyReceive one appears; any others
		// the app started are skipped.
		do {
			service = shadowOf(context).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(NotifyReceive.class.getName()));
		// Runs the service's work on the test thread through handleIntent.
		Robolectric.buildIntentService(NotifyReceive.class, service).create().handleIntent();
		String stored = null;
		// The message lands in settings under notificationMessage, polled for up to 5 s of real
		// time.
		for (int i = 0; i < 100 && (stored == null || stored.length() == 0); i++) {
			Thread.sleep(50);
			stored = new SettingsManager(context).getString("notificationMessage");
		}

		// A fresh start shows the stored message.
		start();
		Dialog dialog = null;
		for (int i = 0; i < 100 && !(dialog instanceof ImageMessageDialog); i++) {
			Thread.sleep(50);
			idle(50);
			dialog = ShadowDialog.getLatestDialog();
		}
		assertTrue(dialog.isShowing());
		assertEquals("پیام تازه از سرور", ((ImageMessageDialog) dialog).messageView.getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(app.base.R.id.ivImage).getVisibility());
		// Showing the message clears the stored copy, so it is shown once.
		assertEquals("", new SettingsManager(context).getString("notificationMessage"));
	}

	/** Stands for a launcher's badge provider: keeps the count per package. */
	public static class LauncherBadges extends ContentProvider {
		/**
		 * Static, so the test can read what the provider instance created by Robolectric stored.
		 * It is cleared at the start of the test.
		 */
		static final Map<String, Integer> counts = new HashMap<String, Integer>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			// Stores the badgecount value under the package value.
			counts.put(values.getAsString("package"), values.getAsInteger("badgecount"));
			return uri;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Updates only a package already present, taken from the first selection argument. A
			// return of 0 tells the caller nothing matched.
			if (!counts.containsKey(args[0]))
				return 0;
			insert(uri, values);
			return 1;
		}

		public int delete(Uri uri, String selection, String[] args) {
			// Returns 1 when a count was removed and 0 otherwise.
			return counts.remove(args[0]) == null ? 0 : 1;
		}
	}

	@Test
	public void pageUpdateShowsBarAndTapInstallsItAndClearsTheBadge() throws Exception {
		ProviderInfo badges = new ProviderInfo();
		badges.authority = "com.sec.badge";
		badges.packageName = context.getPackageName();
		badges.name = LauncherBadges.class.getName();
		// The provider is registered with the package manager and created, so its authority
		// resolves to LauncherBadges.
		shadowOf(context.getPackageManager()).addOrUpdateProvider(badges);
		Robolectric.buildContentProvider(LauncherBadges.class).create(badges);
		LauncherBadges.counts.clear();
		// The command names the news page, a zip URL on the server for its update, and a badge
		// flag.
		CommandEndpoint.queue(server, "pageID", "news", "pageUpdateURL", server.url("/zip?pages=news"), "hasBadge", "1");

		FirstPage page = start();
		click(page, "اخبار");
		waitForCommands();
		// Applying the command set the badge count to 1. The page shown is still version 1 and has
		// no update bar yet.
		assertEquals(Integer.valueOf(1), LauncherBadges.counts.get(context.getPackageName()));
		assertTrue(texts(topPage(page)).contains("نسخه ۱ این صفحه"));
		assertFalse(texts(topPage(page)).contains("بروز رسانی"));

		page.onBackPressed();
		idle(1000);
		click(page, "اخبار");
		// The bar appears when the page is opened again.
		View bar = withText(topPage(page), "بروز رسانی");
		assertNotNull(bar);
		// The label may not take clicks itself, so parents are climbed until one has a listener.
		while (!bar.hasOnClickListeners())
			bar = (View) bar.getParent();
		bar.performClick();
		for (int i = 0; i < 100 && !texts(topPage(page)).contains("نسخه ۲ این صفحه"); i++) {
			Thread.sleep(50);
			idle(50);
		}
		assertTrue(texts(topPage(page)).contains("نسخه ۲ این صفحه"));
		// the reloaded page keeps its back button
		assertTrue(topPage(page).findViewById(IdRes.btnBack).isShown());
		// After the update, the pending page id and the badge flag are cleared, and the badge row
		// is deleted from the provider.
		assertEquals("", new SettingsManager(context).getString("pageIDnews"));
		assertEquals(0, new SettingsManager(context).getInt("hasBadge"));
		assertFalse(LauncherBadges.counts.containsKey(context.getPackageName()));
	}
}
