/*
 * Drives the first page under Robolectric against the StubServer rule to check two fetch paths. In
 * the first, an online page is downloaded, then shown again from its kept copy once the server is
 * stopped, together with a connection-failure MessageDialog. In the second, a validity check's
 * refusal is written to settings, and the next start then shows the refusal page. The start,
 * click, idle, texts and topPage helpers come from FirstPageTest, and waitUntil comes from
 * GalleryJobsTest.
 */
package com.studio;

import static com.studio.FirstPageTest.click;
import static com.studio.FirstPageTest.idle;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.texts;
import static com.studio.FirstPageTest.topPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.cache.db.SettingsManager;
import app.dialog.MessageDialog;

import com.base.network.CheckValidReceive;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class PageFetchTest {
	@Rule
	public final StubServer server = new StubServer();

	@Before
	public void setUp() throws Exception {
		// Clears nineoldandroids animations an earlier test may have left running, so they do not
		// carry into this test's page.
		ValueAnimator.clearAllAnimations();
	}

	/** Waits, in real time, for the download's reply to reach the UI thread. */
	static void waitFor(FirstPage page, String text) throws InterruptedException {
		// The reply arrives off the UI thread, so this polls in real time; the half-second idle
		// then lets work posted after the text appears run before the asserts.
		GalleryJobsTest.waitUntil(() -> texts(topPage(page)).contains(text));
		idle(500);
	}

	@Test
	public void opensThePageFromTheServerThenTheStoredCopy() throws Exception {
		FirstPage page = start();
		click(page, "صفحه آنلاین");
		waitFor(page, "این صفحه از سرور آمده است.");
		assertTrue(texts(topPage(page)).contains("این صفحه از سرور آمده است."));
		// The server records every request, so finding online.sto proves this first view came from
		// the network.
		assertTrue(server.received.stream().anyMatch(r -> "online.sto".equals(r.path)));

		page.onBackPressed();
		idle(1000);
		// With the server stopped, the second fetch cannot succeed, so the same text can only come
		// from the copy stored on the first visit.
		server.stop();
		click(page, "صفحه آنلاین");
		waitFor(page, "این صفحه از سرور آمده است.");
		assertTrue(texts(topPage(page)).contains("این صفحه از سرور آمده است."));
		// The failed fetch also shows a MessageDialog, and its message view carries the connection
		// error.
		Dialog message = ShadowDialog.getLatestDialog();
		assertTrue(message instanceof MessageDialog);
		assertEquals("اتصال به سرور ممکن نشد.", ((MessageDialog) message).messageView.getText().toString());
	}

	@Test
	public void refusedCopyOpensTheRefusalPageAtTheNextStart() throws Exception {
		// the check the start asks for, run as the system runs a started service
		Intent check = shadowOf(start().getApplication()).getNextStartedService();
		// Starting the app must have asked for a CheckValidReceive service.
		assertEquals(CheckValidReceive.class.getName(), check.getComponent().getClassName());
		Robolectric.buildService(CheckValidReceive.class, check).create().startCommand(0, 1);
		SettingsManager settings = new SettingsManager(RuntimeEnvironment.getApplication());
		// The refusal is polled for in the hasUpdate setting rather than read once, so the test
		// does not depend on when the service writes it.
		GalleryJobsTest.waitUntil(() -> "notValid".equals(settings.getString("hasUpdate")));

		// A fresh start reads that setting and shows the refusal page instead of the normal first
		// page.
		FirstPage page = start();
		assertTrue(texts(topPage(page)).contains("این نسخه از برنامه تأیید نشد."));
	}
}
