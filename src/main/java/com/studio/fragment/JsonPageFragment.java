/*
 * Builds one app screen from a JSON page description, which is read from "<pageId>.sto" unless
 * pageJson was set beforehand, and lays it out with PageViewBuilder into header, content and
 * footer sections. onCreateView does most of the work: it may first redirect to a saved or
 * resolved next page, then applies the page's language, flags and style, lays out the sections,
 * wires the back button and an optional side drawer read from "mnu.sto", and may schedule an
 * auto-close that opens another page. onResume builds the next and back navigation buttons from
 * the pageObject that onCreateView parsed, so it relies on onCreateView having run first. Several
 * listener and task objects are created with this fragment as their argument, and package-private
 * members such as openDrawerEntry, showUpdateToast and openUpdateLink sit alongside them.
 */
package com.studio.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.element.badge.Badge;
import com.base.element.boxingMenu.MenuController;
import com.base.element.boxingMenu.MenuObject;
import com.base.element.view.LockableScrollView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.studio.ColorRes;
import com.studio.AnimRes;
import com.studio.DimenRes;
import com.studio.DrawableRes;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.PageMarker;
import com.studio.StringRes;
import com.studio.components.AppListView;
import com.studio.components.DrawerListAdapter;
import com.studio.components.ListConfig;
import com.studio.components.ListItemData;
import com.studio.components.SlidingPanel;
import com.studio.download.DownloadCallback;
import com.studio.notify.CommandTask;
import com.studio.notify.NotifyReceive;
import com.studio.utils.AnimationKeys;
import com.studio.utils.JsonUtils;
import com.studio.utils.MediaPlayerMe;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import app.cache.db.SettingsManager;
import app.file.FileUtils;
import app.image.BitmapFetcher;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because the only constructors take a page id and the
 * host activity instead of having no arguments.
 */
@SuppressLint("ValidFragment")
public class JsonPageFragment extends Fragment implements PageMarker {

	/**
	 * Holds the Crouton that showUpdateToast last created; it stays null until one is shown.
	 */
	public Crouton updateToast;

	/**
	 * Content type names that make onCreateView inflate the layout without the outer scroll view;
	 * they are matched as raw text after the "content" key, not by parsing.
	 */
	private static String[] pageTypes = { "list", "grid", "store",
			"storeChildList", "announcement", "storeBasketList", "rssModule",
			"library", "favoriteList", "readContinueList", "search",
			"educationBook", "downloadSoundBook", "studioWebview",
			"travelAgency", "imageAnimationGallery", "storeLogin",
			"imagegallery", "storePayment", "storeFollowUp", "storeFavorite",
			"libraryFilterOnline", "annFavorite", "annMy" };
	/**
	 * Style of the update toast, built once in the static block below.
	 */
	private static final Style updateNotice;
	/**
	 * When false, startNotificationCheck returns at once and no notification is scheduled.
	 */
	public boolean notificationsEnabled = true;
	/**
	 * Value of "back_android"; an empty value or "false" hides the back button, any other value
	 * becomes the button's tag.
	 */
	public String backAndroidLink = "";
	/**
	 * Side that toggleDrawer opens and closes; it is LEFT only when the drawer style's align
	 * equals AnimationKeys.LEFT_ALIGN, otherwise RIGHT.
	 */
	private int drawerGravity;
	DrawerLayout drawerLayout;
	ListView menuListView;
	/**
	 * True only when the page's "mnu" value equals "true".
	 */
	private boolean menuEnabled = false;
	/**
	 * Filled by findTitle with the last TextView text it reached; it keeps its value between
	 * calls.
	 */
	private String titleText = "";
	protected boolean closeOnNext = false;
	public boolean saveNext = false;
	static Bitmap backgroundBitmap;
	private RelativeLayout rootLayout;
	private LinearLayout updateToastLayout;
	LinearLayout contentLayout;
	LinearLayout headerLayout;
	LinearLayout footerLayout;
	private LinearLayout backPageLayout;
	/**
	 * Drawer state as toggleDrawer last set it, not read back from drawerLayout.
	 */
	boolean drawerOpen;
	private LinearLayout nextPageLayout;
	private RelativeLayout contentRelative;
	private LockableScrollView scrollView;
	/**
	 * Set by setScrollCallback and handed to styleRenderer.searchHighlight when the content
	 * section is laid out, so it must be set before onCreateView to take effect.
	 */
	private ListConfig scrollCallback;
	/**
	 * Set on a new fragment by addMenuItemAndOpen.
	 */
	public Hashtable pageParams;
	private DrawerLayout.DrawerListener drawerToggleListener;

	Button backButton;
	public boolean opened = false;

	/**
	 * Id of the page file to load; onCreateView may replace it with the id of a redirect target.
	 */
	public String pageId;
	/**
	 * When non-empty, used as the page text instead of reading the page file.
	 */
	public String pageJson;
	private DialogFragment boxingMenuDialog;
	FirstPage activity;
	private FragmentManager fragmentManager;

	/**
	 * Drawer entries as ListItemData, in the order the drawer adapter shows them, so
	 * openDrawerEntry can index them by clicked position.
	 */
	Vector menuEntries = new Vector();
	/**
	 * Boxing menu entries in the same order as the MenuObjects given to the menu, so
	 * openMenuItem(i) maps a menu position to its page.
	 */
	private Vector menuItems;

	public PageViewBuilder styleRenderer;

	static {
		// Background color of the update toast, given as a packed ARGB int.
		Style.Builder SuccessBuilder = new Style.Builder();
		SuccessBuilder.setBackgroundColorValue(-869026331);
		updateNotice = SuccessBuilder.build();
		Style.Builder NoticeStyleBuilder = new Style.Builder();
		NoticeStyleBuilder.setBackgroundColorValue(Color.WHITE);
		NoticeStyleBuilder.build();
	}

	/**
	 * Opens the page named by the clicked entry unless its name is "-1", then closes the drawer in
	 * either case; for example an entry named "12" opens page "12".
	 */
	static void openDrawerEntry(JsonPageFragment fragment, int position) {
		if (((ListItemData) fragment.menuEntries.get(position)).name
				.compareTo("-1") != 0) {
			fragment.styleRenderer.openPage(String
					.valueOf(((ListItemData) fragment.menuEntries.get(position)).name));
		}
		fragment.drawerLayout.closeDrawer(fragment.menuListView);
	}

	/**
	 * Only acts where Badge reports support: it decrements the stored "hasBadge" count by one and
	 * saves it, removing the launcher badge at zero and reapplying it otherwise; a stored 3
	 * becomes 2 and the badge shows 2.
	 */
	static void decreaseBadges(JsonPageFragment fragment) {
		if (Badge.isSupported(fragment.getActivity())) {
			int count = new SettingsManager(fragment.getActivity()).getInt("hasBadge") - 1;
			new SettingsManager(fragment.getActivity()).setInt("hasBadge", count);
			Badge badge = new Badge();
			android.support.v4.app.ConvertUtils.log("Badges(decreaseBadges) : " + count);
			if (count == 0) {
				badge.removeBadge(fragment.getActivity());
			} else {
				badge.packageName = fragment.getActivity().getPackageName();
				badge.className = JsonPageFragment.class.getName();
				badge.count = count;
				badge.applyBadge(fragment.getActivity());
			}
		}
	}

	/**
	 * Rebuilds both navigation buttons on every resume from the parsed page; setupNavButton
	 * returns null when the key is absent, and then no animation runs.
	 */
	@Override
	public void onResume() {
		super.onResume();

		LinearLayout linearLayout = null;

		JSONObject nextButton = null;

		try {
			// getJSONObject throws when "nextButton" is absent, which leaves null so no next
			// button is built.
			nextButton = pageObject.getJSONObject("nextButton");
		} catch (JSONException ignored) {
		}

		// The next button slides in with slide_left_in and the back button below with
		// slide_right_in.
		linearLayout = setupNavButton(IdRes.llNextPage, nextButton);

		if (linearLayout != null) {
			linearLayout.startAnimation(AnimationUtils.loadAnimation(activity,
					AnimRes.slide_left_in));
		}

		JSONObject getBackButton = null;

		try {
			getBackButton = pageObject.getJSONObject("backButton");
		} catch (JSONException ignored) {
		}

		linearLayout = setupNavButton(IdRes.llBackPage, getBackButton);

		if (linearLayout != null) {
			linearLayout.startAnimation(AnimationUtils.loadAnimation(activity,
					AnimRes.slide_right_in));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending auto-close from opening another page after this one is gone.
		if (closeTimer != null) {
			closeTimer.cancel();
		}
	}

	/*
	 * this method close items on list if it has in page and return true for
	 * closing and return false for not closing !
	 */
	public boolean closeOpenList() {
		View backLayout = rootLayout
				.findViewById(IdRes.llBackPage);
		backLayout.setVisibility(View.GONE);
		View nextLayout = rootLayout
				.findViewById(IdRes.llNextPage);
		nextLayout.setVisibility(View.GONE);
		// findAppListView returns at once while this field is set, so it must be cleared to search
		// the current tree instead of reusing an older result.
		appListView = null;
		findAppListView(rootLayout);
		if (appListView != null) {
			if (appListView.selectionMode) {
				appListView.setSelection(-1);
				appListView.adapter.notifyDataSetChanged();
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads "boxingMenu.sto", turns each item's attributes into a MenuObject whose label and
	 * bitmap come from its ListItemData, and keeps that ListItemData in menuItems at the same
	 * index.
	 */
	public void loadBoxingMenu() {
		String json = JsonUtils.readStorageFile("boxingMenu.sto", getActivity());
		JSONObject jsonObject = null;
		JSONArray items = null;
		String gravity = null;
		try {
			jsonObject = new JSONObject(json);
			gravity = jsonObject.getString("gravity");
		} catch (JSONException ignored) {
		}

		// Tool bar height in pixels, passed to MenuController along with the objects and the
		// gravity text.
		int SizeTopBar = (int) getResources().getDimension(
				DimenRes.tool_bar_height);

		List<MenuObject> menuObjects = new ArrayList<MenuObject>();
		menuItems = new Vector();

		try {
			items = jsonObject.getJSONObject("content").getJSONArray("items");
		} catch (JSONException ignored) {
		}

		int i = 0;
		while (i < items.length()) {
			JSONObject item = new JSONObject();
			ListItemData listItemData = null;
			try {
				item = items.getJSONObject(i);
				// Item fields live in the nested "attributs" object, unlike the drawer items in
				// onCreateView, which read them from the item itself.
				item = item.getJSONObject("attributs");
				StyleFactory factory = StyleFactory.getInstance(activity);
				WidgetStyle style = factory
						.getStyle(item.getString("style"));
				String nextPageId = null;
				String title = null;
				String type = null;
				nextPageId = item.getString("nextPageId");
				title = item.getString("title");
				type = item.getString("type");
				listItemData = new ListItemData(nextPageId, title, style, type);
			} catch (JSONException ignored) {
			}

			MenuObject menuObject = new MenuObject(listItemData.label);
			menuObject.setBitmap(BitmapFetcher.fetchBitmap(
					listItemData.style.backgroundImage, activity));
			menuObjects.add(i, menuObject);
			menuItems.add(listItemData);

			++i;
		}

		boxingMenuDialog = MenuController.create(SizeTopBar, menuObjects,
				gravity);

		fragmentManager = activity.getSupportFragmentManager();

		// Showing only when no fragment with MENU_TAG exists keeps a second call from stacking
		// another menu dialog.
		if (fragmentManager.findFragmentByTag(MenuController.MENU_TAG) == null) {
			boxingMenuDialog.show(fragmentManager, MenuController.MENU_TAG);
		}

		activity.setFragment(this);
	}

	/**
	 * Flips drawerOpen first, so the flag still changes when no drawerLayout has been found.
	 */
	public void toggleDrawer() {
		if (drawerOpen) {
			drawerOpen = false;
			if (drawerLayout != null) {
				drawerLayout.closeDrawer(this.drawerGravity);
			}

		} else {
			drawerOpen = true;
			if (drawerLayout != null) {
				drawerLayout.openDrawer(this.drawerGravity);
			}

		}
	}

	/**
	 * Lays out header, footer and content in that order; the header and footer tags are set from
	 * "autohide" first because the content step reads them to decide how content sits against
	 * those bars.
	 */
	void applyLayoutSections(int unitWidth, int unitHeight, JSONObject 
			jsonObject) {
		JSONObject headerSect = null;
		try {
			headerSect = jsonObject.getJSONObject("header");
		} catch (JSONException ignored) {
		}

		if (headerSect != null) {
			try {
				JSONObject headerAttributes = headerSect.getJSONObject("attributs");
				// The tag holds the raw "autohide" text, and isHeaderAutoHide treats only "true"
				// as on.
				this.headerLayout.setTag(JsonUtils.getString(headerAttributes, "autohide"));
			} catch (JSONException ignored) {
			}
			layoutSection(unitWidth, unitHeight, headerSect, headerLayout);
		}

		JSONObject footerSect = null;

		try {
			footerSect = jsonObject.getJSONObject("footer");
		} catch (JSONException ignored) {
		}
		if (footerSect != null) {
			JSONObject footerAttributes = null;
			try {
				footerAttributes = footerSect.getJSONObject("attributs");
			} catch (JSONException ignored) {
			}
			footerLayout.setTag(JsonUtils.getString(footerAttributes, "autohide"));
			layoutSection(unitWidth, unitHeight, footerSect, footerLayout);
		}

		JSONObject contentSection = null;
		try {
			contentSection = jsonObject.getJSONObject("content");
		} catch (JSONException ignored) {
		}
		if (contentSection != null) {
			// Hands the scroll callback to the renderer before the content is built.
			styleRenderer.searchHighlight = scrollCallback;

			RelativeLayout.LayoutParams contentParams;

			// In the scrolling layout the content rules sit on the scroll view; otherwise they sit
			// on rlContent, and with neither the rule changes are skipped.
			if (scrollView != null) {
				contentParams = (RelativeLayout.LayoutParams) scrollView
						.getLayoutParams();
			} else if (contentRelative != null) {
				contentParams = (RelativeLayout.LayoutParams) contentRelative
						.getLayoutParams();
			} else {
				contentParams = null;
			}

			boolean headerAutoHideOption = this.isHeaderAutoHide();
			if (headerAutoHideOption == false) {
				headerLayout.measure(0, 0);
				int headerHeight = headerLayout.getMeasuredHeight();
			} else {
				if (contentParams != null) {
					// An anchor of 0 removes the BELOW rule, so the content starts at the top
					// under the auto-hiding header, which is then brought to the front.
					contentParams.addRule(RelativeLayout.BELOW, 0);
				}
				headerLayout.bringToFront();
			}

			boolean footerAutoHideOption = false;
			// Same test as isHeaderAutoHide: no tag or any text other than "true" means the footer
			// stays fixed.
			if (footerLayout.getTag() == null) {
				footerAutoHideOption = false;
			} else {
				String tag = (String) footerLayout.getTag();
				if (tag == null) {
					footerAutoHideOption = false;
				} else if (tag.compareTo("true") == 0) {
					footerAutoHideOption = true;
				}
			}
			if (footerAutoHideOption == false) {
				footerLayout.measure(0, 0);
				int footerHeight = footerLayout.getMeasuredHeight();
			} else {
				if (contentParams != null) {
					// Removing the ABOVE rule lets content run to the bottom under the auto-hiding
					// footer.
					contentParams.addRule(RelativeLayout.ABOVE, 0);
				}
			}

			// scrollView is null when the inflated layout has no svMain view, so the sliding panel
			// is wired only in the scrolling layout.
			if ((footerAutoHideOption || headerAutoHideOption)
					&& scrollView != null) {
				final SlidingPanel panelWrapper = new SlidingPanel(activity,
						headerLayout, footerLayout, backPageLayout,
						nextPageLayout);
				scrollView.setDownListener(panelWrapper);
				styleRenderer.setHeaderFooter(panelWrapper);
			}

			String contentStyle = null;
			JSONObject contentAttributes = null;
			try {
				contentAttributes = contentSection.getJSONObject("attributs");
			} catch (JSONException ignored) {
			}
			if (contentAttributes != null) {
				try {
					contentStyle = contentAttributes.getString("style");
				} catch (JSONException e) {
				}
			}
			WidgetStyle style = null;

			if (contentStyle != null) {
				style = StyleFactory.getInstance(activity).getStyle(contentStyle);
			}

			String contentDirection = "";
			try {
				if (contentAttributes != null) {
					contentDirection = contentAttributes.getString("dir");
				}
			} catch (JSONException ignored) {
			}

			if (style != null) {
				// A "fill" height is cleared before the content section is laid out, so
				// applySection gets no explicit height for it.
				if (style.height != null && style.height.compareTo("fill") == 0) {
					style.height = null;
				}
			}

			layoutSection(unitWidth, unitHeight, contentSection, contentLayout,
					style, contentDirection);
		}

		String autoClose = null;
		try {
			autoClose = jsonObject.getString("autoclose");
		} catch (JSONException ignored) {
		}

		// Auto-close runs only when "autoclose" is exactly "true"; the rest of the method reads
		// what page to open and when.
		if (autoClose == null || (autoClose.compareTo("true") != 0)) {
			return;
		}

		int closeTime = -1;
		String closeType = "-1";
		try {
			String closeTimeStr = jsonObject.getString("closetime");
			// A missing "closetime" leaves closeTime at -1; -1 is also what ConvertUtils.toInt
			// receives as its second argument.
			closeTime = android.support.v4.app.ConvertUtils.toInt(closeTimeStr, -1);
		} catch (JSONException ignored) {
		}

		try {
			// Page id to open on close; it stays "-1" when the key is absent.
			closeType = jsonObject.getString("onclose");
		} catch (JSONException ignored) {
		}

		String updateOnlineLink = "";
		String errMsg = "";
		try {
			// If "updateLinkOnline" is missing both values stay empty; if only the error message
			// is missing the link is kept and the message stays empty.
			updateOnlineLink = jsonObject.getString("updateLinkOnline");
			errMsg = jsonObject.getString("updateLinkOnlineErrorMessage");
		} catch (JSONException ignored) {
		}

		MediaPlayerMe.loadFileList(activity);

		// "closetime":"3000" waits 3000 ms; zero or a negative value opens the target at once
		// without a timer.
		if (closeTime > 0) {
			TimerTask closeTask = new DelayedPageOpenTask(this, closeType,
					updateOnlineLink, errMsg);
			// The delay is in milliseconds; the task waits on the Timer's own thread and opens the
			// page on the UI thread, unless this page is closed first (onDestroy).
			closeTimer = new Timer();
			closeTimer.schedule(closeTask, closeTime);
		} else {
			openUpdateLink(closeType, updateOnlineLink, errMsg);
		}
	}

	/**
	 * With no JSON the layout is left untouched and null returned; otherwise the old children are
	 * removed first so repeated resumes do not stack duplicate buttons, then the renderer builds
	 * the button with a two-element array of zeros.
	 */
	private LinearLayout setupNavButton(int buttonId, JSONObject menuJson) {
		if (menuJson != null) {
			RelativeLayout rootLayout = this.rootLayout;
			LinearLayout menuLayout = (LinearLayout) rootLayout
					.findViewById(buttonId);
			menuLayout.removeAllViews();

			styleRenderer.createView(menuLayout, new int[] { 0, 0 }, menuJson);
			menuLayout.setVisibility(View.VISIBLE);
			return menuLayout;
		}
		return null;
	}

	/**
	 * Parsed in onCreateView and read again by onResume for the navigation buttons.
	 */
	private JSONObject pageObject;
	/** Counts the auto-close time; null when the page has none. */
	private Timer closeTimer;

	/**
	 * Parses the page, may swap to a redirect page, inflates the root layout, applies the page
	 * options and sections, sets up the drawer, then checks for a pending update notice and
	 * reports the screen to analytics.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		android.support.v4.app.ConvertUtils.log("open state : " + pageId);

		this.inflater = inflater;
		RelativeLayout pageView = null;

		activity.invalidateOptionsMenu(); // remove old items in action
											// bar if it has

		String pageJson = this.pageJson;
		// A null or empty preset text falls back to the page file.
		if (pageJson == null || pageJson.length() <= 0) {
			pageJson = loadPageJson();
		}


		pageObject = null;
		String nextPageStep = null;
		try {
			pageObject = new JSONObject(pageJson);
			// A stored "saveNext<pageId>" value is the redirect target unless NextPageResolver
			// returns a non-empty id, which wins; with pageId "5", a stored "9" and an empty
			// resolver result, page "9" is loaded.
			nextPageStep = new SettingsManager(activity)
					.getString("saveNext" + pageId);
			String resolvedNextPage = new NextPageResolver(pageObject, activity)
					.getNextPageId();
			if (resolvedNextPage != null && resolvedNextPage.length() > 0) {
				nextPageStep = resolvedNextPage;
			}


			if (nextPageStep != null && nextPageStep.length() > 0) {
				// The original page's notification is started before it is replaced, and the
				// redirect target's is started again later.
				startNotificationCheck(pageObject);
				// Changing pageId makes loadPageJson read the target's file; any preset pageJson
				// is not used for the target.
				this.pageId = nextPageStep;
				pageJson = loadPageJson();
				pageObject = new JSONObject(pageJson);
			}

			boolean isListMode = false;
			// The offset 10 is the length of the quoted "content" key plus its colon, and each
			// type is then searched as :"type" anywhere after it; for example
			// "content":{"attributs":{"type":"grid"}} matches, but a space after the colon does
			// not.
			int indexOfContent = pageJson.indexOf("\"" + "content" + "\":");
			if (indexOfContent >= 0) {
				int subStart = indexOfContent + 10;
				int startNew = -1;
				final String contentMarker = ":\"";
				for (String specialType : pageTypes) {
					startNew = pageJson.indexOf(contentMarker + specialType
							+ "\"", subStart);
					if (startNew > 0) {
						isListMode = true;
						break;
					}
				}
			}

			if (isListMode) {
				// Matched types get the layout without the outer scroll view; everything else gets
				// the scrolling fragment_main.
				rootLayout = (RelativeLayout) inflater.inflate(
						LayoutRes.fragment_main_none_scrollview, null);
			} else {
				rootLayout = (RelativeLayout) inflater.inflate(
						LayoutRes.fragment_main, null);
			}

			pageView = rootLayout;
			pageView.setOnClickListener(null);
			this.headerLayout = (LinearLayout) pageView
					.findViewById(IdRes.llHeader);
			this.headerLayout.setOnClickListener(null);
			this.contentLayout = (LinearLayout) pageView
					.findViewById(IdRes.llContent);
			this.updateToastLayout = (LinearLayout) pageView
					.findViewById(IdRes.llUpdateToast);
			this.footerLayout = (LinearLayout) pageView
					.findViewById(IdRes.llFooter);
			this.backPageLayout = (LinearLayout) pageView
					.findViewById(IdRes.llBackPage);
			this.nextPageLayout = (LinearLayout) pageView
					.findViewById(IdRes.llNextPage);

			footerLayout.setOnClickListener(null);

			contentRelative = (RelativeLayout) pageView
					.findViewById(IdRes.rlContent);
			scrollView = (LockableScrollView) pageView
					.findViewById(IdRes.svMain);
			styleRenderer.loadFontSize();

			JSONObject jsonObject = pageObject;

			String pageStyleName = null;
			int pageWidth = 0;
			int pageHeight = 0;
			// Screen size in dp is the unit size that the style and section layout receive.
			pageWidth = android.support.v4.app.ConvertUtils.pxToDp(activity.getScreenWidth(), activity);
			pageHeight = android.support.v4.app.ConvertUtils.pxToDp(activity.getScreenHeight(), activity);

			try {
				pageStyleName = jsonObject.getString("style");
			} catch (JSONException ignored) {
			}

			try {
				String saveNextValue = jsonObject.getString("saveNext");
				if (saveNextValue != null && saveNextValue.compareTo("true") == 0) {
					saveNext = true;
				}
			} catch (JSONException e1) {
			}

			try {
				String keepScreenOn = jsonObject.getString("keepScreenOn");
				if (keepScreenOn != null
						&& keepScreenOn.compareTo("true") == 0) {
					pageView.setKeepScreenOn(true);
				}
			} catch (JSONException e1) {
			}

			String language = "";
			try {
				language = jsonObject.getString("language");
			} catch (JSONException e) {
			}

			if (language != null && language.length() > 0) {
				// "fa" becomes the empty locale language and stateFlag 0, "ar" gives 1, "us" 2 and
				// "fr" 3; other codes change the locale but leave stateFlag as it was.
				if (language.compareTo("fa") == 0) {
					language = "";
				}

				Locale locale = new Locale(language);
				// Locale.setDefault changes the default for the whole process, not only this page.
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				activity.getResources().updateConfiguration(config,
						activity.getResources().getDisplayMetrics());

				if (language.compareTo("") == 0) { // fa is parsian
					activity.stateFlag = 0;
				} else if (language.compareTo("ar") == 0) {
					activity.stateFlag = 1;
				} else if (language.compareTo("us") == 0) {
					activity.stateFlag = 2;
				} else if (language.compareTo("fr") == 0) {
					activity.stateFlag = 3;
				}
			}

			try {
				String closeOnNext = jsonObject.getString("closeOnNext");
				if (closeOnNext != null && closeOnNext.compareTo("true") == 0) {
					this.closeOnNext = true;
				}
			} catch (JSONException e1) {
			}

			// The page style is applied to the root before the sections are laid out.
			styleRenderer.applyNamedStyle(pageView, pageStyleName, pageWidth,
								pageHeight);
			startNotificationCheck(jsonObject);
			applyLayoutSections(pageWidth, pageHeight, jsonObject);

			backAndroidLink = JsonUtils.getString(jsonObject,
					"back_android");
			backButton = (Button) pageView.findViewById(IdRes.btnBack);

			// The header gets a PageLayoutListener only when the back button is shown; the link is
			// stored as the button's tag for backClickListener.
			if (backAndroidLink.length() <= 0
					|| (backAndroidLink.compareTo("false") == 0)) {
				backButton.setVisibility(View.GONE);
			} else {
				headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
						new PageLayoutListener(this));
				if (backAndroidLink != null) {
					backButton.setTag(backAndroidLink);
				}
				backButton.setOnClickListener(backClickListener);

			}

			jsonObject = pageObject;
			try {
				String mnu = null;
				mnu = jsonObject.getString("mnu");
				menuEnabled = mnu.equals("true");
			} catch (JSONException ignored) {
			}

			// The drawer is set up only when "mnu.sto" has text; with an empty file nothing here
			// changes the drawer.
			if (menuEnabled) {
				String menuFile = "mnu.sto";
				String json = JsonUtils.readStorageFile(
						menuFile, getActivity());
				if (json == null || json.length() <= 0) {
				} else {
					jsonObject = null;

					menuListView = (ListView) activity.findViewById(
							IdRes.left_drawer);
					drawerLayout = (DrawerLayout) activity.findViewById(
							IdRes.drawer_layout);
					drawerLayout.setVisibility(View.VISIBLE);
					drawerLayout.setScrimColor(activity.getResources()
							.getColor(ColorRes.scrim_color));

					drawerLayout.setDrawerShadow(DrawableRes.drawer_shadow_bg,
							Gravity.END);
					ViewGroup.LayoutParams params = menuListView
							.getLayoutParams();

					String bg = null;
					int bgColor = 0;
					String selectorDrawable = null;
					String selectorColor = null;
					String dividerDrawable = null;
					String dividerColor = null;
					WidgetStyle style = null;
					try {
						jsonObject = new JSONObject(json);
						JSONObject styleSection = jsonObject.getJSONObject(
								"content").getJSONObject("attributs")
								.getJSONObject("style");
						int screenW = activity.getScreenWidth();
						style = new WidgetStyle(styleSection, screenW);

						// The screen width is divided by 100 in integer arithmetic first: on a
						// 1080 px screen that gives 10, so a value of 80 yields 800 px.
						params.width = style.getWidthPx()
								* (activity.getScreenWidth() / 100);

						int gravity = Gravity.LEFT;
						if (!style.align.equals(AnimationKeys.LEFT_ALIGN)) {
							gravity = Gravity.RIGHT;
						}
						drawerGravity = gravity;

						bg = style.backgroundImage;
						bgColor = style.backgroundColor;
						// A missing key reads as "null", the text of an unset one.
						selectorDrawable = JsonUtils.optString(styleSection,
								"listSelectorImage", "null");
						selectorColor = JsonUtils.optString(styleSection,
								"listSelectorColor", "null");
						dividerDrawable = JsonUtils.optString(styleSection,
								"listDividerImage", "null");
						dividerColor = JsonUtils.optString(styleSection,
								"listDividerColor", "null");
					} catch (JSONException e) {
						// an unreadable drawer style falls back to the right side
						drawerGravity = Gravity.RIGHT;
					}
					JSONArray items = null;
					try {
						items = jsonObject.getJSONObject("content")
								.getJSONArray("items");
					} catch (JSONException ignored) {
					}

					for (int i = 0; i < items.length(); ++i) {
						JSONObject item = new JSONObject();
						try {
							item = items.getJSONObject(i);

							String langIndex = JsonUtils.getString(
									item, "langIndex");
							// An item with a non-empty langIndex is skipped unless it equals
							// stateFlag; "1" is shown only when the page language was "ar", and
							// items without langIndex are always kept.
							if (langIndex != null
									&& langIndex.length() > 0
									&& android.support.v4.app.ConvertUtils.toInt(langIndex) != activity.stateFlag)
								continue;

							JSONObject attributes = item.getJSONObject("attributs");
							StyleFactory factory = StyleFactory.getInstance(
									activity);
							String nextPageId = null, title = null, type = null;
							String encoded = JsonUtils.getString(attributes, "style");

							WidgetStyle style1 = factory.getStyle(encoded);
							nextPageId = item.getString("nextPageId");
							title = item.getString("title");
							type = item.getString("type");

							ListItemData listItemData = new ListItemData(
									nextPageId, title, style1, type);
							// Items missing nextPageId, title or type throw before this line and
							// are left out of the drawer.
							menuEntries.add(listItemData);
						} catch (JSONException ignored) {
						}
					}
					DrawerListAdapter adapter = new DrawerListAdapter(
							activity, menuEntries, style, styleRenderer, params.width);
					menuListView.setAdapter(adapter);
					menuListView
							.setOnItemClickListener(new PageItemClickListener(
									this, null));

					// The text "null" means no background image, so the style's background color
					// is used instead.
					if (bg.compareTo("null") != 0) {
						menuListView.setBackgroundDrawable(BitmapFetcher.fetchDrawable(
								activity, bg));
					} else {
						menuListView.setBackgroundColor(bgColor);
					}

					Drawable selector;
					// A "null" selector color means the selector comes from the listSelectorImage
					// drawable; any other value is parsed with Color.parseColor.
					if (selectorColor.equals("null")) {
						selector = BitmapFetcher.fetchDrawable(activity,
								selectorDrawable);
					} else {
						selector = new ColorDrawable(
								Color.parseColor(selectorColor));
					}
					menuListView.setSelector(selector);

					selector = null;

					// The divider follows the same rule: "null" color means use the
					// listDividerImage drawable.
					if (dividerColor.equals("null")) {
						selector = BitmapFetcher.fetchDrawable(activity,
								dividerDrawable);
					} else {
						selector = new ColorDrawable(
								Color.parseColor(dividerColor));
					}
					menuListView.setDivider(selector);

					drawerToggleListener = new FragmentDrawerToggle(this,
							activity, drawerLayout, DrawableRes.ic_drawer,
							StringRes.drawer_open,
							StringRes.drawer_close);

					drawerLayout.setDrawerListener(drawerToggleListener);

					if (!menuEnabled) {
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					} else {
						drawerLayout
								.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					}
				}
			} else {
				// With the menu off the activity's drawer is locked closed so it cannot be swiped
				// open on this page.
				drawerLayout = (DrawerLayout) activity.findViewById(
						IdRes.drawer_layout);
				if (drawerLayout != null) {
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
			}

		} catch (JSONException e1) {
		}
		String pageUpdateId = new SettingsManager(activity)
				.getString("pageID" + pageId);

		// The update toast appears only when the stored "pageID<pageId>" value equals pageId
		// itself, for example "pageID7" holding "7".
		if (pageUpdateId != null && pageUpdateId.length() != 0
				&& pageUpdateId.equals(pageId)) {
			final Style notice = updateNotice;

			final Runnable r = new UpdateCheckTask(this, notice);
			getActivity().runOnUiThread(r);
		}
		// The header's text becomes the analytics screen name; any analytics failure is ignored so
		// the page still shows.
		String sub = findTitle(headerLayout);

		try {
			EasyTracker.getInstance(activity).activityStart(activity);
			EasyTracker.getInstance(activity).set("&cd", sub);
			// Send initial screen view.
			EasyTracker.getInstance(activity)
					.send(MapBuilder.createAppView().build());
		} catch (Exception e) {
		}

		return pageView;
	}

	/**
	 * Sizes the toast host to full width and 80 px high, brings it to the front, and shows a
	 * Crouton inside it whose click goes to UpdateClickListener.
	 */
	void showUpdateToast(Style notice) {
		de.keyboardsurfer.android.widget.crouton.Configuration styleUpdateToast =
				de.keyboardsurfer.android.widget.crouton.Configuration.DEFAULT;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 80);
		updateToastLayout.setLayoutParams(params);
		updateToastLayout.bringToFront();

		Crouton box = Crouton.makeText(getActivity(), "بروز رسانی", notice,
				updateToastLayout);

		updateToast = box;

		box.setOnClickListener(new UpdateClickListener(this));

		box.setConfiguration(styleUpdateToast);
		box.show();
	}

	void openUpdateLink(String dir, String updateLink, String errorMessage) {
		if (activity.isFinishing()) {
			return;
		}
		boolean isHttp = (updateLink != null && updateLink.startsWith("http://"));
		if (isHttp) {
			styleRenderer.fetchAndOpen(updateLink, dir, true,errorMessage);
		} else {
			Fragment fragment = new JsonPageFragment(dir, activity);
			activity.pushFragment(fragment);
		}
	}

	/**
	 * The renderer gets this fragment and the activity, so both must be set before any view is
	 * built.
	 */
	public JsonPageFragment(String pageId, FirstPage parent) {
		this.pageId = pageId;
		this.activity = parent;
		this.styleRenderer = new PageViewBuilder(this, this.activity);
	}

	public JsonPageFragment(String pageId, String newStyle, FirstPage parent) {
		this.pageId = pageId;
		this.activity = parent;
		this.styleRenderer = new PageViewBuilder(this, this.activity);
	}

	/**
	 * Reads the file for the current pageId, which may already be the redirect target.
	 */
	final String loadPageJson() {
		return JsonUtils.readStorageFile(pageId + ".sto",
				getActivity());
	}

	final DownloadCallback newPageListener() {
		return new ContentDownloadResponseHandler(this);
	}

	/**
	 * Missing attributes give a null style and an empty direction before delegating.
	 */
	private ViewGroup.LayoutParams layoutSection(int formW, int formH,
			JSONObject jsonObject, LinearLayout sectLayout) {
		JSONObject jsonAttrs = null;
		try {
			jsonAttrs = jsonObject.getJSONObject("attributs");
		} catch (JSONException ignored) {
		}

		String stylename = null;
		if (jsonAttrs != null) {
			try {
				stylename = jsonAttrs.getString("style");
			} catch (JSONException e) {
			}
		}
		WidgetStyle style = null;
		if (stylename != null) {
			style = StyleFactory.getInstance(activity).getStyle(stylename);
		}

		String styleDirection = "";
		if (jsonAttrs != null) {
			try {
				styleDirection = jsonAttrs.getString("dir");
			} catch (JSONException ignored) {
			}
		}

		return layoutSection(formW, formH, jsonObject, sectLayout, style,
				styleDirection);
	}

	/**
	 * Returns the same LayoutParams instance it passed to applySection.
	 */
	private ViewGroup.LayoutParams layoutSection(int formW, int formH,
			JSONObject jsonObject, LinearLayout sectLayout, WidgetStyle style,
			String styleDirection) {
		ViewGroup.LayoutParams params = sectLayout.getLayoutParams();

		styleRenderer.applySection(sectLayout, params, jsonObject, formW,
				formH, style, styleDirection);
		return params;
	}

	private LayoutInflater inflater;

	private AppListView appListView = null;

	/**
	 * Depth-first search of the view tree that matches the exact AppListView class, not
	 * subclasses.
	 */
	private void findAppListView(ViewGroup parent) {
		if (appListView != null) {
			return;
		}
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			Class<? extends View> cls = child.getClass();
			if (AppListView.class == cls) {
				appListView = (AppListView) child;
				return;
			} else if (ViewGroup.class.isAssignableFrom(child.getClass())) {
				this.findAppListView((ViewGroup) child);
			}
		}
	}

	private View.OnClickListener backClickListener = new NavigationClickListener(
			this);

	/**
	 * Does nothing unless the page has a "notification" object with a non-empty "url"; a non-empty
	 * "timeCheck" schedules NotifyReceive, the url is written to "bootUrl.t" through
	 * writeCacheFileIfAbsent, and a CommandTask is started for it.
	 */
	private void startNotificationCheck(JSONObject jsonObject) {
		if (!notificationsEnabled) {
			return;
		}

		JSONObject notification = null;
		try {
			notification = jsonObject.getJSONObject("notification");
		} catch (JSONException ignored) {
		}
		if (notification == null) {
			return;
		}

		String url = JsonUtils.getString(notification, "url");
		String val = JsonUtils.getString(notification, "timeCheck");
		if (url.length() > 0) {
			int timeCheck = 0;
			if (val != null && (val.length() > 0)) {
				timeCheck = android.support.v4.app.ConvertUtils.toInt(val);
				NotifyReceive.scheduleNotify(activity, timeCheck, url);
			}
			FileUtils.writeCacheFileIfAbsent("bootUrl.t", url, activity);

			CommandTask cmdTask = new CommandTask(activity, activity, url);
			cmdTask.start();
		}
	}

	/**
	 * Walks the tree recursively and overwrites titleText at each TextView, so the last one
	 * reached wins; children that are neither TextViews nor ViewGroups throw on the cast and are
	 * skipped.
	 */
	private String findTitle(final ViewGroup parent) {
		if (parent == null)
			return "Null Title";
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			Class<TextView> aClass = TextView.class;
			View child = parent.getChildAt(i);
			Class<? extends View> cls2 = child.getClass();
			try {
				if (aClass.isAssignableFrom(cls2)) {
					TextView tv = (TextView) child;
					titleText = (String) tv.getText();
				} else {
					findTitle((ViewGroup) child);
				}

			} catch (Exception ignored) {
			}
		}
		if (titleText.length() > 0) {
			return titleText;
		}
		// Reached when no text has been found, including earlier calls; a null parent gives "Null
		// Title" instead.
		return "Null";
	}

	/**
	 * Only the tag text "true" counts; no tag gives false.
	 */
	public boolean isHeaderAutoHide() {
		Object tag = headerLayout.getTag();
		if (tag == null)
			return false;
		String autoHide = (String) headerLayout.getTag();
		if (autoHide != null) {
			return autoHide.compareTo("true") == 0;
		} else {
			return false;
		}
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public LinearLayout getFooterLayout() {
		return footerLayout;
	}

	public LinearLayout getHeaderLayout() {
		return headerLayout;
	}

	/**
	 * measure(0, 0) uses UNSPECIFIED in both directions, so the height is what the header wants,
	 * not what its parent allows.
	 */
	public int getHeaderHeight() {
		headerLayout.measure(0, 0);
		int headerHeight = headerLayout.getMeasuredHeight();
		return headerHeight;
	}

	public LinearLayout getBackPageLayout() {
		return backPageLayout;
	}

	public LinearLayout getNextPageLayout() {
		return nextPageLayout;
	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public LockableScrollView getScrollView() {
		return scrollView;
	}

	/**
	 * The reload task is posted to the UI thread, so this may be called from any thread.
	 */
	public void reloadPage() {
		final Runnable r = new PageReloadTask(this);

		activity.runOnUiThread(r);
	}

	/**
	 * Sets the activity only when none is held, then stops analytics tracking for the held
	 * activity; failures are ignored.
	 */
	public void attachActivity(FirstPage activity) {
		try {
			if (this.activity == null)
				this.activity = activity;
			EasyTracker.getInstance(this.activity).activityStop(this.activity);
		} catch (Exception e) {
		}
	}

	public void setScrollCallback(ListConfig callback) {
		scrollCallback = callback;
	}

	/**
	 * Opens a new fragment for the renderer's page whose content items are replaced by the single
	 * imageAnim object, passing params along.
	 */
	public void addMenuItemAndOpen(JSONObject imageAnim, Hashtable params) {
		String pageJson = this.pageJson;
		if (pageJson == null) {
			pageJson = JsonUtils.readStorageFile(
					this.styleRenderer.getPageId() + ".sto", this.activity);
		}

		JsonPageFragment f = null;
		f = new JsonPageFragment(this.styleRenderer.getPageId(), this.activity);
		JSONObject pageObject = null;
		try {
			pageObject = new JSONObject(pageJson);
			JSONObject content = pageObject.getJSONObject("content");
			JSONArray items = new JSONArray();
			items.put(imageAnim);
			content.put("items", items);
		} catch (JSONException e) {
		}

		f.pageParams = params;
		f.pageJson = pageObject.toString();

		activity.showFragment(f);
	}

	/**
	 * i indexes menuItems, which loadBoxingMenu fills in the same order as the menu's objects.
	 */
	public void openMenuItem(int i) {
		styleRenderer.openPage(String.valueOf(((ListItemData) menuItems.get(i)).name));
	}
}
