/*
 * Runs the app's main screen. onCreate installs the database, registers with AppEventHub and sets
 * the layout, then either calls initPage at once or, when a splash image is set, shows it and
 * calls initPage two seconds later from a Timer. initPage picks animations, schedules a repeating
 * notification alarm, shows any pending notification and adds the first JsonPageFragment to the
 * fragmentStack from BaseFragmentActivity. Back presses, menu clicks and page lookups then work on
 * that stack. onDestroy cancels the splash timer, stops the shared media players and unregisters
 * from the hub.
 */
package com.studio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import app.dialog.ImageMessageDialog;
import app.cache.db.SettingsManager;
import app.base.util.view.BackgroundUtils;
import app.image.BitmapFetcher;

import com.base.element.boxingMenu.listener.OnItemClickListener;
import com.base.network.CheckValidReceive;
import com.base.page.BaseFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.studio.event.AppEventHub;
import com.studio.download.DownloadTask;
import com.studio.fragment.JsonPageFragment;
import com.studio.notify.BookNotifyReceive;
import com.studio.notify.BookNotifyReceiveBroadcast;
import com.studio.utils.SyncedMediaPlayer;
import com.studio.utils.MediaPlayerMe;

import java.util.Timer;

public class FirstPage extends BaseFragmentActivity implements
		OnItemClickListener {
	/**
	 * Target of onItemClick. It is assigned only through setFragment, so setFragment must run
	 * before a menu item is clicked.
	 */
	private JsonPageFragment fragment;
	public int stateFlag = 0;
	/** Counts the splash time; null when no splash is shown. */
	Timer splashTimer;

	/**
	 * Picks up optional page and start animations by resource name. getIdentifier returns 0 when
	 * no such resource exists, so the current animation fields are then kept. For example, if
	 * page_animation_name is "page", this looks up anim/page_in and anim/page_out. Runs on the UI
	 * thread, also when a splash is shown first.
	 */
	void initPage() {

		String animationName = getString(StringRes.page_animation_name);
		animationName += "_in";
		int animIndex = getResources().getIdentifier(animationName, "anim", getPackageName());
		if (animIndex > 0) {
			pageInAnim = animIndex;
		}

		animationName = getString(StringRes.page_animation_name);
		animationName += "_out";
		animIndex = getResources().getIdentifier(animationName, "anim", getPackageName());
		if (animIndex > 0) {
			pageOutAnim = animIndex;
		}

		animationName = getString(StringRes.start_animation_name);
		animationName += "_in";
		animIndex = getResources().getIdentifier(animationName, "anim", getPackageName());
		if (animIndex > 0) {
			startInAnim = animIndex;
		}

		animationName = getString(StringRes.start_animation_name);
		animationName += "_out";
		animIndex = getResources().getIdentifier(animationName, "anim", getPackageName());
		if (animIndex > 0) {
			startOutAnim = animIndex;
		}

		CheckValidReceive.startCheck(this);
		BookNotifyReceive.saveNotificationDate(this);
		BookNotifyReceive.updateNotifications(this);

		Intent notifyIntent = new Intent(this, BookNotifyReceiveBroadcast.class);
		// The fixed request code 10045 with FLAG_UPDATE_CURRENT makes later calls return the same
		// PendingIntent, so running initPage again replaces the alarm rather than adding a second
		// one.
		PendingIntent pendingNotIntent = PendingIntent.getBroadcast(this, 10045,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager)getSystemService(this.ALARM_SERVICE);
		// 1000 * 60 * 150 is 9,000,000 ms, or 150 minutes, so the first broadcast comes about two
		// and a half hours from now and then about every 150 minutes. setInexactRepeating lets the
		// system shift these times.
		long firstTime = System.currentTimeMillis() + (1000 * 60 * 150);
		long interval = (1000 * 60 * 150);
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				firstTime, interval, pendingNotIntent);

		showPendingNotification();

		// A page stored under "hasUpdate" is opened instead of the background page
		String deadApp = new SettingsManager(this).getString("hasUpdate");
		if (deadApp != null && deadApp.length() != 0) {
			// The flag is cleared before the page opens, so a stored page is opened once. The link
			// key is the prefix plus the id, so the id news reads pageUpdateURLnews.
			new SettingsManager(this).setString("hasUpdate", "");
			String link = new SettingsManager(this).getString("pageUpdateURL"
					+ deadApp);
			JsonPageFragment deadPrev = new JsonPageFragment(deadApp, link,
					this);
			// Marked opened so that onBackPressed calls BackgroundUtils.resetState when this page
			// is left.
			deadPrev.opened = true;
			pushFragment(deadPrev);
		} else {
			hideKeyboard();
			super.addFragment(new JsonPageFragment("bg", this), IdRes.rlMain,
					false);
		}

	}

	@Override
	public void onBackPressed() {
		// Only a fragment whose class is exactly JsonPageFragment is handled. A subclass fails the
		// getClass test and gets only the media pause, the download count reset and the default
		// back.
		Fragment frag = super.getCurrentFragment();
		JsonPageFragment jsonFragment = null;
		if (frag != null && frag.getClass() == JsonPageFragment.class) {
			jsonFragment = (JsonPageFragment) frag;
		}
		if (jsonFragment != null)
			jsonFragment.attachActivity(this);
		// Remove the toast if exists.
		if (jsonFragment != null && jsonFragment.updateToast != null) {
			jsonFragment.updateToast.cancel();
			jsonFragment.updateToast = null;
		}
		
		MediaPlayerMe.pauseAllIfBack();
		DownloadTask.resetCount();

		// If fragment consumes back then don't proceed
		if (jsonFragment != null && jsonFragment.closeOpenList() == false) {
			return;
		}

		// A page whose backAndroidLink is home empties the whole stack through clearStack instead
		// of going back one page.
		if (jsonFragment != null && jsonFragment.backAndroidLink != null
				&& jsonFragment.backAndroidLink.compareTo("home") == 0) {
			clearStack();

		} else {
			super.onBackPressed();
		}

		if (jsonFragment != null && jsonFragment.opened)
			BackgroundUtils.resetState(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics errors are swallowed, so a tracking failure cannot stop the activity from
		// starting. The app_name string is found by name at run time.
		try {
			// Start the analytics tracking
			EasyTracker.getInstance(this).activityStart(this);
			Resources r = getResources();
			String title = r.getText(r.getIdentifier("app_name", "string",
					getPackageName())).toString();
			EasyTracker.setResourcePackageName(title);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called from NotifyImageLoader's own thread, so the dialog is handed to the UI thread through
	 * runOnUiThread.
	 */
	void showNotifyDialog(final Bitmap image, final String message) {
		runOnUiThread(new NotifyDialogTask(this, message, image));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		try {
			// Stop the analytics tracking
			EasyTracker.getInstance(this).activityStop(this);
		} catch (Exception e) {

		}
	}

	/**
	 * Matches curFrag by identity and returns the entry just below it. For stack [A, B, C] and
	 * curFrag C it returns B, and it returns null when curFrag is at index 0 or not on the stack.
	 * The entry below is cast to JsonPageFragment.
	 */
	public JsonPageFragment getPreviousFragment(JsonPageFragment curFrag) {
		for (int i = 0; i < fragmentStack.size(); i++) {
			if (fragmentStack.get(i) == curFrag && (i - 1) >= 0)
				return (JsonPageFragment)fragmentStack.get(i - 1);
		}
		return null;
	}
	
	public RelativeLayout getMainLayout() {
		return (RelativeLayout) findViewById(IdRes.rlMainFirst);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onItemClick(View view, int position) {
		fragment.openMenuItem(position);
	}

	/**
	 * Compares by identity, so a different instance with the same pageId still counts as not in
	 * the stack. findPage is the lookup by pageId.
	 */
	public boolean isNotInStack(JsonPageFragment page) {
		for (int i = 0; i < fragmentStack.size(); i ++) {
			if (fragmentStack.get(i) == page)
				return false;
		}
		return true;
	}

	public void showFragment(Fragment fragment) {
		hideKeyboard();
		super.addFragment(fragment, IdRes.rlMain);

	}

	public void hideKeyboard() {
		// When no view has focus, getCurrentFocus returns null and the exception that follows is
		// caught, so the call then does nothing.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Returns the topmost open page with the same page id as the given one, or the given one.
	 */
	public JsonPageFragment findPage(JsonPageFragment page) {
		// Walks from the top down, so the newest match wins when several open pages share a
		// pageId.
		for (int i = fragmentStack.size() - 1; i >= 0; i--) {
			Fragment open = fragmentStack.get(i);
			if (open instanceof JsonPageFragment
					&& ((JsonPageFragment) open).pageId.equals(page.pageId))
				return (JsonPageFragment) open;
		}
		return page;
	}

	/** The drawer list's padding at its start, in px. */
	public int getDrawerPaddingStart() {
		return findViewById(IdRes.left_drawer).getPaddingStart();
	}

	/** The drawer list's padding at its end, in px. */
	public int getDrawerPaddingEnd() {
		return findViewById(IdRes.left_drawer).getPaddingEnd();
	}

	public void setFragment(JsonPageFragment fragment) {
		this.fragment = fragment;
	}

	public void pushFragment(Fragment fragment) {
		hideKeyboard();
		super.addFragment(fragment, IdRes.rlMain, true);
	}

	public void clearStack() {
		// Pops until the stack is empty and removes each non-null entry from the screen.
		while (fragmentStack.size() > 0) {
			Fragment top = fragmentStack.pop();
			if (top != null) {
				removeFragment(top);
			}
		}
	}
	
	public void showPendingNotification() {
		String str = new SettingsManager(this).getString("notificationMessage");
		if (str != null && str.length() != 0) {
			// Clear the pending notification
			new SettingsManager(this).setString("notificationMessage", "");
			
			String bitmapEncodedImage = new SettingsManager(this).
					getString("base64NotifyImage");
			String imageURL = new SettingsManager(this).
					getString("imageURL");
			// If the stored image text is empty or the word null, the image is downloaded from
			// imageURL on a new thread and the dialog comes later through showNotifyDialog.
			// Otherwise the base64 text is decoded and the dialog is shown at once.
			if (bitmapEncodedImage.length() > 0 && !bitmapEncodedImage.equals("null")) {
				Bitmap image = BitmapFetcher.decodeBase64(bitmapEncodedImage);
				ImageMessageDialog msgDialog = new ImageMessageDialog
						(this, str, "", null, image);
				msgDialog.show();
				
			} else {
			
				new Thread(new NotifyImageLoader(this, imageURL, str)).start();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// super.onActivityResult is not called here: results reach listeners through AppEventHub,
		// and handleActivityResult leads to the base handling.
		AppEventHub.getInstance().dispatchActivityResult(requestCode,
				resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// If the base onCreate throws, the activity finishes and resets the background state
			// without installing the database, registering or setting the layout.
			super.onCreate(savedInstanceState);
		}
		catch (Exception e) {
			this.finish();
			BackgroundUtils.resetState(this);
			return;
		}
		System.out.println("Source Version 960210");
		app.cache.db.DatabaseHelper.getInstance(this).installDatabase(this);
		AppEventHub.getInstance().register(this);
		setContentView(LayoutRes.main);
		RelativeLayout rl = getMainLayout();
		
		String imgName = getResources().getString(StringRes.splash_file);
		// An empty splash_file name skips the splash and calls initPage at once.
		if (imgName.length() > 0) {
			Bitmap bitmap = BitmapFetcher.fetchBitmap(imgName, this);
			Drawable d = new BitmapDrawable(bitmap);
			rl.setBackgroundDrawable(d);
			
			// The Timer hands initPage to the UI thread once the 2000 ms delay ends.
			splashTimer = new Timer();
			splashTimer.schedule(new SplashTimerTask(this), 2000);
		}
		else
			initPage();
	}

	@Override
	protected void onDestroy() {
		// A page closed during the splash does not start its first page.
		if (splashTimer != null) {
			splashTimer.cancel();
		}
		// Takes the shared player before clearing it, so the instance that may still be playing is
		// the one stopped. Errors from stop are ignored.
		MediaPlayerMe mPlayer = MediaPlayerMe.getInstance(this);
		MediaPlayerMe.clearInstance();
		
		if (mPlayer.isPlaying()) {
			try {
				mPlayer.stop();
			} catch (Exception e) {}
		}
		
		SyncedMediaPlayer syncedMediaPlayer = SyncedMediaPlayer.
				getSharedInstance(this, null);
		SyncedMediaPlayer.clearInstance();
		
		if (syncedMediaPlayer.isPlaying()) {
			try {
				syncedMediaPlayer.stop();
			} catch (Exception e) {}
		}

		MediaPlayerMe.clearAll();

		super.onDestroy();
		// Unregistering after super.onDestroy pairs with the register call in onCreate.
		AppEventHub.getInstance().unregister();
	}

	
}
