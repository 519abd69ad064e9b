/*
 * Drives the app's map, sound, web page, SMS and call screens end to end under Robolectric.
 * start() opens the first page, open() walks the menu by button labels, and each test checks
 * through Robolectric shadows what reached the device services. The StubServer rule answers the
 * app's requests on localhost and records them in received, which the sound test counts. Helpers
 * such as click, idle, find, topPage and waitUntil come from the other test classes.
 */
package com.studio;

import static com.studio.FirstPageTest.click;
import static com.studio.FirstPageTest.idle;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.topPage;
import static com.studio.GalleryJobsTest.find;
import static com.studio.GalleryJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.db.SettingsManager;
import app.dialog.CallDialog;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.dialog.WaitDialog;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.components.AutoHideScrollListener;
import com.studio.components.OsmMap;
import com.studio.components.PlaySoundButton;
import com.studio.components.SmsDialog;
import com.studio.components.StudioWebView;
import com.studio.fragment.JsonPageFragment;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.MediaPlayerMe;
import com.studio.utils.SyncedMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.config.Configuration;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;


/** The map, sound, web page, SMS and call jobs. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
	/**
	 * A new server for each test, since JUnit builds a new test instance per test, so received
	 * holds only this test's requests.
	 */
	@Rule
	public final StubServer server = new StubServer();

	@Before
	public void setUp() throws Exception {
		// Stops animations queued by an earlier test so they do not run into this one.
		ValueAnimator.clearAllAnimations();
	}

	/**
	 * Opens the menu entry that groups these jobs, then the named button, and returns the same
	 * page.
	 */
	static FirstPage open(FirstPage page, String button) {
		click(page, "نقشه، آب‌وهوا و تماس");
		click(page, button);
		return page;
	}

	static View byId(View root, int id) {
		return root.findViewById(id);
	}

	@Test
	public void theMapCentresOnAPickedOrTypedStationAndStartsThereNextTime() {
		FirstPage page = start();
		// Loads osmdroid's configuration from the default preferences before the map view is
		// built.
		Configuration.getInstance().load(page, PreferenceManager.getDefaultSharedPreferences(page));
		open(page, "نقشه");
		OsmMap map = find(topPage(page), OsmMap.class);
		MapView mapView = find(map, MapView.class);
		// No tiles are fetched over the network; only the map centre is checked.
		mapView.setUseDataConnection(false);
		AutoCompleteTextView field = (AutoCompleteTextView) byId(map, IdRes.etArea);

		// an empty field asks for the place
		field.setText("");
		// An empty field and the search button give the fill_form_please message instead of moving
		// the map.
		byId(map, IdRes.sbButton).performClick();
		idle(100);
		Dialog message = ShadowDialog.getLatestDialog();
		assertTrue(message instanceof MessageDialog);
		assertEquals(page.getString(StringRes.fill_form_please), ((MessageDialog) message).messageView.getText().toString());
		message.dismiss();

		// a row picked from the suggestions, as the list hands it over
		TextView row = new TextView(page);
		row.setText("میدان تجریش");
		// Calls the suggestion click handler directly, with a TextView row carrying the place name
		// as the row view.
		field.getOnItemClickListener().onItemClick(null, row, 0, 0);
		assertCentre(mapView, 35.8046, 51.4336);

		// part of a name typed and searched: the first station containing it
		field.setText("مشه");
		byId(map, IdRes.sbButton).performClick();
		assertCentre(mapView, 36.2605, 59.6168);
		// The typed text, not the matched station's full name, is saved as MAP_CITY.
		assertEquals("مشه", new SettingsManager(page).getString("MAP_CITY"));

		// Back returns to the menu. The map is then opened again to check that it starts at the
		// saved place.
		page.onBackPressed();
		idle(1000);
		click(page, "نقشه");
		MapView again = find(find(topPage(page), OsmMap.class), MapView.class);
		assertCentre(again, 36.2605, 59.6168);
	}

	static void assertCentre(MapView map, double latitude, double longitude) {
		IGeoPoint centre = map.getMapCenter();
		// Coordinates are compared within 0.001 degrees.
		assertEquals(latitude, centre.getLatitude(), 0.001);
		assertEquals(longitude, centre.getLongitude(), 0.001);
	}

	private static MediaPlayer player(PlaySoundButton button) throws Exception {
		// Reads the button's private player field by reflection.
		Field field = PlaySoundButton.class.getDeclaredField("player");
		field.setAccessible(true);
		return (MediaPlayer) field.get(button);
	}

	@Test
	public void theSoundButtonPlaysAndPausesAndDownloadsAMissingFileOnce() throws Exception {
		// Every data source reports a 60000 ms length and no prepare delay, so the shadow player
		// can start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		FirstPage page = start();
		open(page, "صدا");
		ViewGroup content = (ViewGroup) find(topPage(page), PlaySoundButton.class).getParent();
		PlaySoundButton bundled = null, online = null;
		// The first PlaySoundButton in the content is taken as the bundled sound, and the next one
		// as the sound to download.
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof PlaySoundButton) {
				if (bundled == null)
					bundled = (PlaySoundButton) content.getChildAt(i);
				else
					online = (PlaySoundButton) content.getChildAt(i);
			}

		// Two clicks: play, then pause.
		bundled.performClick();
		assertTrue(player(bundled).isPlaying());
		bundled.performClick();
		assertFalse(player(bundled).isPlaying());

		// the missing file: asked, fetched into the folder it is played from, then played
		online.performClick();
		// A missing file first asks before downloading.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof ConfirmDialog);
		((ConfirmDialog) ask).okButton.performClick();
		final MediaPlayer onlinePlayer = player(online);
		// Playback starts only after the download finishes, so the test polls for it.
		waitUntil(() -> onlinePlayer.isPlaying());
		assertTrue(onlinePlayer.isPlaying());
		// The file is saved as lesson1.wav in the download dir, while the server path requested is
		// tone.wav.
		assertTrue(new File(JsonUtils.getDownloadDir(page) + "lesson1.wav").exists());
		// Pause then play again: the file is now local, so the server must have seen tone.wav only
		// once.
		online.performClick();
		online.performClick();
		idle(500);
		assertTrue(onlinePlayer.isPlaying());
		assertEquals(1, server.received.stream().filter(r -> "tone.wav".equals(r.path)).count());
	}

	@Test
	public void aPausedPlayerTakesTheNextSoundAndASyncedOneStartsAtTheCueOfTheTopRow() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		FirstPage page = start();
		open(page, "صدا");
		PlaySoundButton bundled = find(topPage(page), PlaySoundButton.class);
		bundled.performClick();
		bundled.performClick();
		// paused, then a new sound: the player refuses a data source in that state, as a device's does
		shadowOf(player(bundled)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// EMULATE makes the shadow throw on calls invalid in the player's state, as a device
		// would. A changed data source then shows that reloadName copes with the paused state.
		Object paused = shadowOf(player(bundled)).getDataSource();
		((MediaPlayerMe) player(bundled)).reloadName("tone.wav");
		assertNotEquals(paused, shadowOf(player(bundled)).getDataSource());

		// cues loaded twice are kept once; in touch mode the tap starts at the cue of the list's top row
		SearchJobsTest.write(JsonUtils.getDownloadDir(page) + "sync.sto", "{\"fileName\":\"tone.wav\",\"items\":"
				+ "[{\"h\":0,\"m\":0,\"s\":0},{\"h\":0,\"m\":0,\"s\":10},{\"h\":0,\"m\":0,\"s\":20}]}");
		// The list always reports touch mode and row 2 as its first visible row, so the tap should
		// start at the third cue, s 20.
		ListView list = new ListView(page) {
			public boolean isInTouchMode() { return true; }
			public int getFirstVisiblePosition() { return 2; }
		};
		list.setAdapter(new ArrayAdapter<String>(page, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		LinearLayout bar = new LinearLayout(page);
		// The bar is given a RelativeLayout parent before AutoHideScrollListener is built with it.
		new RelativeLayout(page).addView(bar);
		PageViewBuilder host = ((JsonPageFragment) page.getCurrentFragment()).styleRenderer;
		// Installs a scroll listener on this list in the page's builder; the synced button is
		// given that builder as its host.
		host.scrollListener = new AutoHideScrollListener(page, bar, bar, list, bar, bar);
		PlaySoundButton synced = new PlaySoundButton(page, new JSONObject(), 0, 0, null, null, host, "sync.sto");
		SyncedMediaPlayer player = (SyncedMediaPlayer) player(synced);
		player.reloadName("sync.sto");
		// sync.sto has been loaded twice, yet there is no cue at index 3, so the three cues were
		// not doubled.
		assertNull(player.getCue(3));
		synced.performClick();
		idle(0);
		// Top row 2 maps to the cue at 20 s, which is 20000 ms.
		assertEquals(20000, player.getCurrentPosition());
		// Stopped so playback does not carry into later tests.
		player.stop();
	}

	@Test
	public void theWebPageLoadsItsUrlAndKeepsSameSiteLinks() {
		FirstPage page = start();
		open(page, "صفحه وب");
		WebView webView = find(topPage(page), WebView.class);
		// The page address points at the stub server on localhost port 8765.
		assertEquals("http://localhost:8765/file/about.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
		// The wait dialog stays up until onPageFinished, called here by hand, closes it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://localhost:8765/file/about.html");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// False means the web view itself loads a link on the same host.
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:8765/page/bg.sto"));
	}

	@Test
	public void theWebPageOfflineGoesBackWithTheMessage() {
		FirstPage page = start();
		click(page, "نقشه، آب‌وهوا و تماس");
		// With no active network, opening the web page toasts internet_error, closes the wait
		// dialog and leaves the menu on top with no web view.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(page, "صفحه وب");
		assertEquals(page.getString(StringRes.internet_error), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(find(topPage(page), StudioWebView.class));
		assertNotNull(FirstPageTest.withText(topPage(page), "صفحه وب"));
	}

	@Test
	public void theSmsDialogSendsItsTextAndToastsTheResult() throws Exception {
		FirstPage page = start();
		// Without this grant the dialog could not send.
		shadowOf(page.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
		open(page, "پیامک و تماس");
		click(page, "ارسال پیامک");
		SmsDialog dialog = (SmsDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(IdRes.etText)).setText("سلام");
		dialog.findViewById(IdRes.btnConfirmOk).performClick();
		assertFalse(dialog.isShowing());
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault())
				.getLastSentTextMessageParams();
		// The number and the typed text reach SmsManager. Firing the sent intent with RESULT_OK
		// then gives the send_sms toast.
		assertEquals("09120000000", sent.getDestinationAddress());
		assertEquals("سلام", sent.getText());
		sent.getSentIntent().send(Activity.RESULT_OK);
		idle(100);
		assertEquals(page.getString(StringRes.send_sms), ShadowToast.getTextOfLatestToast());

		// a second message's result toasts once: the first send's receiver is gone
		int toasts = ShadowToast.shownToastCount();
		click(page, "ارسال پیامک");
		dialog = (SmsDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(IdRes.etText)).setText("دوباره");
		dialog.findViewById(IdRes.btnConfirmOk).performClick();
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		idle(100);
		// Exactly one new toast for the second send.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void theCallDialogCallsTheNumber() {
		FirstPage page = start();
		open(page, "پیامک و تماس");
		click(page, "تماس");
		CallDialog dialog = (CallDialog) ShadowDialog.getLatestDialog();
		LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.llCalls);
		// The call dialog lists three rows, and the third dials 09120000000 with ACTION_CALL.
		assertEquals(3, rows.getChildCount());
		rows.getChildAt(2).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:09120000000", call.getDataString());
	}
}
