/*
 * Builds the detail view for one video from the entry stored under "key" in the page parameters.
 * It shows a square thumbnail loaded from activeLink plus the "f" name, the title from "e", the
 * date from "d" and a share button. A download button is added when the entry has a link. Styles
 * come from the config's "style" and "playstyle" names, and getView returns the vertical root
 * layout.
 */
package com.studio.components;

import android.support.v4.app.ConvertUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.picasso.OnlineImageAsCatch;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.AnimationKeys;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import app.calendar.PersianCalendar;
import app.calendar.PersianDate;

import org.json.JSONObject;

public class VideoDetailView {

	private ImageView backgroundView;
	private LinearLayout rootLayout;

	/**
	 * activity
	 */
	FirstPage page;

	private Button shareButton;
	private TextView titleView;

	private String activeLink;

	private WidgetStyle titleStyle;
	private WidgetStyle dateStyle;
	private TextView dateView;
	private Button downloadButton;
	private TextView dateTitleView;
	private OnlineImageAsCatch thumbnailView;
	private JSONObject config;
	PageViewBuilder fragment;
	/**
	 * Width in dp, converted to pixels to size the thumbnail and the download button.
	 */
	private final int widthDp;

	/**
	 * shareClickListener.
	 */
	private View.OnClickListener shareClickListener = new ShareImageClickListener(
			this);

	/**
	 * downloadClickListener
	 */
	private View.OnClickListener downloadClickListener = new VideoButtonListener(
			this);

	@SuppressWarnings("deprecation")
	public VideoDetailView(FirstPage page, JSONObject item,
			JSONObject config, PageViewBuilder fragment, int widthDp) {

		this.page = page;
		this.config = config;
		this.fragment = fragment;
		this.widthDp = widthDp;
		this.titleStyle = StyleFactory.getInstance(this.page).getStyle(
				JsonUtils.getString(config, "style"));
		this.dateStyle = StyleFactory.getInstance(this.page).getStyle(
				JsonUtils.getString(config, "playstyle"));

		this.activeLink = JsonUtils.getString(this.config, "activeLink");

		// Cast to JSONObject, so the "key" parameter must hold the video entry.
		JSONObject allParams = (JSONObject) this.fragment.getPageState().pageParams
				.get("key");

		this.rootLayout = new LinearLayout(this.page);
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout tmpLayout = (LinearLayout) this.page.getLayoutInflater()
				.inflate(LayoutRes.gallerylist_itemdetail, null);
		this.rootLayout.addView(tmpLayout);

		this.thumbnailView = (OnlineImageAsCatch) tmpLayout
				.findViewById(IdRes.lblImage);
		this.titleView = (TextView) tmpLayout.findViewById(IdRes.lblTitle);
		this.dateView = (TextView) tmpLayout.findViewById(IdRes.lblDate);
		this.dateTitleView = (TextView) tmpLayout
				.findViewById(IdRes.lblDateTitle);
		this.shareButton = (Button) tmpLayout.findViewById(IdRes.btnShare);
		this.backgroundView = (ImageView) tmpLayout
				.findViewById(IdRes.ivBgGallery);

		int finalWidth = ConvertUtils.dpToPx(this.widthDp, this.page);
		tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(finalWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// The thumbnail is made square, finalWidth on each side; the cast requires its parent in
		// the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.thumbnailView
				.getLayoutParams();
		params.width = finalWidth;
		params.height = finalWidth;
		this.thumbnailView.setLayoutParams(params);

		// The date title takes the playstyle without its colour, while the date itself gets the
		// full style below.
		this.dateStyle.applyStyleWithoutColor(this.dateTitleView, this.page);

		WidgetStyle shareStyle = new WidgetStyle();
		shareStyle.backgroundImage = "share1.png";
		shareStyle.pressBackgroundImage = "share2.png";
		this.shareButton.setBackgroundDrawable(shareStyle
				.getBackgroundDrawable(this.page));

		this.shareButton.setOnClickListener(this.shareClickListener);

		this.backgroundView.setVisibility(View.GONE);

		this.titleStyle.applyStyle(this.titleView, this.page);
		this.dateStyle.applyStyle(this.dateView, this.page);

		this.thumbnailView.setImageUrl(this.activeLink
				+ JsonUtils.getString(allParams, "f"));

		this.titleView.setText(JsonUtils.getString(allParams, "e"));

		// When stateFlag is 2, the "d" string is parsed as a PersianDate and shown after
		// PersianCalendar.toGregorian; otherwise it is shown as stored.
		if (this.page.stateFlag == 2) {
			PersianDate date = new PersianDate(
					JsonUtils.getString(allParams, "d"));
			PersianDate calendar = PersianCalendar.toGregorian(date);
			this.dateView.setText(calendar.toString());
		} else {
			this.dateView.setText(JsonUtils.getString(allParams, "d"));
		}

		// The download button is added only when the entry's link is non-empty.
		if (JsonUtils.getString(allParams, AnimationKeys.KEY_VALUE).length() > 0) {
			WidgetStyle btnStyle = new WidgetStyle();
			// stateFlag 2 also selects the "_en" button images.
			if (this.page.stateFlag == 2) {
				btnStyle.backgroundImage = "bg_video_download1_en.png";
				btnStyle.pressBackgroundImage = "bg_video_download2_en.png";
			} else {
				btnStyle.backgroundImage = "bg_video_download1.png";
				btnStyle.pressBackgroundImage = "bg_video_download2.png";
			}
			this.downloadButton = new Button(this.page);
			// The button is half the view's pixel width, with a height of 0.289 of that and top
			// and bottom margins of a quarter. If dpToPx gives 640, the button is 320 by 92 (92.48
			// truncated), with 80 px margins.
			int finalSize = ConvertUtils.dpToPx(
					this.widthDp, this.page) / 2;

			float height = finalSize * 0.289f;

			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					finalSize,
					(int) height);
			lParams.gravity = Gravity.CENTER;
			lParams.bottomMargin = finalSize / 4;
			lParams.topMargin = finalSize / 4;
			this.downloadButton.setLayoutParams(lParams);
			this.rootLayout.addView(this.downloadButton);
			this.downloadButton.setBackgroundDrawable(btnStyle
					.getBackgroundDrawable(this.page));
			this.downloadButton.setOnClickListener(this.downloadClickListener);
		}
	}

	/**
	 * Returns the vertical root that holds the detail layout and, if added, the download button.
	 */
	public View getView() {
		return this.rootLayout;
	}
}
