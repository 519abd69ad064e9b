/*
 * Lesson list where the reader unlocks rows one at a time. setup loads or creates an Education
 * progress record for the page and walks currentIndex to the first row the reader may open. When
 * the wait since lastReadTime has passed and the current row has been read, it moves the stored
 * progress forward. Rows after currentIndex get locked styles, and rows two or more ahead lose
 * their targets. createItemView attaches listeners only to currentIndex and currentIndex + 1. Test
 * rows have a nextPageId starting with "ts" and are checked through TestingStore.
 */
package com.studio.components.library;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.studio.FirstPage;
import com.studio.StringRes;
import com.studio.components.SectionListView;
import com.studio.database.Education;
import com.studio.database.EducationStore;
import com.studio.database.NotificationStore;
import com.studio.database.Testing;
import com.studio.database.TestingStore;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import app.dialog.MessageDialog;
import app.image.BitmapFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class EducationBookListView extends SectionListView {
	/**
	 * Sync address taken from the page data and passed to EducationStore.startSync at the end of
	 * setup.
	 */
	String updateLink;
	/**
	 * Stored progress. lastReadSubSection is the row reached, and state 0 means that row is not
	 * yet read; UnlockPageClickListener and setup treat state 1 or more as read.
	 */
	Education progress;
	/**
	 * Index of the one row the reader may open; rows after it are locked.
	 */
	private int currentIndex;
	/**
	 * Wait in ms before the next row unlocks, read from row currentIndex + 1. It keeps its
	 * previous value when there is no such row.
	 */
	long activeTime;

	public EducationBookListView(FirstPage activity) {
		super(activity);
	}
	

	@Override
    public void setup(PageViewBuilder fragment, JSONObject section, int cellWidth, int cellHeight, JSONObject data) {
		// A missing "items" array leaves visibleItems unchanged.
		try {
			this.visibleItems = section.getJSONArray("items");
		} catch (JSONException e) {}
		this.updateLink = JsonUtils.getString(data, "updateLink");

		EducationStore educationStore = EducationStore.getInstance(this.page);
		progress = educationStore.findByPageId(fragment.getPageId());
		// A new record starts at row 1 with state 0 and is unsynced. The next title and percent
		// are filled before the insert, which returns rowId.
		if (progress == null) {
			progress = new Education();
			progress.lastReadTime = System.currentTimeMillis();
			progress.pageId = fragment.getPageId();
			progress.previousSubSection = 1;
			progress.lastReadSubSection = 1;
			progress.state = 0;
			progress.synced = false;
			updateNextText();
			updateProgressFraction(progress.lastReadSubSection);
			progress.rowId = educationStore.saveEducation(progress);
		}

		// advanceCurrentIndex moves currentIndex past the current row, a passed test, a section header and an
		// FAQ entry. It returns false when a test row blocks the way.
		currentIndex = progress.lastReadSubSection;
		boolean pass = advanceCurrentIndex();

		try {
			if (this.visibleItems != null) {
				// The result is discarded. The call throws when row currentIndex or its attributs
				// is missing, which jumps to the catch and skips the locking loop entirely.
				this.visibleItems.getJSONObject(currentIndex).getJSONObject("attributs");
				if (this.visibleItems.length() > currentIndex + 1) {
					JSONObject itemSection = this.visibleItems.getJSONObject(currentIndex + 1).getJSONObject("attributs");
					// A missing or unparsable value yields the 0 fallback passed to toLong.
					activeTime = android.support.v4.app.ConvertUtils.toLong(JsonUtils.getString(itemSection, "activeTime"), 0L);
				}

				long currentTime = System.currentTimeMillis();
				// Example: lastReadTime 10:00 and activeTime 3600000 give enableTime 11:00; only
				// after that can progress advance.
				long enableTime = activeTime + progress.lastReadTime;
				// After the wait, a read row (state 1 or more) moves progress to currentIndex.
				// State resets to 0, the clock restarts, and advanceCurrentIndex runs again to step past the
				// new row.
				if (pass && enableTime < currentTime && progress.state >= 1) {
					progress.state = 0;
					progress.lastReadTime = currentTime;

					progress.previousSubSection = progress.lastReadSubSection;
					progress.lastReadSubSection = currentIndex;
					updateNextText();
					progress.synced = false;
					updateProgressFraction(progress.lastReadSubSection);

					educationStore.update(progress);
					// The result is ignored; currentIndex now points past the newly stored row.
					advanceCurrentIndex();
				}

				String noneItemStyle = JsonUtils.getString(data, "noneStyle");
				String noneItemStyleTest = JsonUtils.getString(data, "noneStyleTest");

				// Restyles the first child of every row after currentIndex as locked, using
				// noneStyleTest for test rows and noneStyle otherwise. The section JSON is changed
				// in place, so super.setup below renders the changed data. A row without an
				// "items" array throws and ends the loop.
				for (int i = 0; i < this.visibleItems.length(); i++) {
					JSONObject item = this.visibleItems.getJSONObject(i);
					JSONArray itemsArray = item.getJSONArray("items");
					JSONObject button = itemsArray .getJSONObject(0);

					if (i > currentIndex) {
						String nextPageId = "";
						JSONObject itemSection = item.getJSONObject("attributs");
						try {
							nextPageId = itemSection.getString("nextPageId");
						} catch (Exception exc) {}

						JSONObject itemIconAttr = button.getJSONObject("attributs");
						if (nextPageId.startsWith("ts")) {
							itemIconAttr.put("style", noneItemStyleTest);
						} else {
							itemIconAttr.put("style", noneItemStyle);
						}

						if (i > currentIndex + 1) {
							item.getJSONObject("attributs").put("nextPageId", "");
						} else if (i == currentIndex + 1) {
							if (nextPageId.startsWith("ts") && progress.state >= 1) {
								// Unlike activeTime, this delay is read from the button's
								// attributs, not the row's.
								long showAfter = android.support.v4.app.ConvertUtils.toLong(JsonUtils.getString(itemIconAttr, "activeTime"), 0L);
								String text = this.page.getString(StringRes.msg_test_notification);
								NotificationStore.getInstance(this.page).scheduleNotification(nextPageId, showAfter, text);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after the JSON changes, so rows are built with the locked styles and cleared
		// targets.
		super.setup(fragment, section, cellWidth, cellHeight, data);
		EducationStore.startSync(updateLink, this.page);
	}

	@Override
	protected View createItemView(int position) {
		LinearLayout layout = (LinearLayout) super.createItemView(position);
		JSONObject attrs = null;
		View buttonView = null;
		String nextPageId = "";
		try {
			attrs = visibleItems.getJSONObject(position).getJSONObject("attributs");
			buttonView = ((LinearLayout) layout.getChildAt(0)).getChildAt(0);
			nextPageId = JsonUtils.getString(attrs, "nextPageId");
		} catch (JSONException e) {
		}
		String updateLinkOnline = JsonUtils.getString(attrs, "updateLinkOnline");

		View.OnClickListener listener = null;

		// Example with currentIndex 3: row 3 opens its page when it has a target and no
		// updateLinkOnline, row 4 gets the unlock listener, and every other row gets no listener.
		if (position == currentIndex && nextPageId != null && nextPageId.length() > 0 && updateLinkOnline.length() <= 0) {
			buttonView.setTag(nextPageId);
			listener = new EducationPageClickListener(this, position);
			buttonView.setOnClickListener(listener);
		} else if (position == currentIndex + 1) {
			buttonView.setTag(nextPageId);
			listener = new UnlockPageClickListener(this);
			buttonView.setOnClickListener(listener);
		}

		LinearLayout parent = new LinearLayout(this.page);
		parent.setOrientation(LinearLayout.HORIZONTAL);
		parent.setGravity(Gravity.RIGHT);

		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		android.widget.LinearLayout.LayoutParams innerParams = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		innerParams.gravity = Gravity.RIGHT;
		layout.setGravity(Gravity.RIGHT);
		parent.addView(layout);
		parent.setLayoutParams(layoutParams);
		boolean sectionItem = isSectionItem(position);
		layout.setLayoutParams(innerParams);

		boolean isTestRow = false;
		JSONObject json = null;
		JSONObject itemAttrs = null;
		String itemNextPageId = "";

		// Repeats the test-row check. Any failed lookup leaves isTestRow false.
		if (visibleItems.length() > position) {
			try {
				json = visibleItems.getJSONObject(position);
			} catch (JSONException e) {
			}
			try {
				itemAttrs = json.getJSONObject("attributs");
			} catch (JSONException e) {
			}
			try {
				itemNextPageId = itemAttrs.getString("nextPageId");
			} catch (JSONException e) {
			}
			isTestRow = itemNextPageId.startsWith("ts");
		}
		// Plain rows get an icon: lock.png at 15 dp beyond currentIndex, class_ziro.png at 5 dp
		// otherwise. The left margin is half of 10 dp in pixels, using integer division.
		if (!isTestRow && !sectionItem) {
			ImageView iv = new ImageView(this.page);

			int width = 15;
			if (position > currentIndex) {
				iv.setImageBitmap(BitmapFetcher.fetchBitmap("lock.png", this.page));
			} else {
				iv.setImageBitmap(BitmapFetcher.fetchBitmap("class_ziro.png", this.page));
				width = 5;
			}
			int pixels = android.support.v4.app.ConvertUtils.dpToPx(width, page);
			android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(pixels, pixels);
			p.leftMargin = android.support.v4.app.ConvertUtils.dpToPx(10, this.page) / 2;
			p.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			iv.setLayoutParams(p);
			parent.addView(iv);
		}
		parent.setGravity(Gravity.RIGHT);
		return parent;
	}

	/**
	 * Returns {row or null, remaining ms}. A test row with no key is returned as is. A missing
	 * test record, or a failed test (state 0), gives null. A passed test moves currentIndex on and
	 * returns the following row; if that row is missing, the swallowed exception leaves item as
	 * the test row.
	 */
	final Object[] checkCurrentRow() {
		JSONObject item = null;
		try {
			item = visibleItems.getJSONObject(currentIndex);
		} catch (JSONException e) {}
		if (item == null)
			return new Object[]{null, 0L};

		JSONObject section = null;
		try {
			section = item.getJSONObject("attributs");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String nextPageId = JsonUtils.getString(section, "nextPageId");
		if (nextPageId.startsWith("ts")) {
			String indexId = JsonUtils.getString(section, "key");
			if (indexId == null || indexId.length() <= 0)
				return new Object[]{item, 0L};

			Testing testing = TestingStore.getInstance(this.page).findByIndexId(indexId);
			if (testing == null)
				return new Object[]{null, 0L};

			if (testing.state == 0) {
				long activeTime = android.support.v4.app.ConvertUtils.toLong(JsonUtils.getString(section, "activeTime"), 0L);
				// Example: a test taken 1 h ago with an activeTime of 3 h leaves 7200000 ms, so
				// the wait message appears.
				long remaining = testing.dateTime + activeTime - System.currentTimeMillis();
				if (remaining > 0) {
					String message = this.page.getString(StringRes.msg_fail);
					// The placeholder in the message is replaced by the formatted remaining time.
					message = message.replace("؟؟؟", "" + android.support.v4.app.ConvertUtils.remainingTimeText(remaining));
					new MessageDialog(this.page, message, "", null).show();
				}
				// A failed test with no time left still returns null, but shows no dialog.
				return new Object[]{null, remaining};
			} else {
				currentIndex++;
				try {
					item = visibleItems.getJSONObject(currentIndex);
				} catch (JSONException e) {}
			}
		}
		return new Object[]{item, 0L};
	}

	/**
	 * Advances currentIndex by one, then past a passed test, a section header row and an FAQ row,
	 * in that order. Returns false only when checkCurrentRow gives no item.
	 */
	private boolean advanceCurrentIndex() {
		try {
			// The guard allows currentIndex to reach length. checkCurrentRow then finds no row, so
			// walking past the last row also returns false.
			if (this.visibleItems != null && this.visibleItems.length() > currentIndex) {
				currentIndex++;
				JSONObject item = (JSONObject) checkCurrentRow()[0];
				if(item == null)
					return false;

				String sectionFlag = JsonUtils.getString(item, "isSection");
				// isSection is read from the row object itself, not from its attributs.
				if (sectionFlag != null && sectionFlag.compareTo("true") == 0) {
					currentIndex++;
					// Returns before skipFaqPage when the header was the last row, so FAQ lookup
					// never indexes past the end.
					if (this.visibleItems.length() <= currentIndex)
						return true;
				}
				// An out-of-range index here throws, and the catch still lets the method return
				// true.
				skipFaqPage();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	private void skipFaqPage() throws JSONException {
		JSONObject item = this.visibleItems.getJSONObject(currentIndex).getJSONObject("attributs");
		String value = JsonUtils.getString(item, "key");
		if (value != null && value.compareTo("FAQ") == 0) {
			currentIndex++;
		}
	}

	/**
	 * Sets the title shown for the row after lastReadSubSection from its first child's text. When
	 * no such row exists, the end string is used instead.
	 */
	final void updateNextText() {
		int nextIndex = progress.lastReadSubSection + 1;
		if (visibleItems == null || visibleItems.length() <= nextIndex) {
			progress.lastReadSubSectionTitle = page.getString(StringRes.end);
			return;
		}
		try {
			JSONObject attrs = visibleItems.getJSONObject(nextIndex).getJSONArray("items").getJSONObject(0).getJSONObject("attributs");
			progress.lastReadSubSectionTitle = attrs.getString("text");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores (value + 1) / row count as a string. Example: value 4 with 10 rows gives "0.5".
	 */
	final void updateProgressFraction(int value) {
		if (visibleItems != null && visibleItems.length() > 0) {
			progress.readPercent = "" + (float) (value + 1) / visibleItems.length();
		}
	}

}
