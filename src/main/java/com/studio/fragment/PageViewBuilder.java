package com.studio.fragment;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.h;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cache.db.SettingsManager;
import app.image.BitmapFetcher;

import com.studio.FirstPage;
import com.studio.components.Label;
import com.studio.components.ListConfig;
import com.studio.components.SlidingPanel;
import com.studio.download.DialogDownloadTask;
import com.studio.utils.AnimationKeys;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.ViewAnimator;
import com.studio.utils.WidgetStyle;

import java.util.Hashtable;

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
			view = image;
		} else if (type.equals("button")) {
			Button button = new Button(page);
			button.setText(JsonUtils.getString(attrs, "text"));
			button.setTag(attrs);
			button.setOnClickListener(new ViewClickListener(this));
			view = button;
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
			params.width = h.a(style.isWidthPercent() ? width * styleWidth / 100 : styleWidth, page);
		}
		if (style.height != null) {
			int styleHeight = style.getHeightPx();
			params.height = h.a(style.height.endsWith("%") ? height * styleHeight / 100 : styleHeight, page);
		}
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(
					h.a(style.getMarginLeftPx(width), page), h.a(style.getMarginTopPx(height), page),
					h.a(style.getMarginRightPx(width), page), h.a(style.getMarginBottomPx(height), page));
		}
		applyPadding(view, width, style);
	}

	private void applyPadding(View view, int width, WidgetStyle style) {
		if (style.paddingLeft == null && style.paddingTop == null && style.paddingRight == null
				&& style.paddingBottom == null) {
			return;
		}
		view.setPadding(h.a(style.getPaddingLeftPx(width), page), h.a(style.getPaddingTopPx(width), page),
				h.a(style.getPaddingRightPx(width), page), h.a(style.getPaddingBottomPx(width), page));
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

	/** Marks a search hit: the label takes the hit's style. */
	public void applySearchHighlight(Label label) {
		if (searchHighlight == null || searchHighlight.style == null) {
			return;
		}
		applyTextStyle(0, 0, label, StyleFactory.getInstance(page).getStyle(searchHighlight.style), null);
	}

	/** The action of a tapped item, from the attributes in its tag. */
	public void handleTagAction(View view) {
		JSONObject attrs = (JSONObject) view.getTag();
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
}
