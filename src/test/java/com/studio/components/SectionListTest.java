/*
 * Tests the section list page: the filter box narrowing the list, a filter box that opens another
 * page with its query, and the section header that stays pinned while scrolling. Each test opens
 * its page from the first page with Pages.open and idles the main looper after each action.
 */
package com.studio.components;

import static com.studio.components.Pages.find;
import static com.studio.components.Pages.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.studio.FirstPage;
import com.studio.fragment.JsonPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionListTest {

	@Test
	public void typingInTheFilterBoxNarrowsTheList() {
		View view = Pages.top(Pages.open("فهرست بخش‌ها")).getView();
		SectionListView list = find(view, SectionListView.class);
		// 16 rows before filtering; the query matches a single row.
		assertEquals(16, list.getAdapter().getCount());

		find(view, ListFilter.class).setQuery("خرداد", false);
		idle(100);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("خرداد", find(list, TextView.class).getText().toString());
	}

	@Test
	public void aFilterBoxWithANextPageOpensItWithTheQuery() {
		FirstPage page = Pages.open("داشبورد");
		find(Pages.top(page).getView(), TextView.class, "جستجوی ماه").performClick();
		idle(1000);
		// On the search page, setting the query opens the sectionList page with the text passed as
		// a parameter and shown in its own filter box.
		find(Pages.top(page).getView(), ListFilter.class).setQuery("تیر", false);
		idle(1000);

		JsonPageFragment next = Pages.top(page);
		assertEquals("sectionList", next.pageId);
		assertEquals("تیر", next.pageParams.get("text"));
		assertEquals("تیر", find(next.getView(), ListFilter.class).getQuery().toString());
	}

	@Test
	public void theSectionHeaderStaysPinnedWhileScrolling() {
		View view = Pages.top(Pages.open("فهرست بخش‌ها")).getView();
		SectionListView list = find(view, SectionListView.class);

		// Scrolls in 20 px steps, idling after each, until the target row is the first visible
		// one; the pinned header is then the section at position 0, and after reaching row 5 it is
		// the one at position 4.
		while (list.getFirstVisiblePosition() < 2) {
			list.scrollListBy(20);
			idle(20);
		}
		assertEquals(0, list.currentHeader.position);
		assertEquals("بهار", find(list.currentHeader.view, TextView.class).getText().toString());

		while (list.getFirstVisiblePosition() < 5) {
			list.scrollListBy(20);
			idle(20);
		}
		assertEquals(4, list.currentHeader.position);
		assertEquals("تابستان", find(list.currentHeader.view, TextView.class).getText().toString());
	}
}
