/*
 * Checks page components on the pages that Pages.open reaches: the tabbed pager, a floating item,
 * hiding the header and footer on scroll, and the dashboard grid. The assertions read view
 * positions and drawable state after idling the main looper long enough for scrolls and animations
 * to settle. The last test builds a DashboardLayout by hand to check its layout when it is placed
 * away from its parent's origin.
 */
package com.studio.components;

import static com.studio.components.Pages.find;
import static com.studio.components.Pages.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.element.view.DashboardLayout;
import com.studio.IdRes;
import com.studio.fragment.JsonPageFragment;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageComponentsTest {
	/**
	 * First gradient colour of a tab's background when the tab is selected, and when it is not.
	 */
	private static final int SELECTED = 0xff2e5d7a;
	private static final int NORMAL = 0xffd9d2c3;

	private static String shownText(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// The page whose left edge equals the pager's scroll offset is the one on screen; if a
			// drag leaves the pager between pages, null is returned.
			if (child.getLeft() == pager.getScrollX())
				return find(child, TextView.class).getText().toString();
		}
		return null;
	}

	/** The colour a tab shows: the pressed colour of its style marks the selected one. */
	private static int tabColor(LinearLayout tabs, int index) {
		// getCurrent gives the drawable for the tab's current state, and the selected tab shows
		// its pressed state's shape.
		GradientDrawable shape = (GradientDrawable) tabs.getChildAt(index).getBackground().getCurrent();
		return shape.getColors()[0];
	}

	@Test
	public void thePagerSwipesBetweenItsPagesAndATabJumpsToItsPage() {
		View view = Pages.top(Pages.open("ورق‌زن")).getView();
		ViewPager pager = find(view, DivPagerView.class).pager;
		LinearLayout tabs = view.findViewById(IdRes.llIcons);
		// The pager opens on its third page, whose tab is index 2.
		assertEquals("برگه سوم: پاییز", shownText(pager));
		assertEquals(SELECTED, tabColor(tabs, 2));

		pager.beginFakeDrag();
		// Dragging left by 0.6 of a width passes the turning point; from the third page this lands
		// on the first, so the index wraps and is compared modulo 3.
		pager.fakeDragBy(-pager.getWidth() * 0.6f);
		pager.endFakeDrag();
		idle(1000);
		assertEquals(0, pager.getCurrentItem() % 3);
		assertEquals(SELECTED, tabColor(tabs, 0));
		assertEquals(NORMAL, tabColor(tabs, 2));

		// Tapping tab 1 moves the pager to that page and moves the selected colour to that tab.
		tabs.getChildAt(1).performClick();
		idle(1000);
		assertEquals(1, pager.getCurrentItem() % 3);
		assertEquals(SELECTED, tabColor(tabs, 1));
		assertEquals(NORMAL, tabColor(tabs, 0));
	}

	@Test
	public void theFloatingItemShowsAtItsPlace() {
		JsonPageFragment top = Pages.top(Pages.open("داشبورد"));
		Button plus = find(top.getView(), Button.class, "+");
		View holder = (View) plus.getParent();
		ViewGroup root = top.getRootLayout();
		// The holder of the + button is added directly to the page's root layout, at its
		// bottom-right corner.
		assertSame(root, holder.getParent());
		assertEquals(root.getWidth(), holder.getRight());
		assertEquals(root.getHeight(), holder.getBottom());
	}

	@Test
	public void scrollingAPageDownHidesItsHeaderAndFooterAndUpShowsThem() {
		JsonPageFragment top = Pages.top(Pages.open("داشبورد"));
		View header = top.getHeaderLayout();
		View footer = top.getFooterLayout();
		// Scrolls to 200 in 40 px steps with idle time after each, so the page sees a run of
		// downward moves rather than one jump.
		for (int y = 40; y <= 200; y += 40) {
			top.getScrollView().scrollTo(0, y);
			idle(50);
		}
		idle(600);
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(View.GONE, footer.getVisibility());

		// Going back to the top brings both back.
		top.getScrollView().scrollTo(0, 0);
		idle(600);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(View.VISIBLE, footer.getVisibility());
	}

	@Test
	public void theDashboardLaysOutItsChildrenInAGrid() {
		DashboardLayout dashboard = find(Pages.top(Pages.open("داشبورد")).getView(), DashboardLayout.class);
		assertEquals(6, dashboard.getChildCount());
		Set<Integer> lefts = new HashSet<Integer>();
		Set<Integer> tops = new HashSet<Integer>();
		for (int i = 0; i < dashboard.getChildCount(); i++) {
			View cell = dashboard.getChildAt(i);
			lefts.add(cell.getLeft());
			tops.add(cell.getTop());
			assertTrue(cell.getRight() <= dashboard.getWidth() && cell.getBottom() <= dashboard.getHeight());
		}
		// equal cells in rows and columns: the 6 cells share their columns and rows
		assertTrue(lefts.size() > 1 && tops.size() > 1);
		// With 6 cells, the count of distinct lefts times the count of distinct tops equals 6 only
		// when they fill a full grid, such as 3 columns by 2 rows or 2 by 3.
		assertEquals(6, lefts.size() * tops.size());
	}

	@Test
	public void aDashboardAwayFromItsParentsCornerKeepsItsCellsInside() {
		// A plain activity supplies only the context; the dashboard is never attached to its
		// window.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DashboardLayout dashboard = new DashboardLayout(activity);
		dashboard.addView(new View(activity));
		dashboard.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		// The dashboard is laid out at 50,40 with size 200 by 100; a child's bounds are relative
		// to the dashboard, so the single cell must end at 200,100 and not at 250,140.
		dashboard.layout(50, 40, 250, 140);
		View cell = dashboard.getChildAt(0);
		assertEquals(200, cell.getRight());
		assertEquals(100, cell.getBottom());
	}
}
