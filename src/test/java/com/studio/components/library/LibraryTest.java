/*
 * Drives the library screens of the app through Robolectric against the stub content server: the
 * store list, the album, paid books, online search, the grid shelf, the education course with its
 * quiz, and the sound downloads. Each test starts from a fresh install with the library opened in
 * setUp. Helpers find views on the topmost page, tap texts, and advance the main looper while real
 * threads finish their requests. Assertions check what is on screen, what DownloadStore,
 * EducationStore and TestingStore hold, which files exist, and which requests the server received.
 */
package com.studio.components.library;

import static com.studio.FirstPageTest.withText;
import static com.studio.GalleryJobsTest.find;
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

import com.base.element.view.AlbumePagerView;
import com.base.element.view.PageItem;
import com.base.element.imageview.zoom.viewpager.TouchImageView;
import com.nineoldandroids.animation.ValueAnimator;
import com.studio.FirstPage;
import com.studio.FirstPageTest;
import com.studio.IdRes;
import com.studio.StubServer;
import com.studio.database.DownloadEntry;
import com.studio.database.DownloadStore;
import com.studio.database.Education;
import com.studio.database.EducationStore;
import com.studio.database.NotificationStore;
import com.studio.database.SearchTable;
import com.studio.database.Testing;
import com.studio.database.TestingStore;
import com.studio.notify.ReminderTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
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
	/**
	 * Serves the books, zips, pay checks and syncs; its received list and state map let tests
	 * count requests and set or read server-side flags.
	 */
	@Rule
	public final StubServer server = new StubServer();
	/**
	 * The activity every helper searches through; it is replaced in each setUp.
	 */
	private FirstPage page;

	@Before
	public void setUp() throws Exception {
		// Clears animations left running by an earlier test so they do not replay on this test's
		// looper.
		ValueAnimator.clearAllAnimations();
		ReminderTest.freshInstall();
		page = FirstPageTest.pastSplash(Robolectric.buildActivity(FirstPage.class).setup().get());
		// Sets a fixed device id, which requests() later counts as the did parameter of the get
		// and check calls.
		Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		// Lets the splash and the first page settle before the library entry is tapped.
		idle(2500);
		tap("کتابخانه");
	}

	@After
	public void tearDown() throws Exception {
		// the tests after these start without their sign-in and downloads
		ReminderTest.freshInstall();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Returns the page now shown; the helpers treat the last child of rlMain as the topmost page.
	 */
	View top() {
		ViewGroup main = (ViewGroup) page.findViewById(IdRes.rlMain);
		return main.getChildAt(main.getChildCount() - 1);
	}

	/** Waits up to 10 s, running the UI thread, until the condition holds. */
	void await(Callable<Boolean> condition) throws Exception {
		// The limit is wall-clock time, because the stub server replies on real threads that the
		// looper's virtual time does not drive.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass moves the main looper on by 100 ms so that posted UI work runs, then
			// sleeps so that background threads can progress.
			idle(100);
			Thread.sleep(20);
		}
		// After the condition holds, a further 500 ms lets the UI work that follows it run before
		// the test asserts.
		idle(500);
	}

	/** Clicks the text's view, or the first of its parents that takes clicks. */
	void tap(String text) {
		// Searches only the topmost page, so text on pages beneath it cannot match.
		View view = withText(top(), text);
		assertNotNull(text, view);
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		// One idle second lets the click's page change or dialog appear before the next step.
		idle(1000);
	}

	boolean shown(String text) {
		return withText(top(), text) != null;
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

	/**
	 * Counts received requests with that path and that parameter value; a request without the
	 * parameter does not match, because value.equals receives null.
	 */
	int requests(String path, String param, String value) {
		int count = 0;
		for (ContentServer.Request request : server.received)
			if (path.equals(request.path) && value.equals(request.params.get(param)))
				count++;
		return count;
	}

	@Test
	public void storeBookDownloadsIntoMyLibraryAndLongPressDeletesIt() throws Exception {
		// Opens my library, whose list already holds the built-in guide row.
		tap("کتابخانه من");
		assertTrue(shown("راهنمای برنامه"));
		openStore();
		assertTrue(shown("داستان باران"));
		assertTrue(shown("داستان کوه"));
		assertTrue(shown("داستان دریا"));

		// a free book: its dialog offers to get it
		tap("داستان باران");
		// A free book's info dialog labels its OK button with the get text instead of a price.
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof BookPayInfoDialog);
		assertEquals("دریافت", ((TextView) info.findViewById(IdRes.btnOk)).getText().toString());
		info.findViewById(IdRes.btnOk).performClick();
		// the zip is extracted, the book saved under my library's key, and the store closes
		await(() -> !shown("فروشگاه کتاب") && shown("داستان باران"));
		assertEquals(page.getString(com.studio.StringRes.msg_get_success), ShadowToast.getTextOfLatestToast());
		assertTrue(shown("راهنمای برنامه"));
		// One get request carried the device id, so the download ran only once.
		assertEquals(1, requests("get", "did", "device-7"));
		assertTrue(new File(page.getFilesDir(), "story1_1.sto").isFile());
		DownloadStore store = DownloadStore.getInstance(page);
		// The book's entry hangs under the free section, and that section hangs under mylib_0, my
		// library's key.
		assertEquals("free", ((DownloadEntry) store.findByKey("story1")).parentKey);
		assertEquals("mylib_0", ((DownloadEntry) store.findByKey("free")).parentKey);

		// it opens its downloaded page
		tap("داستان باران");
		assertTrue(shown("فصل نخست: باران از شب پیش آغاز شد."));
		page.onBackPressed();
		idle(1000);

		// the store now hides it
		openStore();
		// A downloaded book no longer appears in the store list, while the other books still do.
		assertFalse(shown("داستان باران"));
		assertTrue(shown("داستان کوه"));
		page.onBackPressed();
		idle(1000);

		// long-press, confirm: it leaves my library; the press is taken, so the row does not open too
		assertTrue(withText(top(), "داستان باران").performLongClick());
		idle(500);
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		confirm.okButton.performClick();
		idle(1000);
		assertFalse(shown("داستان باران"));
		assertTrue(shown("راهنمای برنامه"));
		// Confirming removes the book's entry from DownloadStore as well as its row.
		assertNull(store.findByKey("story1"));
	}

	@Test
	public void theAlbumBookBringsThePicturesThatTheAlbumPagesThrough() throws Exception {
		tap("کتابخانه من");
		openStore();
		// The album book is free, so OK on its info dialog starts the download directly.
		tap("آلبوم عکس");
		ShadowDialog.getLatestDialog().findViewById(IdRes.btnOk).performClick();
		await(() -> !shown("فروشگاه کتاب") && shown("آلبوم عکس"));
		// The zip also extracts the pictures into a folder under the files dir, and the album
		// reads them from there.
		assertTrue(new File(page.getFilesDir(), "album/photo3.png").isFile());

		// the downloaded book opens the album, which shows its pictures from the download folder
		tap("آلبوم عکس");
		AlbumePagerView album = find(top(), AlbumePagerView.class);
		// Waits until the first picture has loaded into the touch image view.
		await(() -> find(album, TouchImageView.class).getDrawable() != null);
		assertEquals("عکس یکم", album.getPageTitle().getText().toString());
		// Two presses of next move from the first picture to the third; one press of back then
		// returns to the second.
		album.findViewById(app.base.R.id.ivPageNext).performClick();
		album.findViewById(app.base.R.id.ivPageNext).performClick();
		idle(1000);
		assertEquals("عکس سوم", album.getPageTitle().getText().toString());
		assertEquals("سومین عکس آلبوم", album.getPageText().getText().toString());
		album.findViewById(app.base.R.id.ivPageBack).performClick();
		idle(1000);
		assertEquals("عکس دوم", album.getPageTitle().getText().toString());

		// an album set up at a later page shows that page's caption
		Vector<PageItem> pages = new Vector<PageItem>();
		for (String title : new String[] {"یکم", "دوم"}) {
			pages.add(new PageItem());
			pages.lastElement().title = title;
		}
		AlbumePagerView later = new AlbumePagerView(page);
		later.setupView(page, pages, 1);
		assertEquals("دوم", later.getPageTitle().getText().toString());
	}

	/**
	 * Gathers the text of every TextView under the dialog's decor view, depth-first, one per line,
	 * so that a test can look for a phrase whatever view holds it.
	 */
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

	/**
	 * Searches every dialog shown so far, not only the latest, so it still finds the pay dialog
	 * when another dialog was shown after it.
	 */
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
		// Without the settings from signIn, tapping a priced book only shows the sign-in toast.
		assertEquals(page.getString(com.studio.R.string.sign_in_first), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof BookPayInfoDialog);

		signIn();
		tap("داستان دریا");
		BookPayInfoDialog info = (BookPayInfoDialog) ShadowDialog.getLatestDialog();
		// The info dialog shows the book's price.
		assertTrue(dialogText(info).contains("12,000"));
		info.findViewById(IdRes.btnOk).performClick();
		// unpaid: the payment page opens, nothing is downloaded
		await(() -> payDialog() != null);
		PayWebViewDialog pay = payDialog();
		assertTrue(pay.isShowing());
		// The pay URL carries the userID 7 from signIn and the book's key.
		assertEquals(server.url("/library/pay?app=studio&userId=7&bookId=story3"), pay.payUrl);
		// One check request goes out, and while the book is unpaid no get follows and no entry is
		// stored.
		assertEquals(1, requests("check", "did", "device-7"));
		assertEquals(0, requests("get", "book", "story3"));
		assertNull(DownloadStore.getInstance(page).findByKey("story3"));
		ShadowDialog.getLatestDialog().dismiss();
		pay.dismiss();

		// once the test marks it paid, the same button downloads it
		server.state.put("paid:story3", "true");
		// The info dialog kept from earlier is reused, and its button now downloads the book.
		info.findViewById(IdRes.btnOk).performClick();
		await(() -> !shown("فروشگاه کتاب") && shown("داستان دریا"));
		assertEquals(1, requests("get", "book", "story3"));
		// A bought book's entry hangs under the sale section instead of free.
		assertEquals("sale", ((DownloadEntry) DownloadStore.getInstance(page).findByKey("story3")).parentKey);
	}

	@Test
	public void onlineFilterListsTheServersMatchesAndGetsOneIntoMyLibrary() throws Exception {
		tap("کتابخانه من");
		// the filter of my library opens the online search with the query
		find(top(), android.widget.SearchView.class).setQuery("باران", true);
		idle(1000);
		assertTrue(find(top(), LibraryListOnineView.class) != null);
		// The query is submitted again on the online view, and this sends the single search
		// request counted below.
		find(top(), android.widget.SearchView.class).setQuery("باران", true);
		await(() -> shown("داستان باران"));
		assertEquals(1, requests("search", "s", "باران"));
		// The server returns matches only, so a book whose title lacks the query is not listed.
		assertFalse(shown("داستان کوه"));

		tap("داستان باران");
		ShadowDialog.getLatestDialog().findViewById(IdRes.btnOk).performClick();
		// it is kept under my library's key, and shows there
		await(() -> find(top(), LibraryListOnineView.class) == null && shown("داستان باران"));
		assertEquals("mylib_0", ((DownloadEntry) DownloadStore.getInstance(page).findByKey("story1")).parentKey);
	}

	@Test
	public void gridLibraryOpensASectionAndDownloadsIt() throws Exception {
		tap("قفسه‌ی کتاب‌ها");
		await(() -> shown("کتاب‌های فروشی"));
		android.widget.GridView grid = find(top(), android.widget.GridView.class);
		// Clicking the first grid cell opens that section's list of books.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		await(() -> shown("داستان کوه"));
		page.onBackPressed();
		idle(1000);

		tap("قفسه‌ی کتاب‌ها");
		await(() -> shown("کتاب‌های فروشی"));
		grid = find(top(), android.widget.GridView.class);
		// The long-click listener is called directly on the first cell, and confirming downloads
		// the whole section.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		await(() -> !shown("کتاب‌های فروشی"));
		DownloadStore store = DownloadStore.getInstance(page);
		// Both books of the section sit under free, and free sits under gridLibrary_0, the grid
		// shelf's key; one section request fetched them.
		assertEquals("free", ((DownloadEntry) store.findByKey("story2")).parentKey);
		assertEquals("free", ((DownloadEntry) store.findByKey("story1")).parentKey);
		assertEquals("gridLibrary_0", ((DownloadEntry) store.findByKey("free")).parentKey);
		assertEquals(1, requests("get", "section", "free"));
		assertTrue(new File(page.getFilesDir(), "story2.sto").isFile());
	}

	/** The row of the list that shows that text. */
	View row(String text) {
		View view = withText(top(), text);
		while (!(view.getParent() instanceof android.widget.ListView))
			view = (View) view.getParent();
		return view;
	}

	/** The width of the icon the row shows: 24 the lock, 12 a lesson open or read. */
	int icon(String text) {
		// Tells the icons apart by bitmap width: 24 for the lock and 12 for an open or read
		// lesson.
		android.widget.ImageView image = find(row(text), android.widget.ImageView.class);
		return ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	Education progress() {
		return EducationStore.getInstance(page).findByPageId("eduBook");
	}

	@SuppressWarnings("unchecked")
	List<Map<String, String>> syncs() {
		List<Map<String, String>> syncs = (List<Map<String, String>>) server.state.get("sync");
		return syncs == null ? new ArrayList<Map<String, String>>() : syncs;
	}

	@Test
	public void educationBookLocksLaterLessonsUntilTheirTimeAndSyncsProgress() throws Exception {
		signIn();
		tap("دوره‌ی آموزشی");
		// On a new course only the first lesson is open; the later ones show the lock.
		assertEquals(12, icon("درس یکم"));
		assertEquals(24, icon("درس دوم"));
		assertEquals(24, icon("درس سوم"));
		// the next lesson, before the current one is read
		tap("درس دوم");
		assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(page.getString(com.studio.StringRes.msg_please_read)));
		ShadowDialog.getLatestDialog().dismiss();

		tap("درس یکم");
		assertTrue(shown("هر روز اندکی بخوانید و آنچه خواندید را بنویسید."));
		// Opening the first lesson records state 1 and a read percent of 0.375 in EducationStore.
		assertEquals(1, progress().state);
		assertEquals("0.375", progress().readPercent);
		// the progress reaches the server, which answers OK: the row is marked synced
		await(() -> syncs().size() > 0 && syncs().get(syncs().size() - 1).get("educations").contains("\"readPercent\":\"0.375\""));
		assertEquals("7", syncs().get(0).get("userID"));
		// Polls in real time without idling the looper, waiting up to 5 s for the store to mark
		// the row synced after the server's OK.
		long end = System.currentTimeMillis() + 5000;
		while (!progress().synced && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(progress().synced);

		page.onBackPressed();
		idle(1000);
		// read, but the next lesson opens an hour later
		tap("درس دوم");
		// The lesson is read, but the next one is not due yet; the dialog gives the remaining wait
		// and the lesson does not open.
		assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("1 ساعت"));
		assertFalse(shown("واژه‌های تازه را در جمله‌های خود به کار ببرید."));
		ShadowDialog.getLatestDialog().dismiss();

		// an hour later it is the current lesson
		reopenAnHourLater();
		// After the hour the second lesson is open and the third is still locked.
		assertEquals(12, icon("درس دوم"));
		assertEquals(24, icon("درس سوم"));
		tap("درس دوم");
		assertTrue(shown("واژه‌های تازه را در جمله‌های خود به کار ببرید."));
	}

	@Test
	public void aLessonOpensWhenTheRowAfterItHasNoAttributes() throws Exception {
		tap("دوره‌ی آموزشی");
		// Puts an attribute-less JSON object at visible item 3, so the next tap meets an item
		// without attributes.
		find(top(), EducationBookListView.class).visibleItems.put(3, new org.json.JSONObject());
		tap("درس یکم");
		assertTrue(shown("هر روز اندکی بخوانید و آنچه خواندید را بنویسید."));
	}

	/** Moves the last read an hour back, then leaves the course and opens it again. */
	void reopenAnHourLater() {
		Education education = progress();
		// 3,700,000 ms is 61 min 40 s, just over the one-hour gap, so the next lesson counts as
		// due.
		education.lastReadTime -= 3700000;
		EducationStore.getInstance(page).update(education);
		// Leaving and reopening the course builds its list again from the updated store.
		page.onBackPressed();
		idle(1000);
		tap("دوره‌ی آموزشی");
	}

	/** Answers the shown quiz with right answers to that many questions, then saves. */
	void answer(int right) {
		// Each question is a RadioGroup child of the quiz, and its tag is the question's index.
		TestingView quiz = find(top(), TestingView.class);
		for (int i = 0; i < quiz.getChildCount(); i++)
			if (quiz.getChildAt(i) instanceof android.widget.RadioGroup) {
				android.widget.RadioGroup group = (android.widget.RadioGroup) quiz.getChildAt(i);
				// question n's right answer is its n-th choice
				int question = (Integer) group.getTag();
				((android.widget.RadioButton) group.getChildAt(right-- > 0 ? question : (question + 1) % 3)).setChecked(true);
			}
		tap(page.getString(com.studio.StringRes.save));
	}

	Testing record() {
		return TestingStore.getInstance(page).findByIndexId("1");
	}

	@Test
	public void quizCountsFailsRollsBackOnTheThirdAndPassesWithEnoughRightAnswers() throws Exception {
		signIn();
		// lesson two was read, so the quiz is the current row
		Education education = new Education();
		education.pageId = "eduBook";
		education.previousSubSection = 2;
		education.lastReadSubSection = 3;
		education.state = 1;
		education.lastReadTime = System.currentTimeMillis();
		EducationStore.getInstance(page).saveEducation(education);
		tap("دوره‌ی آموزشی");
		for (int fail = 1; fail <= 3; fail++) {
			tap("آزمون فصل یکم");
			// One right answer gives a message with 33.
			answer(1);
			String message = dialogText(ShadowDialog.getLatestDialog());
			assertTrue(message, message.contains("33"));
			if (fail < 3) {
				// The first two fails raise failCount, leave state at 0 and queue one reminder for
				// ts1.
				assertEquals(fail, record().failCount);
				assertEquals(0, record().state);
				// a reminder to take the quiz again
				assertEquals(1, NotificationStore.getInstance(page).queryWhere("pageId='ts1'").size());
			}
			((app.dialog.MessageDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
			idle(1000);
		}
		// the third fail: the quiz starts over and lesson two is to be read again
		assertNull(record());
		assertEquals(2, progress().lastReadSubSection);
		assertEquals(0, progress().state);
		assertEquals(12, icon("درس دوم"));

		tap("درس دوم");
		page.onBackPressed();
		idle(1000);
		// the earlier syncs' replies mark every unsynced row synced: let them all arrive first
		final int[] seen = {-1};
		await(() -> {
			int count = syncs().size();
			boolean quiet = count == seen[0];
			seen[0] = count;
			Thread.sleep(300);
			return quiet && EducationStore.getInstance(page).queryWhere("isSync<=0").size() == 0;
		});
		tap("آزمون فصل یکم");
		// Two right answers give 66, which passes. The record gets state 1 and failCount 0, and
		// the reminder is removed.
		answer(2);
		assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("66"));
		assertEquals(1, record().state);
		assertEquals(0, record().failCount);
		assertEquals(0, NotificationStore.getInstance(page).queryWhere("pageId='ts1'").size());
		// The pass reaches the server in the testing field of the latest sync.
		await(() -> syncs().size() > 0 && syncs().get(syncs().size() - 1).get("testing").contains("\"state\":1"));

		// passed: lesson three opens an hour after the quiz
		((app.dialog.MessageDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		idle(1000);
		// Lesson three stays locked until an hour after the quiz.
		assertEquals(24, icon("درس سوم"));
		reopenAnHourLater();
		assertEquals(12, icon("درس سوم"));
		tap("درس سوم");
		assertTrue(shown("آنچه آموختید را برای دیگری بازگو کنید."));
	}

	@Test
	public void anUnansweredQuizKeepsItsTimeoutAndAQuizWithoutATitleStyleShows() throws Exception {
		Education education = new Education();
		education.pageId = "eduBook";
		// Unlike the quiz test, this seed leaves previousSubSection unset.
		education.lastReadSubSection = 3;
		education.state = 1;
		education.lastReadTime = System.currentTimeMillis();
		EducationStore.getInstance(page).saveEducation(education);
		tap("دوره‌ی آموزشی");
		tap("آزمون فصل یکم");
		TestingView quiz = find(top(), TestingView.class);
		// Saving with no answers shows the fill-exam message.
		tap(page.getString(com.studio.StringRes.save));
		assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(page.getString(com.studio.StringRes.msg_fill_exam)));
		// the timeout is still set: a cancelled timer would refuse this
		quiz.timer.schedule(new java.util.TimerTask() { public void run() {} }, 0);
		quiz.timer.cancel();

		// Reads the quiz page from ts1.sto and takes its first item.
		org.json.JSONObject item = new org.json.JSONObject(com.studio.utils.JsonUtils.readStorageFile("ts1.sto", page))
				.getJSONObject("content").getJSONArray("items").getJSONObject(0);
		// Removes styleTitle from the item's attributs so that the quiz is built without a title
		// style.
		item.getJSONObject("attributs").remove("styleTitle");
		TestingView bare = new TestingView(page, item, 0, 0, quiz.pageBuilder);
		bare.timer.cancel();
		// Building the quiz without the title style still gives the same number of child views.
		assertEquals(quiz.getChildCount(), bare.getChildCount());
	}

	@Test
	public void soundBookDownloadsWithItsProgressBarAndIsDeleted() throws Exception {
		// a book downloaded before, with a reading to get
		File book = new File(page.getFilesDir(), "story1_1.sto");
		java.nio.file.Files.copy(new File("stubs/server/data/pages/story1_1.sto").toPath(), book.toPath());
		java.util.Vector<String> files = new java.util.Vector<String>();
		files.add(book.getPath());
		SearchTable.getInstance(page).saveDownloads(files, page, 0);

		tap("خوانش‌های صوتی");
		await(() -> shown("خوانش فصل دوم"));
		assertTrue(shown("داستان باران"));
		View button = row("خوانش فصل دوم").findViewById(IdRes.btnDownload);
		android.widget.ProgressBar bar = (android.widget.ProgressBar) row("خوانش فصل دوم").findViewById(IdRes.downloadProgress);
		File sound = new File(page.getFilesDir(), "story1_tone.wav");
		assertFalse(sound.exists());
		button.performClick();
		// The bar is checked right after the click, before any idle, so it must turn visible as
		// soon as the download starts.
		assertEquals(View.VISIBLE, bar.getVisibility());
		await(() -> bar.getVisibility() != View.VISIBLE);
		// When the bar hides, it stands at 100 and the saved sound matches the served file's
		// length.
		assertEquals(100, bar.getProgress());
		assertEquals(new File("stubs/server/data/files/tone.wav").length(), sound.length());

		// A second press on the same button, once the sound exists, asks to delete it; confirming
		// removes the file.
		button.performClick();
		idle(500);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		idle(500);
		assertFalse(sound.exists());
		// Cancels the list's refresh timer so that it does not keep running after the test.
		find(top(), BookSoundDownloadListView.class).refreshTimer.cancel();
	}
}
