package com.studio;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

/**
 * The application of every test (robolectric.properties): each test gets a new data folder, so the
 * stores, settings cache, styles and the billing stand-in's bought items that the app keeps in
 * static fields start over before it.
 */
public class TestApplication extends Application implements TestLifecycleApplication {
	private static final String[] SINGLETONS = {"app.cache.db.DatabaseHelper", "app.cache.db.SettingsManager",
			"com.studio.components.user.CityTable", "com.studio.database.FavoriteStore",
			"com.studio.database.ReadContinueStore", "com.studio.database.SearchTable",
			"com.studio.database.DownloadStore", "com.studio.database.StationTable",
			"com.studio.database.NotificationStore", "com.studio.database.TestingStore",
			"com.studio.database.EducationStore", "com.studio.database.DictionaryStore",
			"com.studio.utils.StyleFactory"};

	@Override
	public void beforeTest(Method method) {
		try {
			for (String name : SINGLETONS) {
				Field instance = Class.forName(name).getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
			Field cache = Class.forName("app.cache.db.SettingsManager").getDeclaredField("cache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
			Field path = Class.forName("app.cache.db.DatabaseHelper").getDeclaredField("databasePath");
			path.setAccessible(true);
			path.set(null, "");
			Field purchased = Class.forName("com.studio.billing.StoreBilling").getDeclaredField("purchased");
			purchased.setAccessible(true);
			((Set<?>) purchased.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void prepareTest(Object test) {
	}

	/**
	 * Lets the AsyncTasks that the test queued (picture loads) finish and hand over their results
	 * here: a result posted later would run in the next test's set-up, before its application
	 * exists. Twice, since a thumbnail's result starts its full-size load.
	 */
	@Override
	public void afterTest(Method method) {
		for (int round = 0; round < 2; round++) {
			CountDownLatch drained = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
			try {
				drained.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
