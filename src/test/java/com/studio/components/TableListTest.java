/*
 * Tests the table list page, which is opened before each test: its rows and cells, image and video
 * cells that open their activities, selection by long press with share, and hiding the header and
 * footer on scroll. Rows are brought into view with setSelectionFromTop, because find only sees
 * the views the list has created. Started activities are read from the shadow's queue and then
 * built by hand to check what they show.
 */
package com.studio.components;

import static com.studio.components.Pages.find;
import static com.studio.components.Pages.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.base.element.imageview.zoom.viewpager.TouchImageView;
import com.base.picasso.OnlineImageLoaderView;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.fragment.JsonPageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TableListTest {
	/**
	 * Set fresh by openTableList before each test.
	 */
	private FirstPage page;
	private View pageView;
	private AppListView list;

	@Before
	public void openTableList() {
		page = Pages.open("جدول");
		pageView = Pages.top(page).getView();
		list = find(pageView, AppListView.class);
	}

	@Test
	public void showsRowsAndCellsAndOpensImageAndVideo() {
		// 26 rows in the list.
		assertEquals(26, list.getAdapter().getCount());
		assertTrue(find(list, Label.class, "ماه ۱ سال") != null);
		assertTrue(find(list, Label.class, "اردیبهشت") != null);

		// an image cell opens the picture full screen
		list.setSelectionFromTop(24, 0);
		idle(100);
		find(list, OnlineImageLoaderView.class).performClick();
		Intent image = shadowOf(page).getNextStartedActivity();
		assertEquals(FullScreenImageView.class.getName(), image.getComponent().getClassName());
		assertEquals("assets://logo.png", image.getStringExtra("fileName"));
		FullScreenImageView full = Robolectric.buildActivity(FullScreenImageView.class, image).setup().get();
		TouchImageView zoom = full.findViewById(IdRes.image);
		// The picture arrives asynchronously; this waits up to 50 rounds of 100 ms for a bitmap to
		// reach the zoom view.
		for (int i = 0; i < 50 && !(zoom.getDrawable() instanceof BitmapDrawable); i++) {
			idle(100);
			Thread.yield();
		}
		assertTrue(zoom.getDrawable() instanceof BitmapDrawable);

		// the image of the row with a link to an .mp4 opens the video player
		list.setSelectionFromTop(25, 0);
		idle(100);
		LinearLayout videoRow = (LinearLayout) find(list, Label.class, "ویدیوی آموزشی").getParent();
		find(videoRow, ImageView.class).performClick();
		Intent video = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_VideoView.class.getName(), video.getComponent().getClassName());
		Activity_VideoView player = Robolectric.buildActivity(Activity_VideoView.class, video).setup().get();
		VideoView videoView = player.findViewById(IdRes.VideoView);
		assertEquals(video.getStringExtra("link"), shadowOf(videoView).getVideoURIString());
		// A dialog shows while the video prepares; calling the prepared listener closes it and
		// starts playback.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(videoView).getOnPreparedListener().onPrepared(null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(videoView.isPlaying());

		// the image cells leave the text cells of their column their own size
		list.setSelectionFromTop(0, 0);
		idle(100);
		// A text cell must stay under a quarter of the list's height, so the image cells beside it
		// do not stretch it.
		assertTrue(find(list, Label.class, "فروردین").getHeight() < list.getHeight() / 4);
	}

	@Test
	public void longPressSelectsCellsAndShareSendsThemInRowOrder() {
		// A long press starts selection with one cell; a plain click then adds another, which
		// takes the selection colour.
		find(list, Label.class, "اردیبهشت").performLongClick();
		idle(100);
		find(list, Label.class, "فروردین").performClick();
		idle(100);
		Label selected = find(list, Label.class, "فروردین");
		assertEquals(0xfff0c36d, ((ColorDrawable) selected.getBackground()).getColor());

		// The share icon is expected as the last child of the main layout.
		View icon = page.getMainLayout().getChildAt(page.getMainLayout().getChildCount() - 1);
		assertTrue(icon instanceof ImageView);
		icon.performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Each selected cell's text followed by a space, in row order: the first row's cell comes
		// first even though it was picked second.
		assertEquals("فروردین اردیبهشت ", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void scrollingDownHidesHeaderAndFooterAndUpShowsThem() {
		JsonPageFragment top = Pages.top(page);
		View header = top.getHeaderLayout();
		View footer = top.getFooterLayout();
		// Scrolling down 1500 px hides the header and removes it from the view tree; scrolling up
		// 3000 px, past the top, puts it back into the root layout.
		list.scrollListBy(1500);
		idle(600);
		assertEquals(View.GONE, header.getVisibility());
		assertNull(header.getParent());
		assertEquals(View.GONE, footer.getVisibility());

		list.scrollListBy(-3000);
		idle(600);
		assertSame(top.getRootLayout(), header.getParent());
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(View.VISIBLE, footer.getVisibility());
	}
}
