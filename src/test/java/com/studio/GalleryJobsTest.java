/*
 * Tests of the gallery hub's jobs: a star that toggles a favorite, the favorites and
 * continue-reading lists kept in their stores, a question sent to the stub server, image and video
 * galleries that fetch from it, and a slider that moves on its own. StubServer serves the replies
 * and records each request and its state, which the tests read back after the UI acts. Many
 * results arrive from other threads, so waitUntil alternates real waits with looper time until a
 * condition holds. find and lastButton walk the view tree for widgets the tests touch directly.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;

import com.base.element.view.FullScreenImageSlider;
import com.daimajia.slider.library.SliderLayout;
import com.mobeta.android.dslv.DragSortListView;
import com.nineoldandroids.animation.ValueAnimator;
import com.studio.components.Activity_VideoView;
import com.studio.components.FavoriteAddButton;
import com.studio.database.Favorite;
import com.studio.database.FavoriteStore;
import com.studio.database.ReadContinue;
import com.studio.database.ReadContinueStore;
import com.studio.fragment.FullScreenImageSliderOnline;
import com.studio.fragment.JsonPageFragment;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The favorites, continue-reading, question, gallery, video and slider jobs. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
	@Rule
	public final StubServer server = new StubServer();

	@Before
	public void setUp() throws Exception {
		ValueAnimator.clearAllAnimations();
	}

	/** Waits in real time, idling the UI thread, until done holds (for replies and threads). */
	static void waitUntil(BooleanSupplier done) {
		// Each round parks 50 ms of real time, then idles 50 ms of looper time. After 100 rounds,
		// about 5 s of real time, it gives up silently and leaves the assertion that follows to
		// fail.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(50000000L);
			idle(50);
		}
		// A final 500 ms of looper time lets the work posted along with the awaited result settle.
		idle(500);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, Class<T> type) {
		// The root itself is checked first, then its children depth-first; the first match wins.
		if (type.isInstance(view))
			return (T) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static FirstPage open(String button) {
		FirstPage page = start();
		click(page, "گالری و علاقه‌مندی‌ها");
		click(page, button);
		return page;
	}

	static Intent nextActivity(FirstPage page) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next
		// activity started.
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void theStarAddsThePageToFavoritesAndASecondTapRemovesIt() {
		FirstPage page = open("نوشته نمونه");
		FavoriteAddButton star = find(topPage(page), FavoriteAddButton.class);
		FavoriteStore store = FavoriteStore.getInstance(page);

		star.performClick();
		// Three seconds of looper time let the store write and the toast appear.
		idle(3000);
		Favorite favorite = (Favorite) store.findByFavoritedId("article");
		assertEquals("نوشته نمونه", favorite.title);
		assertEquals(page.getString(StringRes.add_to_favorite_success), ShadowToast.getTextOfLatestToast());
		// the button shows the added look on its own copy of the style
		assertEquals("star_off.png", StyleFactory.getInstance(page).getStyle("star").backgroundImage);

		// A second tap removes the same entry and shows the delete message.
		star.performClick();
		idle(3000);
		assertNull(store.findByFavoritedId("article"));
		assertEquals(page.getString(StringRes.delete_favorite_success), ShadowToast.getTextOfLatestToast());
	}

	static Favorite favorite(String pageId, String title) {
		// Builds an entry with a fixed date; only the page id and title vary between calls.
		Favorite favorite = new Favorite();
		favorite.favoritedId = pageId;
		favorite.title = title;
		favorite.date = "1402/01/01 10:00";
		return favorite;
	}

	@Test
	public void theFavoritesPageListsReordersRemovesAndOpens() throws Exception {
		FirstPage page = start();
		final FavoriteStore store = FavoriteStore.getInstance(page);
		// Inserted in this order, so the list starts guide1, article, gallery.
		store.insert(favorite("guide1", "راهنما"));
		store.insert(favorite("article", "نوشته نمونه"));
		store.insert(favorite("gallery", "گالری تصاویر"));
		click(page, "گالری و علاقه‌مندی‌ها");
		click(page, "علاقه‌مندی‌ها");
		final FirstPage shown = page;
		waitUntil(() -> texts(topPage(shown)).contains("گالری تصاویر"));
		assertTrue(texts(topPage(page)).containsAll(List.of("راهنما", "نوشته نمونه", "گالری تصاویر")));

		// a drag of the first row to the end, as the list reports the drop
		DragSortListView list = find(topPage(page), DragSortListView.class);
		// Moving row 0 to index 2 turns guide1, article, gallery into article, gallery, guide1.
		list.moveItem(0, 2);
		// the new order is saved on a thread of its own, through the same store: no reads meanwhile
		Thread.sleep(1000);
		idle(500);
		// Read back sorted by orderIndex: article first and guide1 last.
		Vector<?> order = store.queryList("", "orderIndex");
		assertEquals("article", ((Favorite) order.elementAt(0)).favoritedId);
		assertEquals("guide1", ((Favorite) order.elementAt(2)).favoritedId);

		// remove asks first, then deletes the row
		idle(500);
		// Row 0 is now article. Its remove button opens a ConfirmDialog, and the entry stays until
		// OK is tapped.
		list.getChildAt(0).findViewById(IdRes.remove).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof ConfirmDialog);
		assertNotNull(store.findByFavoritedId("article"));
		((ConfirmDialog) confirm).okButton.performClick();
		idle(500);
		assertNull(store.findByFavoritedId("article"));
		// Two rows remain, with gallery first.
		assertEquals(2, list.getAdapter().getCount());

		// a tap opens the page: the first row is now the gallery
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle(1000);
		assertTrue(texts(topPage(page)).toString(), texts(topPage(page)).contains("گالری تصاویر"));
		// The guide page did not open.
		assertFalse(texts(topPage(page)).contains("راهنما"));
	}

	@Test
	public void theContinueReadingPageListsSavedPlacesAndOpensOne() throws Exception {
		FirstPage page = start();
		ReadContinue place = new ReadContinue();
		// The place's pageId and key both name the second guide page.
		place.pageId = "guide2";
		place.key = "guide2";
		place.title = "راهنمای دوم";
		place.dateTime = "1402/01/01 10:00";
		ReadContinueStore.getInstance(page).saveReadContinue(place);
		click(page, "گالری و علاقه‌مندی‌ها");
		click(page, "ادامه مطالعه");
		final FirstPage shown = page;
		// The list fills from the store after the page opens, so the test waits for the saved
		// title.
		waitUntil(() -> texts(topPage(shown)).contains("راهنمای دوم"));

		ListView list = find(topPage(page), ListView.class);
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle(1000);
		// Tapping the saved place opens the second guide page.
		assertTrue(texts(topPage(page)).toString(), texts(topPage(page)).contains("راهنما ۲ از ۲"));

		// a page that names no item style for its lists still shows their rows
		FavoriteStore.getInstance(page).insert(favorite("guide1", "راهنما"));
		// A page file in the download dir holds both list types with empty attributes.
		// pushFragment then shows it under the name plain.
		SearchJobsTest.write(JsonUtils.getDownloadDir(page) + "plain.sto", "{\"content\": {\"items\": ["
				+ "{\"type\": \"readContinueList\", \"attributs\": {}}, {\"type\": \"favoriteList\", \"attributs\": {}}]}}");
		page.pushFragment(new JsonPageFragment("plain", page));
		// Both lists show their single row: the saved place and the favorite.
		waitUntil(() -> texts(topPage(shown)).containsAll(List.of("راهنمای دوم", "راهنما")));
		assertTrue(texts(topPage(page)).toString(), texts(topPage(page)).containsAll(List.of("راهنمای دوم", "راهنما")));
	}

	@Test
	public void aQuestionGoesToTheServerAndItsReplyIsShown() throws Exception {
		FirstPage page = open("نوشته نمونه");
		click(page, "پرسش از ما");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(IdRes.etText)).setText("ویدیوها کجا می‌مانند؟");
		// The OK button's id comes from the base library's resources.
		dialog.findViewById(app.base.R.id.btnConfirmOk).performClick();
		// The reply comes back from the stub server on another thread and is shown as a
		// MessageDialog.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);

		MessageDialog reply = (MessageDialog) ShadowDialog.getLatestDialog();
		// The reply carries question number 1, for the first question the server recorded.
		assertEquals("پرسش «ویدیوها کجا می‌مانند؟» با شماره 1 ثبت شد.", reply.messageView.getText().toString());
		@SuppressWarnings("unchecked")
		Map<String, String> sent = ((List<Map<String, String>>) server.state.get("questions")).get(0);
		// the user never signed in: no user id, and the question still goes
		assertEquals("", sent.get("userId"));
		// The question dialog closes once the question is sent.
		assertFalse(dialog.isShowing());

		// the dialog's other button opens the page of earlier questions
		click(page, "پرسش از ما");
		// A second dialog is opened, and its FAQ button is tapped instead of OK.
		ShadowDialog.getLatestDialog().findViewById(IdRes.btnShowFaq).performClick();
		final FirstPage shown = page;
		waitUntil(() -> texts(topPage(shown)).contains("پرسش‌های پیشین"));
		assertTrue(texts(topPage(page)).contains("پرسش‌های پیشین"));
	}

	@Test
	public void theGalleryListOpensDetailsAndTheSlideshowAtTheTappedImage() throws Exception {
		final FirstPage page = open("گالری تصاویر");
		// The list loads from the stub server. The test waits for one title, then checks another.
		waitUntil(() -> texts(topPage(page)).contains("سفر به کوهستان"));
		assertTrue(texts(topPage(page)).contains("بهار در باغ"));

		((View) withText(topPage(page), "بهار در باغ").getParent()).performClick();
		waitUntil(() -> texts(topPage(page)).contains("باغ در غروب"));
		assertTrue(texts(topPage(page)).containsAll(List.of("بهار در باغ", "شکوفه‌ها", "جوی آب")));
		// Opening the details fetched details/1 from the server.
		assertTrue(server.received.stream().anyMatch(r -> "details/1".equals(r.path)));

		((View) withText(topPage(page), "جوی آب").getParent().getParent().getParent()).performClick();
		Intent slideshow = nextActivity(page);
		assertEquals(FullScreenImageSliderOnline.class.getName(), slideshow.getComponent().getClassName());
		Activity slider = Robolectric.buildActivity(FullScreenImageSliderOnline.class, slideshow).setup().get();
		// Built from the same intent, the slider opens at index 1, the tapped image. Index 1 of
		// the image list is spring2.png's URL on the server.
		assertEquals(1, ((SliderLayout) slider.findViewById(app.base.R.id.slider)).getCurrentPosition());
		assertEquals(server.url("/gallery/image/spring2.png"),
				((List<?>) slideshow.getSerializableExtra("images")).get(1));

		View effects = slider.findViewById(app.base.R.id.llTransformer);
		// Choosing an effect hides the effects panel at once. The controls hide later, so the test
		// waits for them.
		withText(effects, "Fade").performClick();
		assertEquals(View.INVISIBLE, effects.getVisibility());
		waitUntil(() -> slider.findViewById(app.base.R.id.llControls).getVisibility() == View.INVISIBLE);
		assertEquals(View.INVISIBLE, slider.findViewById(app.base.R.id.llControls).getVisibility());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theVideoListShowsDetailsDownloadsOnceAndPlays() throws Exception {
		final FirstPage page = open("گالری ویدیو");
		waitUntil(() -> texts(topPage(page)).contains("آموزش دوم"));
		((View) withText(topPage(page), "آموزش نخست").getParent()).performClick();
		idle(1000);
		// Tapping the first video's row opens its details page.
		assertTrue(texts(topPage(page)).contains("نخستین ویدیوی آموزشی"));

		// the download button comes after the share button
		View download = lastButton(topPage(page));
		download.performClick();
		// The player starts only once the download ends. peek waits for it without taking it off
		// the queue.
		waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent play = nextActivity(page);
		assertEquals(Activity_VideoView.class.getName(), play.getComponent().getClassName());
		String file = JsonUtils.getDownloadDir(page) + "clip1.mp4";
		// The player gets a file URI to the copy in the download dir, and that copy exists on
		// disk.
		assertEquals("file://" + file, play.getStringExtra("link"));
		assertTrue(new File(file).exists());

		// A second tap plays the local file again. The server counted one download of clip1.mp4,
		// so the file was not fetched twice.
		download.performClick();
		idle(500);
		assertEquals("file://" + file, nextActivity(page).getStringExtra("link"));
		assertEquals(Integer.valueOf(1), ((Map<String, Integer>) server.state.get("videoDownloads")).get("clip1.mp4"));
	}

	static View lastButton(View view) {
		// Unlike find, this keeps the last shown Button in depth-first order: each later match, in
		// the view or in its children, replaces found.
		View found = null;
		if (view instanceof android.widget.Button && view.isShown())
			found = view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View inner = lastButton(((ViewGroup) view).getChildAt(i));
				if (inner != null)
					found = inner;
			}
		return found;
	}

	@Test
	public void theSliderGalleryCyclesItsImagesAndOpensFullScreen() throws Exception {
		FirstPage page = open("نمایش اسلاید");
		final SliderLayout slider = find(topPage(page), SliderLayout.class);
		// The slider starts at 0. The test waits in real time for a change and expects the next
		// index, 1.
		assertEquals(0, slider.getCurrentPosition());
		waitUntil(() -> slider.getCurrentPosition() != 0);
		assertEquals(1, slider.getCurrentPosition());

		topPage(page).findViewById(app.base.R.id.fullscreen).performClick();
		Intent full = nextActivity(page);
		assertEquals(FullScreenImageSlider.class.getName(), full.getComponent().getClassName());
		// The full-screen slider gets the 3000 ms animation time and the image paths as given.
		// Index 2 is the relative path slides/slide3.png.
		assertEquals(3000, full.getIntExtra("animationTime", 0));
		Activity screen = Robolectric.buildActivity(FullScreenImageSlider.class, full).setup().get();
		assertEquals("slides/slide3.png", ((List<?>) full.getSerializableExtra("images")).get(2));
		assertNotNull(screen.findViewById(app.base.R.id.slider));
	}
}
