/*
 * Shows a pinned-section list of downloadable sound files, where each item row has a button whose
 * look and tag depend on whether the file already exists on disk. items holds headers and rows in
 * display order, and addSoundItem inserts a header clone before the first item of each new group.
 * bindData stores sizes and page data, shows a loading dialog that schedules a SoundScanTask after
 * 1.5 s, installs a BookSoundAdapter, loads styles, and restarts a repeating BookSoundRefreshTask.
 * createRowView builds rows and caches item rows by position. startDownload changes a button's tag
 * state and starts a BarDownloadTask tied to that row's progress bar.
 */
package com.studio.components.library;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.studio.components.PinnedSectionListView;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.StringRes;
import com.studio.download.BarDownloadTask;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import app.dialog.LoadingProgressDialog;
import app.base.util.view.BackgroundUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONObject;

/**
 * List of downloadable sound files grouped under pinned headers. items holds both headers and
 * rows, and an element whose isHeader flag is true is a header.
 */
@SuppressLint({"NewApi", "ViewConstructor"})
@SuppressWarnings({"rawtypes", "serial"})
public class BookSoundDownloadListView extends PinnedSectionListView {
	// Item row views keyed by adapter position. Header views are never stored, so they are rebuilt
	// on every call; reset replaces the table so stale rows are not reused after a rescan.
	private Hashtable viewCache = new Hashtable();
	LoadingProgressDialog loadingDialog;
	// Raw Vector of SoundItem. An element's index here is its adapter position, with headers
	// counted.
	Vector items = new Vector();
	private WidgetStyle titleStyle;
	protected JSONObject pageData;
	private WidgetStyle itemStyle;
	// Shared view returned by getInstance. It is built with the first page passed in, and later
	// page arguments are ignored.
	private static BookSoundDownloadListView instance;
	private WidgetStyle itemStyleAlter;
	public int selectedPosition = 0;
	WidgetStyle playStyle;
	protected boolean loaded;
	protected PageViewBuilder pageFragment;
	protected BookSoundAdapter adapter;
	protected int cellHeight;
	protected int cellWidth;

	// Repeating refresh timer. bindData cancels any previous one before making a new one, so
	// repeated binds do not leave several refresh tasks scheduled by this field.
	Timer refreshTimer;
	protected FirstPage page;

	// Appends item, preceded by a header clone when no header with the same head text exists yet;
	// the scan runs backwards and stops at the first exact match. Example: adding heads A, A, B
	// gives [header A, A, A, header B, B].
	static void addSoundItem(BookSoundDownloadListView view, SoundItem item) {
		// a header row is added once, before the first item of its group
		boolean hasHeader = false;
		for (int i = view.items.size() - 1; i >= 0; i--) {
			SoundItem existing = (SoundItem) view.items.elementAt(i);
			if (existing.isHeader && existing.head.compareTo(item.head) == 0) {
				hasHeader = true;
				break;
			}
		}
		if (!hasHeader) {
			// The header is a clone, so it carries the item's head text, which createRowView shows
			// as the section title.
			SoundItem header = item.clone();
			header.isHeader = true;
			view.items.addElement(header);
		}
		view.items.addElement(item);
	}

	// position must lie within items; elementAt throws otherwise.
	static boolean isHeaderAt(BookSoundDownloadListView view, int position) {
		return ((SoundItem) view.items.elementAt(position)).isHeader;
	}

	static void requestDownload(BookSoundDownloadListView view, View button) {
		view.startDownload(button);
	}

	// Cancelling the dialog is handled by DownloadCancelListener. Each call makes a new one-shot
	// Timer that runs SoundScanTask once after 1500 ms; that Timer is not kept.
	private void showLoadingDialog() {
		String message = page.getString(StringRes.in_loading_file);

		LoadingProgressDialog dialog = new LoadingProgressDialog(page);
		dialog.titleView.setText(message);
		BackgroundUtils.applyDialogStyle(dialog);

		this.loadingDialog = dialog;
		this.loadingDialog.setCancelable(true);
		this.loadingDialog.setOnCancelListener(new DownloadCancelListener(this));
		this.loadingDialog.show();
		Timer timer = new Timer();
		timer.schedule(new SoundScanTask(this), 1500);
	}
	
	protected View createRowView(int position) {
		View view = null;
		// Only item rows are ever cached, so header positions always miss and fall through to a
		// fresh TextView.
		RelativeLayout row = (RelativeLayout)this.viewCache.get(position);
		if (row != null) {
			view = row;
		} else {
			SoundItem item = (SoundItem)this.items.elementAt(position);
			if (item.isHeader) {
				TextView textView = new TextView(this.page);
				textView.setText(item.head);
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				this.pageFragment.applyTextStyle(this.cellWidth, this.cellHeight, textView, this.titleStyle, params);
				view = textView;
			}
			else {
				RelativeLayout wrapper = (RelativeLayout)this.page.getLayoutInflater().inflate(LayoutRes.eb_download_item, null);
				this.viewCache.put(position, wrapper);
				BackgroundUtils.applyTypeface(wrapper, BackgroundUtils.getTypeface(wrapper.getContext()), 0);
				
				TextView titleLabel = (TextView)wrapper.findViewById(IdRes.tvTitle);
				titleLabel.setText(item.title);
				titleLabel.setTypeface(this.itemStyle.getTypeface(this.page));
				titleLabel.setTextColor(this.itemStyle.textColor);
				titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.itemStyle.textSize);
				
				View playButton = wrapper.findViewById(IdRes.btnDownload);

				Vector data = new Vector();
				data.addElement(item);
				playButton.setOnClickListener(this.createClickListener());
				// The path is the download directory string joined directly to fileName, with no
				// separator added here.
				File soundFile = new File(JsonUtils.getDownloadDir(this.page) + item.fileName);
				if (soundFile.exists()) {
					playButton.setBackgroundDrawable(new BitmapDrawable(this.playStyle.getBitmap(this.page)));
					// Tag layout is [item, icon resource id]: delete icon when the file exists,
					// save icon otherwise. startDownload relies on this two-element order.
					data.addElement(android.R.drawable.ic_menu_delete);
				}
				else {
					data.addElement(android.R.drawable.ic_menu_save);
					playButton.setBackgroundDrawable(new BitmapDrawable(this.playStyle.getPressBitmap(this.page)));
				}
				
				playButton.setTag(data);
				view = wrapper;
				// Even positions use itemStyle and odd ones itemStyleAlter. Positions count
				// headers, so the stripe parity shifts after each header.
				WidgetStyle textStyle = position % 2 == 0 ? this.itemStyle : this.itemStyleAlter;
				view.setBackgroundColor(textStyle.backgroundColor);
			}
		}

		return view;
	}

    // Stores layout inputs, then shows the loading dialog and sets a new adapter. The refresh task
    // first runs after 1500 ms and then every 1000 ms.
    public void bindData(PageViewBuilder fragment, JSONObject data, int cellWidth, int cellHeight, JSONObject pageData) {
		this.pageData = pageData;
		this.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
		this.pageFragment = fragment;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.showLoadingDialog();
		this.adapter = new BookSoundAdapter(this);
		this.setAdapter(this.adapter);
		this.applyStyles(pageData);
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
		}

		this.refreshTimer = new Timer();
		this.refreshTimer.schedule(new BookSoundRefreshTask(this), 1500, 1000);
	}
	
	
	public BookSoundDownloadListView(FirstPage activity) {
		super(activity, null);
		this.page = activity;
	}
	
	
	// Lazy creation with no locking; all callers share one view.
	public static BookSoundDownloadListView getInstance(FirstPage page){
		if(instance == null){
			instance = new BookSoundDownloadListView(page);
		}
		return instance;
	}
	
	// Switches the button to the delete icon in its tag and the normal playStyle bitmap, reveals
	// the row's progress bar, and downloads updateLink into fileName. SoundDownloadCallback
	// receives this view and the button, and the task and bar reference each other through tag
	// fields.
	private void startDownload(View view) {
		Vector data = (Vector)view.getTag();
		SoundItem outsideItem = (SoundItem)data.elementAt(0);
		// remove(1) expects the two-element tag built by createRowView.
		data.remove(1);
		data.addElement(android.R.drawable.ic_menu_delete);
		view.setTag(data);
		view.setBackgroundDrawable(new BitmapDrawable(this.playStyle.getBitmap(this.page)));
		// The button's direct parent must be a RelativeLayout that contains the downloadProgress
		// bar.
		ProgressBar progressBar = (ProgressBar)((RelativeLayout)view.getParent()).findViewById(IdRes.downloadProgress);
		progressBar.setVisibility(View.VISIBLE);
		BarDownloadTask task = new BarDownloadTask(outsideItem.updateLink, 0, this.page, outsideItem.fileName, new SoundDownloadCallback(this, view));
		task.setProgressBar(progressBar);
		task.start();
		task.tag = progressBar;
		progressBar.setTag(task);
		adapter.notifyDataSetChanged();
	}
	
	// A missing key passes an empty string to getStyle.
	public void applyStyles(JSONObject data) {
		String titleStyleKey = JsonUtils.optString(data, "styleTitle", "");
		this.titleStyle = StyleFactory.getInstance(this.page).getStyle(titleStyleKey);
		this.itemStyle = StyleFactory.getInstance(this.page).getStyle(JsonUtils.optString(data, "itemStyle", ""));
		this.itemStyleAlter = StyleFactory.getInstance(this.page).getStyle(JsonUtils.optString(data, "itemStyleAlter", ""));
		this.playStyle = StyleFactory.getInstance(this.page).getStyle(JsonUtils.optString(data, "playstyle", ""));
	}

	View.OnClickListener createClickListener() {
		return new SoundItemClickListener(this);
	}
	
	// Clears rows and cached views but keeps the adapter and timer. The new dialog schedules a
	// fresh SoundScanTask.
	public void reset() {
		this.items = new Vector();
		this.viewCache = new Hashtable();
		this.showLoadingDialog();
	}

}
