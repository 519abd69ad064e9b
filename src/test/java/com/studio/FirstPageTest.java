/*
 * Robolectric tests of the first page's start-up: a splash drawn on the main layout, then the
 * first page pushed into the page container, and the guide pages reached from it. The static
 * helpers are shared by the other page tests. start builds the activity and waits past the splash.
 * click finds a shown text in the top page, taps it and lets the main looper run. texts and
 * withText read what the top page shows. Time moves two ways here: idle advances the paused main
 * looper's clock, while the splash timer needs real waiting.
 */
package com.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

	@Before
	public void setUp() {
		// The animation library holds running animations in static state, so clearing them keeps
		// one test's animations out of the next.
		ValueAnimator.clearAllAnimations();
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task that falls due in that span;
		// no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The page on top of the page container. */
	static View topPage(FirstPage page) {
		ViewGroup main = (ViewGroup) page.findViewById(IdRes.rlMain);
		// The last child is the one drawn on top. With no children the index is -1 and getChildAt
		// gives null, which the splash tests rely on.
		return main.getChildAt(main.getChildCount() - 1);
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Only shown TextViews count, so text on hidden or gone views is left out. Buttons are
		// TextViews, so their labels are collected too, depth-first in child order.
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	public static View withText(View view, String text) {
		// Returns the first shown TextView, depth-first, whose whole text equals text; a partial
		// match does not count.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static FirstPage start() {
		FirstPage page = pastSplash(Robolectric.buildActivity(FirstPage.class).setup().get());
		// Gives the page's posted work 2.5 s of looper time after the first page appears.
		idle(2500);
		return page;
	}

	/**
	 * Waits, in real time, for the first page: the splash timer counts real time on its own thread,
	 * then hands the page to the UI thread.
	 */
	public static FirstPage pastSplash(FirstPage page) {
		GalleryJobsTest.waitUntil(() -> topPage(page) != null);
		return page;
	}

	static void click(FirstPage page, String text) {
		View view = withText(topPage(page), text);
		// When no shown view carries the text, the test fails with that text as the message.
		assertNotNull(text, view);
		view.performClick();
		// A second of looper time lets the page opened by the tap get into the container.
		idle(1000);
	}

	@Test
	public void showsTheFirstPage() {
		View first = topPage(start());
		List<String> shown = texts(first);
		assertTrue(shown.toString(), shown.contains("استودیو"));
		assertTrue(shown.toString(), shown.contains("به استودیو خوش آمدید"));
		assertTrue(shown.toString(), shown.contains("راهنما"));
		assertTrue(shown.toString(), shown.contains("نسخه ۱.۰"));
		// its sections are "dir": "rtl"
		assertEquals(View.LAYOUT_DIRECTION_RTL, first.findViewById(IdRes.llContent).getLayoutDirection());
	}

	@Test
	public void splashShowsFirstThenThePage() {
		start(); // loads the classes first, so the start below takes less than the splash time
		long started = System.currentTimeMillis();
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		idle(100);
		// the shipped splash.png, 90x160
		assertTrue(page.getMainLayout().getBackground() instanceof BitmapDrawable);
		assertEquals(160, ((BitmapDrawable) page.getMainLayout().getBackground()).getBitmap().getHeight());
		// While the splash shows, the container holds no page yet.
		assertNull(topPage(page));

		pastSplash(page);
		// The splash lasts at least 2 s of real time, counted from the build.
		assertTrue(System.currentTimeMillis() - started >= 2000);
		idle(1000);
		assertTrue(texts(topPage(page)).contains("به استودیو خوش آمدید"));
	}

	@Test
	public void closedDuringTheSplashItStartsNoPage() throws Exception {
		// The activity is built and torn down at once, before the splash timer ends. The 2.5 s
		// real sleep lets the timer fire, and idle then runs whatever it handed to the UI thread.
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().pause().stop().destroy().get();
		Thread.sleep(2500);
		idle(1000);
		assertNull(topPage(page));
	}

	@Test
	public void buttonOpensPageAndBackReturns() {
		FirstPage page = start();
		click(page, "راهنما");
		assertTrue(texts(topPage(page)).contains("راهنما ۱ از ۲"));

		page.onBackPressed();
		idle(1000);
		assertTrue(texts(topPage(page)).contains("به استودیو خوش آمدید"));
		// The first back returns to the first page without closing the activity; the second, with
		// only the first page left, finishes it.
		assertFalse(page.isFinishing());

		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void navigationButtonsShowAndAct() {
		FirstPage page = start();
		click(page, "راهنما");
		// On the first guide page the next button shows and the back button is gone; after one
		// next, the back button shows too.
		assertEquals(View.VISIBLE, topPage(page).findViewById(IdRes.llNextPage).getVisibility());
		assertEquals(View.GONE, topPage(page).findViewById(IdRes.llBackPage).getVisibility());

		click(page, "بعدی");
		assertTrue(texts(topPage(page)).contains("راهنما ۲ از ۲"));
		assertEquals(View.VISIBLE, topPage(page).findViewById(IdRes.llBackPage).getVisibility());

		click(page, "قبلی");
		assertTrue(texts(topPage(page)).contains("راهنما ۱ از ۲"));
		// the guide pages replace each other, so back leaves them all at once
		page.onBackPressed();
		idle(1000);
		assertTrue(texts(topPage(page)).contains("به استودیو خوش آمدید"));
	}
}
