package com.studio.fragment;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ConvertUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.cache.db.SettingsManager;
import app.calendar.PersianCalendar;
import app.dialog.CallDialog;
import app.image.BitmapFetcher;

import com.base.element.calendar.PersianDatePicker;
import com.base.element.calendar.WheelPersianDatePicker;
import com.base.element.view.AlbumePagerView;
import com.base.element.view.ImageAnimationGallery;
import com.base.element.view.PageItem;
import com.base.element.view.DashboardLayout;
import com.base.element.view.LockableScrollView;
import com.studio.FirstPage;
import com.studio.StringRes;
import com.studio.components.AppListView;
import com.studio.components.AutoHideScrollListener;
import com.studio.components.DivPagerView;
import com.studio.components.ItemButtonPlacer;
import com.studio.components.FavoriteAddButton;
import com.studio.components.FavoriteList;
import com.studio.components.FormSpinner;
import com.studio.components.VideoDetailView;
import com.studio.components.GalleryList;
import com.studio.components.Label;
import com.studio.components.OsmMap;
import com.studio.components.PlaySoundButton;
import com.studio.components.StudioWebView;
import com.studio.components.YWeather;
import com.studio.components.ListConfig;
import com.studio.components.ListFilter;
import com.studio.components.SectionListView;
import com.studio.components.SearchView;
import com.studio.components.ReadContinueList;
import com.studio.components.SectionView;
import com.studio.components.SlidingPanel;
import com.studio.components.TelView;
import com.studio.components.VideoListBuilder;
import com.studio.components.library.BookSoundDownloadListView;
import com.studio.components.library.EducationBookListView;
import com.studio.components.library.GridLibrary;
import com.studio.components.library.LibraryListOnineView;
import com.studio.components.library.LibraryListView;
import com.studio.components.library.TestingView;
import com.studio.components.rss.RSSContentView;
import com.studio.components.rss.RSSListView;
import com.studio.components.user.LoginView;
import com.studio.components.user.UserSettingsForm;
import com.studio.database.ReadContinue;
import com.studio.database.ReadContinueStore;
import com.studio.download.DialogDownloadTask;
import com.studio.utils.AnimationKeys;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.ViewAnimator;
import com.studio.utils.WidgetStyle;

import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the items of a page section into views and applies the named styles of foundation.sto to
 * them. Sizes of styles are in dp, a "%" size is a share of the given width or height (also dp);
 * text sizes are in px. An item is {type, attributs:{style, ...}}; createView picks its view by
 * type, and a type it does not know adds nothing.
 */
public class PageViewBuilder {
	public FirstPage page;
	public JsonPageFragment pageState;
	/** px added to the text of styles marked userFontSize; kept in the setting "userFontSize" */
	public int fontSizeOffset;
	/** scroll position to restore once the page is built */
	public int lastReadScrollType;
	/** search hit to show on this page */
	public ListConfig searchHighlight;
	SlidingPanel headerFooterListener;
	/** hides the page's auto-hiding header and footer as its list scrolls; made with the list */
	public AutoHideScrollListener scrollListener;
	/** the page's grid library, which a filter box narrows */
	public GridLibrary gridLibrary;
	private boolean loaded;
	private ViewAnimator animator;

	public PageViewBuilder(JsonPageFragment pageState, FirstPage page) {
		this.pageState = pageState;
		this.page = page;
		this.animator = new ViewAnimator(page);
	}

	public void loadFontSize() {
		fontSizeOffset = new SettingsManager(page).getInt("userFontSize");
	}

	public void setHeaderFooter(SlidingPanel panel) {
		headerFooterListener = panel;
	}

	public String getPageId() {
		return pageState.pageId;
	}

	public JsonPageFragment getPageState() {
		return pageState;
	}

	public JsonPageFragment getCurrentFragment() {
		return pageState;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** The space a list keeps free at its top: the height of a header that hides over it. */
	public int getPageSize() {
		if (pageState.isHeaderAutoHide()) {
			return pageState.getHeaderHeight();
		}
		return 0;
	}

	private WidgetStyle styleOf(JSONObject attrs) {
		String name = JsonUtils.getString(attrs, "style");
		if (name.length() == 0) {
			return null;
		}
		return StyleFactory.getInstance(page).getStyle(name);
	}

	/** Styles the page's root view with the named style. */
	public void applyNamedStyle(View root, String styleName, int width, int height) {
		if (styleName == null) {
			return;
		}
		WidgetStyle style = StyleFactory.getInstance(page).getStyle(styleName);
		if (style == null) {
			return;
		}
		applyBackground(root, style);
		applyPadding(root, width, style);
	}

	/**
	 * Styles a header, content or footer section and adds the views of its items. dir "rtl" or
	 * "ltr" sets the direction the section lays out in.
	 */
	public void applySection(LinearLayout section, ViewGroup.LayoutParams params,
			JSONObject sectionJson, int width, int height, WidgetStyle style, String dir) {
		if (style != null) {
			applyBackground(section, style);
			applyStyleSize(section, params, width, height, style);
			section.setGravity(gravityOf(style, Gravity.TOP));
			section.setLayoutParams(params);
		}
		if ("rtl".equals(dir)) {
			section.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		} else if ("ltr".equals(dir)) {
			section.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
		LockableScrollView scroll = pageState.getScrollView();
		if (scroll != null && section == pageState.getContentLayout()) {
			// the scroll view goes to the place of a resumed reading once it is laid out
			scroll.pendingScrollY = lastReadScrollType;
		}
		JSONArray items = sectionJson == null ? null : sectionJson.optJSONArray("items");
		if (items != null) {
			int[] size = { width, height };
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				if (item != null) {
					createView(section, size, item);
				}
			}
		}
		loaded = true;
	}

	/**
	 * Adds the view of one item to parent and returns it; null for a type this builder does not
	 * make. size holds the width and height (dp) that "%" sizes of the item's style refer to.
	 */
	public View createView(LinearLayout parent, int[] size, JSONObject item) {
		String type = JsonUtils.getString(item, "type");
		JSONObject attrs = item.optJSONObject("attributs");
		WidgetStyle style = styleOf(attrs);
		View view = null;
		if (type.equals("label")) {
			Label label = new Label(page);
			label.setText(JsonUtils.getString(attrs, "text"));
			label.style = style;
			view = label;
		} else if (type.equals("image")) {
			ImageView image = new ImageView(page);
			Bitmap bitmap = BitmapFetcher.fetchBitmap(JsonUtils.getString(attrs, "src"), page);
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
			image.setAdjustViewBounds(true);
			// an image with a next page or an action (see handleTagAction) acts when touched
			if (JsonUtils.getString(attrs, "nextPageId").length() > 0 || JsonUtils.getString(attrs, "action").length() > 0) {
				image.setTag(attrs);
				image.setOnTouchListener(new ViewTouchListener(this));
			}
			view = image;
		} else if (type.equals("button")) {
			Button button = new Button(page);
			button.setText(JsonUtils.getString(attrs, "text"));
			button.setTag(attrs);
			button.setOnClickListener(actionListener(button, item, attrs));
			view = button;
		} else if (type.equals("favoriteList")) {
			view = new FavoriteList(page, this, namedStyle(attrs, "itemStyle"), namedStyle(attrs, "itemStyleAlter"),
					JsonUtils.getString(attrs, "text"));
		} else if (type.equals("readContinueList")) {
			view = new ReadContinueList(page, this, namedStyle(attrs, "itemStyle"), namedStyle(attrs, "itemStyleAlter"),
					JsonUtils.getString(attrs, "text"));
		} else if (type.equals("rssModule")) {
			view = new RSSListView(page, namedStyle(attrs, "itemStyle"), namedStyle(attrs, "itemStyleAlter"),
					JsonUtils.getString(attrs, "updateLink"), this, style, attrs);
		} else if (type.equals("rssDetail")) {
			view = new RSSContentView(page, namedStyle(attrs, "itemStyle"), namedStyle(attrs, "itemStyleAlter"),
					JsonUtils.getString(attrs, "updateLink"), this, style, attrs);
		} else if (type.equals("imagegallery")) {
			return addComponent(parent, new GalleryList(page, item, attrs, this, innerWidth(parent, size)).getRecyclerView());
		} else if (type.equals("VideoListBuilder")) {
			return addComponent(parent, new VideoListBuilder(page, item, attrs, this, innerWidth(parent, size)).getView());
		} else if (type.equals("galleryListDetails")) {
			return addComponent(parent, new SectionView(page, item, attrs, this, innerWidth(parent, size)).getView());
		} else if (type.equals("galleryVideoListDetails")) {
			return addComponent(parent, new VideoDetailView(page, item, attrs, this, innerWidth(parent, size)).getView());
		} else if (type.equals("imageAnimationGallery")) {
			String slideShow = JsonUtils.getString(attrs, "slideShow");
			ImageAnimationGallery gallery = new ImageAnimationGallery(page, pageItems(item, ""),
					JsonUtils.getString(attrs, "animation"), slideShow,
					ConvertUtils.toInt(JsonUtils.getString(attrs, "animationTime"), 4000), "true".equals(slideShow));
			gallery.buildView(page);
			view = gallery;
		} else if (type.equals("AlbumePagerView")) {
			AlbumePagerView album = new AlbumePagerView(page);
			album.setupView(page, pageItems(item, JsonUtils.getDownloadDir(page)), 0);
			view = album;
		} else if (type.equals("FavoriteAddButton")) {
			view = new FavoriteAddButton(page, item, size[0], size[1], style, this, getPageId());
			// the button keeps its own copy of the style, in the look of its state
			style = (WidgetStyle) view.getTag();
		} else if (type.equals("FaqDialog")) {
			Button button = new Button(page);
			button.setText(JsonUtils.getString(attrs, "text"));
			button.setOnClickListener(new ItemDetailsClickListener(this, item));
			view = button;
		} else if (type.equals("SmsDialog")) {
			Button button = new Button(page);
			button.setText(JsonUtils.getString(attrs, "text"));
			button.setTag(attrs);
			button.setOnClickListener(new PhoneClickListener(this));
			view = button;
		} else if (type.equals("CallDialog")) {
			final String phone = JsonUtils.getString(attrs, "phone");
			Button button = new Button(page);
			button.setText(JsonUtils.getString(attrs, "text"));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new CallDialog(page, phone).show();
				}
			});
			view = button;
		} else if (type.equals("playSound")) {
			view = new PlaySoundButton(page, item, size[0], size[1], style, namedStyle(attrs, "highlightStyle"), this,
					JsonUtils.getString(attrs, "fileName"));
			((TextView) view).setText(JsonUtils.getString(attrs, "text"));
		} else if (type.equals("OsmMap")) {
			// the map and the weather panel lay out their content in the params they already have
			OsmMap map = new OsmMap(page, attrs, style, this);
			parent.addView(map, new LinearLayout.LayoutParams(ConvertUtils.dpToPx(innerWidth(parent, size), page), ConvertUtils.dpToPx(size[1], page)));
			map.setup();
			return map;
		} else if (type.equals("YWeather")) {
			YWeather weather = new YWeather(page, attrs, style, this);
			parent.addView(weather, new LinearLayout.LayoutParams(ConvertUtils.dpToPx(innerWidth(parent, size), page),
					ViewGroup.LayoutParams.WRAP_CONTENT));
			weather.init();
			return weather;
		} else if (type.equals("studioWebview")) {
			StudioWebView web = new StudioWebView(page, JsonUtils.getString(attrs, "title"),
					JsonUtils.getString(attrs, "url"), "true".equals(JsonUtils.getString(attrs, "zoom")));
			parent.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return web;
		} else if (type.equals("search")) {
			SearchView search = new SearchView(page, this, item, style);
			search.resultList.setOnItemClickListener(new ItemClickListener(this));
			parent.addView(search);
			return search;
		} else if (type.equals("LoginView")) {
			// its pages fill the page's height
			LoginView login = new LoginView(page, item, size[0], size[1], this);
			parent.addView(login, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dpToPx(size[1], page)));
			return login;
		} else if (type.equals("UserSettingsForm")) {
			return addComponent(parent, new UserSettingsForm(page, item, 0, 0, this).getLayout());
		} else if (type.equals("FormLayout") || type.equals("EditText") || type.equals("FormSpinner")
				|| type.equals("TelView") || type.equals("PersianDatePicker") || type.equals("WheelPersianDatePicker")) {
			return createFormComponent(parent, size, item, type, attrs, style);
		} else if (type.equals("grid")) {
			gridLibrary = new GridLibrary(page, attrs, namedStyle(attrs, "itemStyle"), this, innerWidth(parent, size), size[1]);
			gridLibrary.setItems(item);
			return addComponent(parent, gridLibrary);
		} else if (type.equals("TestingView")) {
			return addComponent(parent, new TestingView(page, item, size[0], size[1], this));
		} else if (type.equals("list") || type.equals("DivPagerView") || type.equals("ItemButtonPlacer")
				|| type.equals("ListFilter") || type.equals("DashboardLayout") || type.equals("library") || type.equals("libraryFilterOnline")
				|| type.equals("educationBook") || type.equals("downloadSoundBook")) {
			return createListComponent(parent, size, item, type, attrs, style);
		}
		if (view == null) {
			return null;
		}
		// text fills the width of a column; a button, an image and anything in a row take their size
		boolean fill = parent.getOrientation() == LinearLayout.VERTICAL && view instanceof TextView
				&& !(view instanceof Button);
		view.setLayoutParams(new LinearLayout.LayoutParams(fill ? ViewGroup.LayoutParams.MATCH_PARENT
				: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		applyViewAttributes(item, size[0], size[1], view, style);
		parent.addView(view);
		JSONObject animation = attrs == null ? null : attrs.optJSONObject(AnimationKeys.KEY_ANIMATION);
		if (animation != null) {
			animator.applyAnimation(view, animation);
		}
		return view;
	}

	private WidgetStyle namedStyle(JSONObject attrs, String key) {
		return StyleFactory.getInstance(page).getStyle(JsonUtils.getString(attrs, key));
	}

	/** The width (dp) inside the padding of parent. */
	private int innerWidth(LinearLayout parent, int[] size) {
		return size[0] - ConvertUtils.pxToDp(parent.getPaddingLeft() + parent.getPaddingRight(), page);
	}

	/** Adds a view that styles its own parts, across the width of parent. */
	private View addComponent(LinearLayout parent, View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		parent.addView(view);
		return view;
	}

	/** The pictures of an album or slide show: the item's items {fileName, title, text}, files under dir. */
	private Vector pageItems(JSONObject item, String dir) {
		Vector items = new Vector();
		JSONArray list = item.optJSONArray("items");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject entry = list.optJSONObject(i);
			PageItem pageItem = new PageItem();
			pageItem.fileName = dir + JsonUtils.getString(entry, "fileName");
			pageItem.title = entry.optString("title", null);
			pageItem.text = entry.optString("text", null);
			items.add(pageItem);
		}
		return items;
	}

	/** A box for the item's own items, styled with the item's style and added to parent. */
	public LinearLayout createLinearLayout(LinearLayout parent, JSONObject item, int width, int height) {
		LinearLayout layout = new LinearLayout(page);
		layout.setOrientation(LinearLayout.VERTICAL);
		applyViewAttributes(item, width, height, layout, styleOf(item.optJSONObject("attributs")));
		JSONArray items = item.optJSONArray("items");
		if (items != null) {
			int[] size = { width, height };
			for (int i = 0; i < items.length(); i++) {
				JSONObject child = items.optJSONObject(i);
				if (child != null) {
					createView(layout, size, child);
				}
			}
		}
		parent.addView(layout);
		return layout;
	}

	/** A tab icon: the item's image on its style's background, added to container. */
	public View createIconView(LinearLayout container, int[] size, JSONObject item) {
		JSONObject attrs = item.optJSONObject("attributs");
		ImageView icon = new ImageView(page);
		Bitmap bitmap = BitmapFetcher.fetchBitmap(JsonUtils.getString(attrs, "src"), page);
		if (bitmap != null) {
			icon.setImageBitmap(bitmap);
		}
		applyViewAttributes(item, size[0], size[1], icon, styleOf(attrs));
		container.addView(icon);
		return icon;
	}

	/**
	 * Gives a view that is going into a LinearLayout its style, on the LinearLayout params it has
	 * or on new ones that wrap its content.
	 */
	public void applyViewAttributes(JSONObject item, int width, int height, View view, WidgetStyle style) {
		LinearLayout.LayoutParams params;
		if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			params = (LinearLayout.LayoutParams) view.getLayoutParams();
		} else {
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (style != null) {
			applyTextStyle(width, height, view, style, params);
		}
		view.setLayoutParams(params);
	}

	public void applyBackground(View view, WidgetStyle style) {
		if (style == null) {
			return;
		}
		Drawable drawable = style.getBackgroundDrawable(page);
		if (drawable != null) {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Sets the width and height the style gives, its margins (when params has them) and its
	 * padding. width and height are what "%" values refer to.
	 */
	public void applyStyleSize(View view, ViewGroup.LayoutParams params, int width, int height, WidgetStyle style) {
		if (style == null || params == null) {
			return;
		}
		int styleWidth = style.getWidthPx();
		if (styleWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
			params.width = ConvertUtils.dpToPx(style.isWidthPercent() ? width * styleWidth / 100 : styleWidth, page);
		}
		if (style.height != null) {
			int styleHeight = style.getHeightPx();
			params.height = ConvertUtils.dpToPx(style.height.endsWith("%") ? height * styleHeight / 100 : styleHeight, page);
		}
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(
					ConvertUtils.dpToPx(style.getMarginLeftPx(width), page), ConvertUtils.dpToPx(style.getMarginTopPx(height), page),
					ConvertUtils.dpToPx(style.getMarginRightPx(width), page), ConvertUtils.dpToPx(style.getMarginBottomPx(height), page));
		}
		applyPadding(view, width, style);
	}

	private void applyPadding(View view, int width, WidgetStyle style) {
		if (style.paddingLeft == null && style.paddingTop == null && style.paddingRight == null
				&& style.paddingBottom == null) {
			return;
		}
		view.setPadding(ConvertUtils.dpToPx(style.getPaddingLeftPx(width), page), ConvertUtils.dpToPx(style.getPaddingTopPx(width), page),
				ConvertUtils.dpToPx(style.getPaddingRightPx(width), page), ConvertUtils.dpToPx(style.getPaddingBottomPx(width), page));
	}

	public void applyGravity(ViewGroup.LayoutParams params, WidgetStyle style) {
		if (style != null && params instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) params).gravity = gravityOf(style, Gravity.CENTER_VERTICAL);
		}
	}

	/** The gravity of the style's align and vAlign; vertical when vAlign is not given. */
	private int gravityOf(WidgetStyle style, int vertical) {
		int gravity;
		if ("left".equals(style.align)) {
			gravity = Gravity.LEFT;
		} else if ("right".equals(style.align)) {
			gravity = Gravity.RIGHT;
		} else if ("center".equals(style.align)) {
			gravity = Gravity.CENTER_HORIZONTAL;
		} else {
			gravity = Gravity.START;
		}
		if ("top".equals(style.vAlign)) {
			gravity |= Gravity.TOP;
		} else if ("bottom".equals(style.vAlign)) {
			gravity |= Gravity.BOTTOM;
		} else if ("center".equals(style.vAlign)) {
			gravity |= Gravity.CENTER_VERTICAL;
		} else {
			gravity |= vertical;
		}
		return gravity;
	}

	/**
	 * Applies the whole style to a view: background, size, margins, padding and placement, and
	 * for text its size, colours, font, line spacing and line count. params may be null.
	 */
	public void applyTextStyle(int width, int height, View view, WidgetStyle style, ViewGroup.LayoutParams params) {
		if (style == null) {
			return;
		}
		applyBackground(view, style);
		applyStyleSize(view, params, width, height, style);
		applyGravity(params, style);
		if (!(view instanceof TextView)) {
			return;
		}
		TextView text = (TextView) view;
		text.setGravity(gravityOf(style, Gravity.CENTER_VERTICAL));
		text.setTypeface(style.getTypeface(page));
		if (style.textSize > 0) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize + (style.userFontSize ? fontSizeOffset : 0));
		}
		if (style.textColorText != null) {
			if (style.pressTextColor != 0) {
				text.setTextColor(new ColorStateList(
						new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} },
						new int[] { style.pressTextColor, style.textColor }));
			} else {
				text.setTextColor(style.textColor);
			}
		}
		if (style.lineSpacing > 0) {
			text.setLineSpacing(0, style.lineSpacing);
		}
		if (style.lineNumber > 0) {
			text.setMaxLines(style.lineNumber);
		}
		if ("end".equals(style.ellipsize)) {
			text.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	/**
	 * Marks a search hit in the label: the hit's characters (spacing to flags) on the hit's
	 * background colour (rowCount) in its text colour (scrollPosition).
	 */
	public void applySearchHighlight(Label label) {
		ListConfig hit = searchHighlight;
		if (hit == null) {
			return;
		}
		SpannableString text = new SpannableString(label.getText());
		try {
			text.setSpan(new BackgroundColorSpan(hit.highlightBgColor), hit.highlightStart, hit.highlightEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			text.setSpan(new ForegroundColorSpan(hit.highlightTextColor), hit.highlightStart, hit.highlightEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		} catch (IndexOutOfBoundsException e) {
			return;
		}
		label.setText(text);
	}

	/**
	 * The action of a tapped item, from the attributes in its tag: action "mnu" opens or closes
	 * the page's drawer, "boxingMenu" shows the menu of boxingMenu.sto; else its next page.
	 */
	public void handleTagAction(View view) {
		JSONObject attrs = (JSONObject) view.getTag();
		String action = JsonUtils.getString(attrs, "action");
		if (action.equals("mnu")) {
			pageState.toggleDrawer();
			return;
		} else if (action.equals("boxingMenu")) {
			pageState.loadBoxingMenu();
			return;
		}
		String nextPageId = JsonUtils.getString(attrs, "nextPageId");
		String link = JsonUtils.getString(attrs, "updateLinkOnline");
		if (link.length() > 0) {
			fetchAndOpen(link, nextPageId, true, JsonUtils.getString(attrs, "updateLinkOnlineErrorMessage"));
		} else if (nextPageId.length() > 0) {
			openPage(nextPageId);
		}
	}

	/**
	 * Opens the page over this one. A page with saveNext remembers it as the page to show in its
	 * place next time; a page with closeOnNext is closed by it.
	 */
	public void openPage(String pageId) {
		if (pageState.saveNext) {
			new SettingsManager(page).setString("saveNext" + getPageId(), pageId);
		}
		JsonPageFragment next = new JsonPageFragment(pageId, page);
		if (pageState.closeOnNext) {
			page.openFragment(next);
		} else {
			page.pushFragment(next);
		}
	}

	/** Opens the page over this one, whatever this page says about its next page. */
	public void openPageDirect(String pageId) {
		page.pushFragment(new JsonPageFragment(pageId, page));
	}

	public void fetchAndOpen(String url, String pageId, boolean push, String errorMessage) {
		fetchAndOpenWithParams(url, pageId, push, errorMessage, null);
	}

	/**
	 * Downloads the page to "<download dir><pageId>.sto" and opens it with params; when the
	 * download fails, the stored copy is opened if there is one, and errorMessage is shown.
	 */
	public void fetchAndOpenWithParams(String url, String pageId, boolean push, String errorMessage, Hashtable params) {
		new DialogDownloadTask(url, 0, page, pageId + ".sto",
				new PageDownloadResponseHandler(this, errorMessage, pageId, params, push)).start();
	}

	/**
	 * The click listener a button's attributs.action asks for:
	 * "share" shares the text attributs.tag after a dialog shows it, "shareContent" the text of
	 * the page's labels; "telegram" and "whatsapp" send to attributs.tag, "tango" opens that app;
	 * "bazaarRate" opens this app's page in Bazaar, "bazaarCollection" the apps of the author
	 * attributs.key; "fontDecrease" makes the page's text smaller; "saveLastRead" keeps the place
	 * read on this page (attributs.key, title), "lastRead" opens the place kept; "hideColumn"
	 * hides the column attributs.columnIndex of the page's list, or shows it again; "purchase"
	 * opens nextPageId once the item attributs.appurchase is bought, else buys it; "submit" sends
	 * the form the button is in. Other actions go to handleTagAction.
	 */
	private View.OnClickListener actionListener(View view, JSONObject item, JSONObject attrs) {
		String action = JsonUtils.getString(attrs, "action");
		if (action.equals("share") || action.equals("telegram") || action.equals("whatsapp")) {
			view.setTag(JsonUtils.getString(attrs, "tag"));
		}
		if (action.equals("share")) {
			return new ShareClickListener(this);
		} else if (action.equals("shareContent")) {
			return new ShareContentClickListener(this);
		} else if (action.equals("telegram")) {
			return new TelegramShareListener(this);
		} else if (action.equals("whatsapp")) {
			return new WhatsAppShareListener(this);
		} else if (action.equals("tango")) {
			return new TangoLaunchListener(this);
		} else if (action.equals("bazaarRate")) {
			return new BazaarRateListener(this);
		} else if (action.equals("bazaarCollection")) {
			return new BazaarCollectionListener(this, item);
		} else if (action.equals("fontDecrease")) {
			return new FontSizeDecreaseListener(this);
		} else if (action.equals("saveLastRead")) {
			return new ToggleClickListener(this, attrs);
		} else if (action.equals("lastRead")) {
			return new LastReadClickListener(this);
		} else if (action.equals("hideColumn")) {
			return new HideColumnClickListener(this, item);
		} else if (action.equals("purchase")) {
			return new PurchaseClickListener(this, item);
		} else if (action.equals("submit")) {
			return new FormSubmitListener(this);
		}
		return new ViewClickListener(this);
	}

	/**
	 * Adds a form or one of its inputs to parent. A FormLayout (attributs url, nextPageId,
	 * message) holds its items; each input carries its attributs (name, isRequired,
	 * requiredMessage, validationExpration, validationMessage) as its tag, and text is its hint,
	 * or its choices for a FormSpinner.
	 */
	private View createFormComponent(LinearLayout parent, int[] size, JSONObject item, String type,
			JSONObject attrs, WidgetStyle style) {
		View view;
		if (type.equals("FormLayout")) {
			FormLayout form = new FormLayout(this, page);
			form.setOrientation(LinearLayout.VERTICAL);
			form.url = JsonUtils.getString(attrs, "url");
			form.nextPageId = JsonUtils.getString(attrs, "nextPageId");
			form.message = JsonUtils.getString(attrs, "message");
			addComponent(parent, form);
			JSONArray items = item.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject child = items.optJSONObject(i);
				if (child != null) {
					createView(form, size, child);
				}
			}
			return form;
		} else if (type.equals("EditText")) {
			EditText edit = new EditText(page);
			edit.setHint(JsonUtils.getString(attrs, "text"));
			view = edit;
		} else if (type.equals("FormSpinner")) {
			FormSpinner spinner = new FormSpinner(page);
			spinner.setup(attrs, this, page);
			view = spinner;
		} else if (type.equals("TelView")) {
			// the code and number fields share the width of the form
			TelView tel = new TelView(page);
			tel.phoneEdit.setHint(JsonUtils.getString(attrs, "text"));
			tel.setTag(attrs);
			tel.setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils.dpToPx(innerWidth(parent, size), page),
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tel.adjustWidths();
			parent.addView(tel);
			return tel;
		} else if (type.equals("PersianDatePicker")) {
			view = new PersianDatePicker(page);
			((Button) view).setText(page.getString(StringRes.please_select));
		} else {
			String text = page.getString(StringRes.please_select);
			view = new WheelPersianDatePicker(page, text);
			((Button) view).setText(text);
		}
		view.setTag(attrs);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		applyViewAttributes(item, size[0], size[1], view, style);
		parent.addView(view);
		return view;
	}

	/** Changes the text size of the labels under layout whose style follows the user's font size by delta px. */
	public void refreshLabelSizes(LinearLayout layout, int delta) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof Label) {
				Label label = (Label) child;
				if (label.style != null && label.style.userFontSize) {
					label.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize() + delta);
				}
			} else if (child instanceof LinearLayout) {
				refreshLabelSizes((LinearLayout) child, delta);
			}
		}
	}

	/** Appends the text of the labels under layout to text, a line each. */
	public void collectLabelText(LinearLayout layout, StringBuffer text) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof Label) {
				text.append(((Label) child).getText()).append('\n');
			} else if (child instanceof LinearLayout) {
				collectLabelText((LinearLayout) child, text);
			}
		}
	}

	/**
	 * Keeps the place read on this page as a readcontinue row: the scroll of the page, or of its
	 * list, under attributs.key (the page id when it has none) with attributs.title. showMessage
	 * tells the reader that it was kept.
	 */
	public void saveLastRead(JSONObject attrs, boolean showMessage) {
		ReadContinue place = new ReadContinue();
		place.pageId = getPageId();
		place.key = JsonUtils.optString(attrs, "key", getPageId());
		place.title = JsonUtils.getString(attrs, "title");
		place.dateTime = PersianCalendar.formatNow();
		LockableScrollView scroll = pageState.getScrollView();
		if (scroll != null) {
			place.lastReadScrollTop = scroll.getScrollY();
		} else if (scrollListener != null) {
			ListView list = scrollListener.getListView();
			View first = list.getChildAt(0);
			if (first != null) {
				place.lastReadScrollTop = list.getFirstVisiblePosition() * first.getHeight() - first.getTop();
			}
		}
		ReadContinueStore.getInstance(page).saveReadContinue(place);
		if (showMessage) {
			page.showToast(page.getString(StringRes.last_read_saved));
		}
	}

	/**
	 * Adds the view of a list item to parent: a "list" of string arrays is a table (AppListView),
	 * one of objects a list of sections (SectionListView), and its scrolling hides the page's
	 * auto-hiding header and footer; then the swipe pager, the filter box, the item pinned over the
	 * page (for which null is returned) and the grid of equal cells.
	 */
	private View createListComponent(LinearLayout parent, int[] size, JSONObject item, String type,
			JSONObject attrs, WidgetStyle style) {
		if (type.equals("ItemButtonPlacer")) {
			new ItemButtonPlacer(item, size[0], size[1], this, page).addToPage();
			return null;
		}
		View view;
		if (type.equals("list")) {
			JSONArray rows = item.optJSONArray("items");
			view = rows != null && rows.optJSONArray(0) != null ? new AppListView(page) : new SectionListView(page);
		} else if (type.equals("DivPagerView")) {
			view = new DivPagerView(page);
		} else if (type.equals("ListFilter")) {
			view = new ListFilter(page, item, size[0], size[1], this);
		} else if (type.equals("library")) {
			// attributs.mode "download" makes it the store, which lists what is not yet downloaded
			view = new LibraryListView(page, JsonUtils.getString(attrs, "mode"));
		} else if (type.equals("libraryFilterOnline")) {
			view = new LibraryListOnineView(page, JsonUtils.getString(attrs, "updateLinkOnline"));
		} else if (type.equals("educationBook")) {
			view = new EducationBookListView(page);
		} else if (type.equals("downloadSoundBook")) {
			view = new BookSoundDownloadListView(page);
		} else {
			DashboardLayout dashboard = new DashboardLayout(page);
			JSONArray cells = item.optJSONArray("items");
			for (int i = 0; cells != null && i < cells.length(); i++) {
				LinearLayout cell = new LinearLayout(page);
				createView(cell, size, cells.optJSONObject(i));
				dashboard.addView(cell);
			}
			view = dashboard;
		}
		// a list takes the rest of the page
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				view instanceof ListView ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
		applyViewAttributes(item, size[0], size[1], view, style);
		parent.addView(view);
		// the lists and the pager lock an enclosing scroll view, so they are filled once added
		if (view instanceof AppListView) {
			AppListView table = (AppListView) view;
			table.bind(this, item, size[0], size[1]);
			table.loadStyles(attrs);
			WidgetStyle shareStyle = StyleFactory.getInstance(page).getStyle(JsonUtils.getString(attrs, "shareStyle"));
			if (shareStyle != null) {
				table.setShareStyle(shareStyle);
			}
		} else if (view instanceof SectionListView) {
			((SectionListView) view).setup(this, item, size[0], size[1], attrs);
		} else if (view instanceof DivPagerView) {
			((DivPagerView) view).createView(page, item, 0, this, size[0], size[1]);
		} else if (view instanceof BookSoundDownloadListView) {
			((BookSoundDownloadListView) view).bindData(this, item, size[0], size[1], attrs);
		}
		if (view instanceof ListView) {
			scrollListener = new AutoHideScrollListener(page, pageState.getHeaderLayout(),
					pageState.getFooterLayout(), (ListView) view, pageState.getBackPageLayout(),
					pageState.getNextPageLayout());
			((ListView) view).setOnScrollListener(scrollListener);
			if (view instanceof AppListView) {
				((AppListView) view).setLastReadScrollType(lastReadScrollType);
			} else if (view instanceof SectionListView) {
				((SectionListView) view).setLastReadScrollType(lastReadScrollType);
			}
		}
		return view;
	}
}
