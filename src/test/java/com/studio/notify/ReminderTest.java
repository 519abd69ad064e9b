package com.studio.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.cache.db.DatabaseHelper;
import app.cache.db.SettingsManager;

import com.studio.database.NotificationStore;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * Each test starts as a fresh install: the settings cache, the reminder store and the database
	 * path are kept for the process, and would point at an earlier test's files.
	 */
	public static void freshInstall() throws Exception {
		Field cache = SettingsManager.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((Map) cache.get(null)).clear();
		Field store = NotificationStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		store.set(null, null);
		Field path = DatabaseHelper.class.getDeclaredField("databasePath");
		path.setAccessible(true);
		path.set(null, "");
	}

	@Test
	public void dueReminderRowsBecomeNotificationsOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		freshInstall();
		DatabaseHelper.getInstance(app).installDatabase(app);
		NotificationStore.getInstance(app).scheduleNotification("lesson1", 1, "درس یک را مرور کنید");
		NotificationStore.getInstance(app).scheduleNotification("lesson2", 3600000, "درس دو");
		Thread.sleep(10);

		// the reminder alarm that FirstPage sets, twice
		for (int i = 0; i < 2; i++) {
			app.sendBroadcast(new Intent(app, BookNotifyReceiveBroadcast.class));
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("درس یک را مرور کنید", shadowOf(shown.get(0)).getContentText());
		assertEquals(1, NotificationStore.getInstance(app).queryWhere("").size());

		// the clean-up service stops itself, so the next start creates it and cleans up again
		BookNotifyReceive service = Robolectric.buildService(BookNotifyReceive.class).create().get();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
