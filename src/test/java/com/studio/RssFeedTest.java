/*
 * Opens the feed page from the first page's "خبرخوان" button against the StubServer feed. It
 * checks row titles, dates in yyyy/MM/dd Solar Hijri form, row images, the detail page with its
 * share and link intents, and the offline fallback to a kept feed with disk-cached images. It also
 * checks how image links in an item's description are resolved against the feed URL. The rows and
 * imageShown helpers poll in real time, mixing short main-looper idles with sleeps, because the
 * feed and its images load off the UI thread.
 */
package com.studio;

import static com.studio.FirstPageTest.click;
import static com.studio.FirstPageTest.idle;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.topPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.WaitDialog;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.components.rss.RSSListView;
import com.studio.components.rss.RssItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The feed page (rss.sto, from the first page's button) on the stub server's feed. */
@RunWith(RobolectricTestRunner.class)
public class RssFeedTest {
	@Rule
	public final StubServer server = new StubServer();

	@Before
	public void setUp() throws Exception {
		ValueAnimator.clearAllAnimations();
	}

	/** Waits, for at most 10 s, until the list shows count rows; the list. */
	static ListView rows(FirstPage page, int count) throws InterruptedException {
		// Each pass idles the main looper 50 ms so the adapter's rows get laid out, then sleeps 20
		// ms of real time so the loader thread can move on. The list is looked up afresh each pass
		// because the feed page may not be on top yet.
		long end = System.currentTimeMillis() + 10000;
		ListView list = null;
		while (System.currentTimeMillis() < end) {
			idle(50);
			list = (ListView) topPage(page).findViewById(IdRes.rss_list);
			if (list != null && list.getChildCount() == count)
				return list;
			Thread.sleep(20);
		}
		// On timeout the message gives the last child count seen, or says the list never appeared.
		throw new AssertionError("rows: " + (list == null ? "no list" : list.getChildCount()));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void imageShown(View row) throws InterruptedException {
		ImageView image = (ImageView) row.findViewById(IdRes.rssImage);
		long end = System.currentTimeMillis() + 10000;
		// Waits up to 10 s for a BitmapDrawable to replace whatever the row showed first; if none
		// arrives in time, the cast below throws.
		while (!(image.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
			idle(50);
			Thread.sleep(20);
		}
		// Checking the width ties the shown drawable to a decoded 64-pixel-wide bitmap.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void feedPageListsTheItems() throws Exception {
		FirstPage page = start();
		click(page, "خبرخوان");
		ListView list = rows(page, 2);
		// the wait dialog was shown while loading, and is gone
		assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		View row = list.getChildAt(0);
		assertEquals("آغاز ثبت‌نام دوره تابستانی", text(row, IdRes.rssTitle));
		// Sat, 21 Jun 2025 09:30 +0330
		assertEquals("1404/03/31", text(row, IdRes.rssDate));
		imageShown(row);
		assertEquals("برنامه کارگاه‌های هفته آینده", text(list.getChildAt(1), IdRes.rssTitle));
		// Second item's date, in the same converted form as the first.
		assertEquals("1404/04/23", text(list.getChildAt(1), IdRes.rssDate));
		imageShown(list.getChildAt(1));
	}

	@Test
	public void tapOpensTheDetailWithShareAndLink() throws Exception {
		FirstPage page = start();
		click(page, "خبرخوان");
		ListView list = rows(page, 2);
		imageShown(list.getChildAt(1));
		Thread.sleep(200); // the row's image reaches the disk cache
		// Position 1 and id 1 tap the second row, so the detail page shown should be the second
		// item.
		list.performItemClick(list.getChildAt(1), 1, 1);
		idle(1000);
		View detail = topPage(page);
		assertEquals("برنامه کارگاه‌های هفته آینده", text(detail, IdRes.rssTitle));
		assertEquals("کارگاه‌ها روزهای دوشنبه و چهارشنبه برگزار می‌شوند.", text(detail, IdRes.rssContent).trim());
		assertNotNull(((ImageView) detail.findViewById(IdRes.rssImage)).getDrawable());

		// Sharing starts a chooser that wraps a send intent; its text is the title, a newline,
		// then the item's link on the stub server.
		detail.findViewById(IdRes.rssShareImage).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("برنامه کارگاه‌های هفته آینده\n"));
		assertTrue(text, text.endsWith("\nhttp://localhost:8765/page/news2.sto"));

		// The link button opens the item's page with ACTION_VIEW.
		detail.findViewById(IdRes.rssNewsLink).performClick();
		Intent link = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://localhost:8765/page/news2.sto", link.getDataString());
	}

	@Test
	public void offlineTheCachedFeedStillShows() throws Exception {
		FirstPage page = start();
		ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The live NetworkInfo is kept so it can be restored after the offline step.
		NetworkInfo online = network.getActiveNetworkInfo();
		// offline with no feed kept yet: only the error
		shadowOf(network).setActiveNetworkInfo(null);
		click(page, "خبرخوان");
		// With no network and no kept feed, the page only shows the internet-error toast.
		assertEquals(page.getString(StringRes.internet_error), ShadowToast.getTextOfLatestToast());
		page.onBackPressed();
		idle(1000);

		// Back online, the feed is fetched and kept, and the row images are downloaded for the
		// last step.
		shadowOf(network).setActiveNetworkInfo(online);
		click(page, "خبرخوان");
		ListView list = rows(page, 2);
		imageShown(list.getChildAt(0));
		imageShown(list.getChildAt(1));
		Thread.sleep(200); // the row images reach the disk cache
		page.onBackPressed();
		idle(1000);

		// The server is stopped and the network removed, so this third open can only use the kept
		// feed.
		server.stop();
		shadowOf(network).setActiveNetworkInfo(null);
		click(page, "خبرخوان");
		list = rows(page, 2);
		assertEquals("آغاز ثبت‌نام دوره تابستانی", text(list.getChildAt(0), IdRes.rssTitle));
		assertEquals("برنامه کارگاه‌های هفته آینده", text(list.getChildAt(1), IdRes.rssTitle));
		// the row images come from the disk cache
		assertTrue(((ImageView) list.getChildAt(1).findViewById(IdRes.rssImage)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void imageLinksOfAnHttpsFeedKeepTheirScheme() {
		RSSListView._RSSURL = "https://example.org/feeds/rss.xml";
		RssItem item = new RssItem();
		item.setDescription("<p><img src=\"/img/a.jpg\"/>text</p>");
		assertEquals("https://example.org/img/a.jpg", item.getImageLink());
		item.setDescription("<img src=\"https://cdn.example.org/b.png\">");
		// An absolute src is returned unchanged, keeping its own host and scheme.
		assertEquals("https://cdn.example.org/b.png", item.getImageLink());
	}
}
