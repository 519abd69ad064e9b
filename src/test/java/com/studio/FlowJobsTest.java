/*
 * Tests of page flow inside the activity that FirstPageTest.start builds: a chosen next page saved
 * in settings and reopened, an init item that clears that choice, the drawer, the boxing menu
 * fragment, a page that replaces itself after a timer, and a page in another language. Each test
 * first opens the flow hub page through openFlow, then drives it with the shared click, texts and
 * topPage helpers. HUB and CHOOSE are texts that tell the hub and the choosing page apart when
 * checking which page is on top.
 */
package com.studio;

import static com.studio.FirstPageTest.click;
import static com.studio.FirstPageTest.idle;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.texts;
import static com.studio.FirstPageTest.topPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.cache.db.SettingsManager;

import com.base.element.boxingMenu.MenuController;
import com.base.element.boxingMenu.MenuObject;
import com.nineoldandroids.animation.ValueAnimator;
import com.studio.fragment.NextPageResolver;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ContentServer;

/** Page flow: saved next pages, init redirects, drawer, boxing menu, auto-close, language. */
@RunWith(RobolectricTestRunner.class)
public class FlowJobsTest {
	/**
	 * Text on the flow hub page, used to check that the hub is on top.
	 */
	static final String HUB = "منوی کشویی با دکمه منو یا کشیدن از لبه باز می‌شود.";
	/**
	 * Text on the choosing page, used to check that it is on top.
	 */
	static final String CHOOSE = "مسیری که برگزینید، دفعه بعد به‌جای این صفحه باز می‌شود.";

	@Before
	public void setUp() {
		ValueAnimator.clearAllAnimations();
	}

	static FirstPage openFlow() {
		FirstPage page = start();
		click(page, "جریان صفحه‌ها");
		return page;
	}

	@Test
	public void savedNextPageOpensOnTheNextVisitAndInitRedirectResets() {
		FirstPage page = openFlow();
		click(page, "انتخاب مسیر");
		click(page, "مسیر الف");
		assertTrue(texts(topPage(page)).contains("مسیر الف برگزیده شد."));
		// closeOnNext: the choice took the place of the choosing page
		page.onBackPressed();
		idle(1000);
		assertTrue(texts(topPage(page)).contains(HUB));

		click(page, "انتخاب مسیر");
		// The same button now opens route A's page directly, because the choice was saved.
		assertTrue(texts(topPage(page)).contains("مسیر الف برگزیده شد."));

		// rechoose.sto's init item clears the saved choice and opens the choosing page
		click(page, "انتخاب دوباره");
		assertTrue(texts(topPage(page)).contains(CHOOSE));
		// The saved choice is kept under the settings key saveNextchoose; after the init redirect
		// it reads as empty.
		assertEquals("", new SettingsManager(page).getString("saveNextchoose"));
	}

	@Test
	public void anInitItemWithoutActionStillNamesTheNextPage() throws Exception {
		JSONObject json = new JSONObject("{\"init\": {\"items\": [{\"attributs\": {\"nextPageId\": \"routeA\"}}]}}");
		// An init item that holds only nextPageId, with no action, still resolves the next page id
		// to routeA.
		assertEquals("routeA", new NextPageResolver(json, RuntimeEnvironment.getApplication()).getNextPageId());
	}

	/** Moves the drawer to where it is going; a window on the test's looper draws no frames. */
	static void settle(DrawerLayout drawer) {
		// 40 rounds of 20 ms give the drawer 800 ms of looper time to finish its slide.
		for (int i = 0; i < 40; i++) {
			drawer.computeScroll();
			idle(20);
		}
	}

	@Test
	public void drawerListsTheEntriesOfThePageLanguageAndOpensOne() {
		FirstPage page = openFlow();
		DrawerLayout drawer = (DrawerLayout) page.findViewById(IdRes.drawer_layout);
		ListView list = (ListView) page.findViewById(IdRes.left_drawer);
		// The drawer starts closed.
		assertFalse(drawer.isDrawerOpen(list));

		click(page, "منو");
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(list));
		// the banner and the Persian entries; the English ones (langIndex 2) are left out
		assertEquals(4, list.getAdapter().getCount());
		// The banner carries no shown TextView, so texts gives just the three entries, in list
		// order.
		assertEquals(Arrays.asList("انتخاب مسیر", "بسته‌شدن خودکار", "صفحه انگلیسی"), texts(list));

		// Child 1 is the first entry after the banner. Tapping it closes the drawer and opens the
		// choosing page.
		list.performItemClick(list.getChildAt(1), 1, 1);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(list));
		assertTrue(texts(topPage(page)).contains(CHOOSE));
	}

	@Test
	public void boxingMenuShowsItsItemsAndOpensTheTappedOne() {
		FirstPage page = openFlow();
		click(page, "منوی جعبه‌ای");
		// The menu is a fragment found by its tag in the support fragment manager.
		MenuController menu = (MenuController) page.getSupportFragmentManager()
				.findFragmentByTag(MenuController.MENU_TAG);
		assertEquals(Arrays.asList("انتخاب مسیر", "مسیر ب", "English page"), texts(menu.getView()));

		((ViewGroup) menu.getView().findViewById(R.id.llMenuIcons)).getChildAt(1).performClick();
		idle(1000);
		assertTrue(texts(topPage(page)).contains("مسیر ب برگزیده شد."));
		assertNull(page.getSupportFragmentManager().findFragmentByTag(MenuController.MENU_TAG));
	}

	@Test
	public void aBoxingMenuItemAsThePageBuildsItPassesThroughAParcel() {
		MenuObject item = new MenuObject("مسیر ب");
		item.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		Parcel parcel = Parcel.obtain();
		// The item is written into a Parcel and read back. The title and the bitmap survive, while
		// both drawables come back null.
		parcel.writeParcelable(item, 0);
		parcel.setDataPosition(0);
		MenuObject copy = parcel.readParcelable(MenuObject.class.getClassLoader());
		parcel.recycle();
		assertEquals("مسیر ب", copy.getTitle());
		assertEquals(4, copy.getBitmap().getWidth());
		assertNull(copy.getBackgroundDrawable());
		assertNull(copy.getImageDrawable());
	}

	@Test
	public void autoClosePageIsReplacedAfterItsTime() throws Exception {
		FirstPage page = openFlow();
		long started = System.currentTimeMillis();
		click(page, "بسته‌شدن خودکار");
		// The timed page keeps the screen on while it is shown.
		assertTrue(topPage(page).getKeepScreenOn());
		assertFalse(texts(topPage(page)).contains("زمان صفحه پیشین به پایان رسید."));
		// the close timer counts real time on its own thread
		while (!texts(topPage(page)).contains("زمان صفحه پیشین به پایان رسید.")
				&& System.currentTimeMillis() - started < 5000) {
			// Each round sleeps 50 ms of real time, then idles 50 ms of looper time, for up to 5 s
			// of real time in all.
			Thread.sleep(50);
			idle(50);
		}
		// The replacement cannot come before 2 s of real time.
		assertTrue(System.currentTimeMillis() - started >= 2000);
		assertTrue(texts(topPage(page)).contains("زمان صفحه پیشین به پایان رسید."));
	}

	@Test
	public void autoClosePageLeftBeforeItsTimeOpensNothing() throws Exception {
		FirstPage page = openFlow();
		click(page, "بسته‌شدن خودکار");
		page.onBackPressed();
		idle(1000);
		// The timed page is left before its timer ends. After 2 s of real sleep the hub is still
		// on top, so the timer opened nothing.
		Thread.sleep(2000);
		idle(1000);
		assertTrue(texts(topPage(page)).contains(HUB));
	}

	@Test
	public void usPageLaysOutLeftToRightWithGregorianDates() throws Exception {
		// The English page reads from the local content server. The server is started first and
		// stopped in finally, so it stops even when an assertion fails.
		ContentServer server = new ContentServer().start();
		try {
			FirstPage page = openFlow();
			click(page, "English page");
			PageFetchTest.waitFor(page, "آغاز ثبت‌نام دوره تابستانی");
			// The page's language sets the activity's stateFlag to 2 and the layout direction to
			// left-to-right.
			assertEquals(2, page.stateFlag);
			assertEquals(View.LAYOUT_DIRECTION_LTR, page.getResources().getConfiguration().getLayoutDirection());
			TextView title = (TextView) topPage(page).findViewById(IdRes.rssTitle);
			// Only the horizontal bits of the gravity are compared, so vertical gravity does not
			// matter.
			assertEquals(Gravity.LEFT, title.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
			// A date in year/month/day Gregorian form appears in the page text.
			assertTrue(texts(topPage(page)).toString(), texts(topPage(page)).contains("2025/6/21"));
		} finally {
			server.stop();
		}
	}
}
