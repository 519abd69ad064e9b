/*
 * Starts a SplashPage subclass under Robolectric and checks the prepareSplash hook. The hook must
 * run on the main thread and fill the llSplash container. The page must also finish after the hook
 * starts the next activity.
 */
package com.base.element.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashPageTest {

	/**
	 * Empty target activity; only its class name is compared.
	 */
	public static class Next extends Activity {
	}

	public static class Splash extends SplashPage {
		Thread thread;

		@Override
		protected void prepareSplash(ViewGroup container) {
			// Records the calling thread so the test can check that the hook was not run on a
			// worker thread.
			thread = Thread.currentThread();
			TextView text = new TextView(this);
			text.setText("splash");
			container.addView(text);
			startActivity(new Intent(this, Next.class));
		}
	}

	@Test
	public void showsItsSplashThenFinishesIntoTheNextScreen() {
		Splash page = Robolectric.buildActivity(Splash.class).setup().get();
		// Runs the pending main-looper tasks so anything SplashPage posted has executed before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(Looper.getMainLooper().getThread(), page.thread);
		ViewGroup container = page.findViewById(app.base.R.id.llSplash);
		assertEquals("splash", ((TextView) container.getChildAt(0)).getText().toString());
		// The hook only starts Next, so finishing the page is left to SplashPage itself.
		assertTrue(page.isFinishing());
		assertEquals(Next.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
