package com.studio.components.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cache.db.SettingsManager;
import app.dialog.ConfirmDialog;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.database.DownloadEntry;
import com.studio.database.DownloadStore;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ContentServer;

/** The library pages (books.sto, from the first page) on the stub server's book store. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private ContentServer server;
	private FirstPage page;

	@Before
	public void setUp() throws Exception {
		ValueAnimator.clearAllAnimations();
		server = new ContentServer().start();
		page = Robolectric.buildActivity(FirstPage.class).setup().get();
		Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		idle(2500);
		tap("کتابخانه");
	}

	@After
	public void tearDown() {
		if (server != null)
			server.stop();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	View top() {
		ViewGroup main = (ViewGroup) page.findViewById(IdRes.rlMain);
		return main.getChildAt(main.getChildCount() - 1);
	}

	/** The shown TextView with that text under root, or null. */
	static TextView find(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Waits up to 10 s, running the UI thread, until the condition holds. */
	void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) { StringBuilder t = new StringBuilder(); collect(((ViewGroup) page.findViewById(IdRes.rlMain)), t); throw new AssertionError("timed out " + t); }
			idle(100);
			Thread.sleep(20);
		}
		idle(500);
	}

	/** Clicks the text's view, or the first of its parents that takes clicks. */
	void tap(String text) {
		View view = find(top(), text);
		assertNotNull(text, view);
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		idle(1000);
	}

	boolean shown(String text) {
		return find(top(), text) != null;
	}

	void signIn() {
		SettingsManager settings = new SettingsManager(page);
		settings.setString("userName", "reader@example.org");
		settings.setString("password", "hash");
		settings.setString("userID", "7");
	}

	/** Opens the store from my library and waits for its rows. */
	void openStore() throws Exception {
		tap("فروشگاه");
		await(() -> shown("فروشگاه کتاب"));
	}

	int requests(String path, String param, String value) {
		int count = 0;
		for (ContentServer.Request request : server.received)
			if (path.equals(request.path) && value.equals(request.params.get(param)))
				count++;
		return count;
	}

	@Test
	public void storeBookDownloadsIntoMyLibraryAndLongPressDeletesIt() throws Exception {
		tap("کتابخانه من");
		assertTrue(shown("راهنمای برنامه"));
		openStore();
		assertTrue(shown("داستان باران"));
		assertTrue(shown("داستان کوه"));
		assertTrue(shown("داستان دریا"));

		// a free book: its dialog offers to get it
		tap("داستان باران");
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof BookPayInfoDialog);
		assertEquals("دریافت", ((TextView) info.findViewById(IdRes.btnOk)).getText().toString());
		info.findViewById(IdRes.btnOk).performClick();
		// the zip is extracted, the book saved under my library's key, and the store closes
		await(() -> !shown("فروشگاه کتاب") && shown("داستان باران"));
		assertEquals(page.getString(com.studio.StringRes.msg_get_success), ShadowToast.getTextOfLatestToast());
		assertTrue(shown("راهنمای برنامه"));
		assertEquals(1, requests("get", "did", "device-7"));
		assertTrue(new File(page.getFilesDir(), "story1_1.sto").isFile());
		DownloadStore store = DownloadStore.getInstance(page);
		assertEquals("free", ((DownloadEntry) store.findByKey("story1")).parentKey);
		assertEquals("mylib_0", ((DownloadEntry) store.findByKey("free")).parentKey);

		// the store now hides it
		openStore();
		assertFalse(shown("داستان باران"));
		assertTrue(shown("داستان کوه"));
		page.onBackPressed();
		idle(1000);

		// long-press, confirm: it leaves my library
		find(top(), "داستان باران").performLongClick();
		idle(500);
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		confirm.okButton.performClick();
		idle(1000);
		assertFalse(shown("داستان باران"));
		assertTrue(shown("راهنمای برنامه"));
		assertNull(store.findByKey("story1"));
	}

	/** The first view of that class under root, depth first. */
	static <T> T view(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = view(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static String dialogText(Dialog dialog) {
		StringBuilder text = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), text);
	}

	static PayWebViewDialog payDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof PayWebViewDialog)
				return (PayWebViewDialog) dialog;
		return null;
	}

	@Test
	public void pricedBookOpensThePayDialogAndDownloadsOnlyOncePaid() throws Exception {
		tap("کتابخانه من");
		openStore();
		// signed out, the pay dialog does not open
		tap("داستان دریا");
		assertEquals(page.getString(com.studio.R.string.sign_in_first), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof BookPayInfoDialog);

		signIn();
		tap("داستان دریا");
		BookPayInfoDialog info = (BookPayInfoDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogText(info).contains("12,000"));
		info.findViewById(IdRes.btnOk).performClick();
		// unpaid: the payment page opens, nothing is downloaded
		await(() -> payDialog() != null);
		PayWebViewDialog pay = payDialog();
		assertTrue(pay.isShowing());
		assertEquals(server.url("/library/pay?app=studio&userId=7&bookId=story3"), pay.payUrl);
		assertEquals(1, requests("check", "did", "device-7"));
		assertEquals(0, requests("get", "book", "story3"));
		assertNull(DownloadStore.getInstance(page).findByKey("story3"));
		ShadowDialog.getLatestDialog().dismiss();
		pay.dismiss();

		// once the test marks it paid, the same button downloads it
		server.state.put("paid:story3", "true");
		info.findViewById(IdRes.btnOk).performClick();
		await(() -> !shown("فروشگاه کتاب") && shown("داستان دریا"));
		assertEquals(1, requests("get", "book", "story3"));
		assertEquals("sale", ((DownloadEntry) DownloadStore.getInstance(page).findByKey("story3")).parentKey);
	}

	@Test
	public void onlineFilterListsTheServersMatchesAndGetsOneIntoMyLibrary() throws Exception {
		tap("کتابخانه من");
		// the filter of my library opens the online search with the query
		view(top(), android.widget.SearchView.class).setQuery("باران", true);
		idle(1000);
		assertTrue(view(top(), LibraryListOnineView.class) != null);
		view(top(), android.widget.SearchView.class).setQuery("باران", true);
		await(() -> shown("داستان باران"));
		assertEquals(1, requests("search", "s", "باران"));
		assertFalse(shown("داستان کوه"));

		tap("داستان باران");
		ShadowDialog.getLatestDialog().findViewById(IdRes.btnOk).performClick();
		// it is kept under my library's key, and shows there
		await(() -> view(top(), LibraryListOnineView.class) == null && shown("داستان باران"));
		assertEquals("mylib_0", ((DownloadEntry) DownloadStore.getInstance(page).findByKey("story1")).parentKey);
	}

	@Test
	public void gridLibraryOpensASectionAndDownloadsIt() throws Exception {
		tap("قفسه‌ی کتاب‌ها");
		await(() -> shown("کتاب‌های فروشی"));
		android.widget.GridView grid = view(top(), android.widget.GridView.class);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		await(() -> shown("داستان کوه"));
		page.onBackPressed();
		idle(1000);

		tap("قفسه‌ی کتاب‌ها");
		await(() -> shown("کتاب‌های فروشی"));
		grid = view(top(), android.widget.GridView.class);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		await(() -> DownloadStore.getInstance(page).findByKey("story2") != null && !shown("کتاب‌های فروشی"));
		DownloadStore store = DownloadStore.getInstance(page);
		assertEquals("free", ((DownloadEntry) store.findByKey("story2")).parentKey);
		assertEquals("free", ((DownloadEntry) store.findByKey("story1")).parentKey);
		assertEquals("gridLibrary_0", ((DownloadEntry) store.findByKey("free")).parentKey);
		assertEquals(1, requests("get", "section", "free"));
		assertTrue(new File(page.getFilesDir(), "story2.sto").isFile());
	}
}
