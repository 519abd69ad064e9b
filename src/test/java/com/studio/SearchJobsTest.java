/*
 * Drives the search page reached by the first page's "جستجو" button. Each test types a query, taps
 * a tab or the search button, waits for the background search, and reads the rows as "pageId:
 * text" from each row's ListConfig tag. The tests cover query trimming and letter-form
 * normalisation, searching the downloaded pages of the search table when there is no start page, a
 * search item without attributes, the two-letter minimum, cancel, and opening a hit at its
 * highlighted label. awaitSearch detects a running search by scanning every thread's stack for
 * SearchTask frames. The cancel test holds the asset manager's lock so the search cannot end
 * before the cancel lands.
 */
package com.studio;

import static com.studio.FirstPageTest.click;
import static com.studio.FirstPageTest.idle;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.texts;
import static com.studio.FirstPageTest.topPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.LoadingProgressDialog;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.components.ListConfig;
import com.studio.database.SearchTable;
import com.studio.fragment.JsonPageFragment;
import com.studio.utils.JsonUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The search page: queries, the three tabs, cancel, and opening a hit. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	/** A month name found in a label of sectionList and in two cells of tableList. */
	static final String MONTH = "اردیبهشت";

	@Before
	public void setUp() {
		ValueAnimator.clearAllAnimations();
	}

	static FirstPage openSearch() {
		FirstPage page = start();
		click(page, "جستجو");
		return page;
	}

	/** Types the query and taps the button with the given id; the search runs on its own thread. */
	static void type(FirstPage page, String query, int button) {
		((EditText) topPage(page).findViewById(IdRes.etSearch)).setText(query);
		topPage(page).findViewById(button).performClick();
	}

	/** Waits for the search thread to end and its dialog to close, then lets the UI thread show its result. */
	static void awaitSearch() throws InterruptedException {
		// Up to 200 passes of a 25 ms sleep plus a 25 ms idle, about 10 s, while a SearchTask
		// frame is on any stack or a LoadingProgressDialog is the latest dialog and still showing.
		// The final idle lets the posted result reach the list.
		for (int i = 0; i < 200 && (searchRunning() || ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing()); i++) {
			Thread.sleep(25);
			idle(25);
		}
		idle(500);
	}

	static boolean searchRunning() {
		// Matches only frames whose class name is exactly SearchTask; frames of its nested
		// classes, named with a "$", do not count.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().equals("com.studio.components.SearchTask"))
					return true;
		return false;
	}

	static ListView results(FirstPage page) {
		return (ListView) topPage(page).findViewById(IdRes.lvSearch);
	}

	/** The shown rows as "page: text". */
	static List<String> rows(FirstPage page) {
		ListView list = results(page);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row; its tag gives the page id
			// and its first child the label text.
			ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
			rows.add(((ListConfig) row.getTag()).pageId + ": " + ((TextView) row.getChildAt(0)).getText());
		}
		return rows;
	}

	static List<String> search(FirstPage page, String query, int tab) throws InterruptedException {
		type(page, query, tab);
		awaitSearch();
		return rows(page);
	}

	@Test
	public void aQueryListsEveryLabelHoldingItWhateverLetterFormsItIsTypedIn() throws Exception {
		FirstPage page = openSearch();
		// typed with the Arabic yeh; the pages write the Persian one
		List<String> rows = search(page, "  " + MONTH.replace('ی', 'ي') + " ", IdRes.rbAll);
		// The search field itself ends up trimmed and with the Persian yeh.
		assertEquals(MONTH, ((EditText) topPage(page).findViewById(IdRes.etSearch)).getText().toString());
		// One sectionList label and two tableList cells hold the month.
		assertEquals(rows.toString(), 3, rows.size());
		assertEquals(3, results(page).getCount());
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "sectionList: " + MONTH));
		assertEquals(rows.toString(), 2, Collections.frequency(rows, "tableList: " + MONTH));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutAStartPageTheDownloadedPagesOfTheSearchTableAreSearched() throws Exception {
		FirstPage page = start();
		String dir = JsonUtils.getDownloadDir(page);
		// Two pages are written to the download folder; only notes.sto is registered with
		// SearchTable below, so finder.sto is just the page that holds the search item.
		write(dir + "notes.sto", "{\"content\": {\"items\": [{\"type\": \"label\", \"attributs\": {\"text\": \"" + MONTH
				+ " ماه دوم بهار است\"}}]}}");
		write(dir + "finder.sto", "{\"content\": {\"items\": [{\"type\": \"search\", \"attributs\": {}}]}}");
		Vector<String> files = new Vector<String>();
		files.add("pages/notes.sto");
		SearchTable.getInstance(page).saveDownloads(files, page, page.stateFlag);
		// Pushing finder directly leaves no start page, so the search must fall back to the search
		// table's downloaded pages.
		page.pushFragment(new JsonPageFragment("finder", page));
		idle(1000);

		assertEquals(Arrays.asList("notes: " + MONTH + " ماه دوم بهار است"), search(page, MONTH, IdRes.rbAll));
	}

	@Test
	public void aSearchItemWithoutAttributesStillShowsTheSearchPage() throws Exception {
		FirstPage page = start();
		// The search item has no "attributs" key at all; the page must still build its search box.
		write(JsonUtils.getDownloadDir(page) + "bare.sto", "{\"content\": {\"items\": [{\"type\": \"search\"}]}}");
		page.pushFragment(new JsonPageFragment("bare", page));
		idle(1000);
		assertNotNull(topPage(page).findViewById(IdRes.etSearch));
	}

	static void write(String path, String text) throws Exception {
		// Writes UTF-8 so the Persian text reads back intact, replacing any file already at the
		// path.
		FileOutputStream out = new FileOutputStream(path);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void aOneLetterQueryAsksForTwo() {
		FirstPage page = openSearch();
		type(page, "ا", IdRes.btnSearch);
		idle(500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A one-letter query shows a dialog with the minimum-length message instead of searching.
		assertTrue(texts(dialog.getWindow().getDecorView()).contains(page.getString(StringRes.minimum_search_message)));
		// No adapter means no search ran.
		assertNull(results(page).getAdapter());
	}

	@Test
	public void theTabsChooseTitlePagesContentPagesOrAll() throws Exception {
		FirstPage page = openSearch();
		// the title tab is chosen at the start; it searches the pages with sections
		List<String> rows = search(page, MONTH, IdRes.btnSearch);
		assertEquals(rows.toString(), 1, rows.size());
		assertTrue(rows.toString(), rows.contains("sectionList: " + MONTH));

		// The content tab finds only the two tableList cells.
		rows = search(page, MONTH, IdRes.rbContent);
		assertEquals(rows.toString(), 2, rows.size());
		assertEquals(rows.toString(), 2, Collections.frequency(rows, "tableList: " + MONTH));

		assertEquals(3, search(page, MONTH, IdRes.rbAll).size());
	}

	@Test
	public void cancelStopsTheSearch() throws Exception {
		FirstPage page = openSearch();
		// the search thread waits for the assets while this thread holds them, so the cancel
		// lands while it runs
		synchronized (page.getAssets()) {
			// Typing and tapping start the search thread, which then blocks on the assets lock
			// held here.
			type(page, MONTH, IdRes.rbAll);
			Dialog progress = ShadowDialog.getLatestDialog();
			// Pressing back on the progress dialog cancels the search while it is still blocked.
			progress.onBackPressed();
			idle(100);
		}
		// Leaving the synchronized block frees the thread; awaitSearch waits for it to end.
		awaitSearch();
		assertEquals(0, results(page).getCount());
	}

	@Test
	public void aTappedHitOpensItsPageScrolledToTheHighlightedCell() throws Exception {
		FirstPage page = openSearch();
		search(page, MONTH, IdRes.rbContent);
		ListView list = results(page);
		// the second tableList hit: row 13, column 1
		View row = list.getAdapter().getView(1, null, list);
		// The tag's textIndex of 1 confirms this row is the second tableList hit that the tap
		// below opens.
		assertEquals(1, ((ListConfig) row.getTag()).textIndex);
		list.performItemClick(row, 1, 1);
		// Gives the page push and its scroll time to settle.
		idle(1500);

		// tableList, scrolled down to its row 13
		assertTrue(texts(topPage(page)).contains("ماه ۱۲ سال"));
		assertHighlighted(page, MONTH);
	}

	@Test
	public void aTappedSectionListHitOpensItWithThatRowHighlighted() throws Exception {
		FirstPage page = openSearch();
		// The title tab finds "مرداد" in a sectionList label.
		search(page, "مرداد", IdRes.btnSearch);
		ListView list = results(page);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle(1500);

		assertTrue(texts(topPage(page)).contains("ماه‌ها در فصل‌ها"));
		assertHighlighted(page, "مرداد");
	}

	@Test
	public void aSectionListHitWhoseRangePassesTheRowTextStillOpensItsPage() throws Exception {
		FirstPage page = openSearch();
		search(page, "مرداد", IdRes.btnSearch);
		ListView list = results(page);
		View row = list.getAdapter().getView(0, null, list);
		((ListConfig) row.getTag()).highlightEnd = 50;
		list.performItemClick(row, 0, 0);
		idle(1500);
		assertTrue(texts(topPage(page)).containsAll(Arrays.asList("ماه‌ها در فصل‌ها", "مرداد")));
	}

	/** The label shown with that text carries the search's highlight from its first letter. */
	static void assertHighlighted(FirstPage page, String text) {
		TextView hit = null;
		// Keeps the last shown label with that exact text that carries a BackgroundColorSpan
		// within its first text.length() characters.
		for (TextView label : labels(topPage(page), text))
			if (label.getText() instanceof Spanned
					&& ((Spanned) label.getText()).getSpans(0, text.length(), BackgroundColorSpan.class).length > 0)
				hit = label;
		assertNotNull("highlighted label shown", hit);
		BackgroundColorSpan mark = ((Spanned) hit.getText()).getSpans(0, text.length(), BackgroundColorSpan.class)[0];
		// The search highlight uses this colour and must begin at the label's first character.
		assertEquals(0xffffe082, mark.getBackgroundColor());
		assertEquals(0, ((Spanned) hit.getText()).getSpanStart(mark));
	}

	static List<TextView> labels(View view, String text) {
		List<TextView> found = new ArrayList<TextView>();
		// Collects only shown TextViews whose whole text equals the given text, searching the view
		// tree depth-first in child order.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
			found.add((TextView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(labels(((ViewGroup) view).getChildAt(i), text));
		return found;
	}
}
