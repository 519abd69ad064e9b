/*
 * Builds the pages of the login ViewPager for LoginView. Position 0 is always the sign-in page.
 * Every other position is the sign-up page until registerUserName is set, and the activation-key
 * page after that. Each page is inflated, stored in a LoginView field, set up through a LoginView
 * method, added to the pager and given LoginView's typeface and text size.
 */
package com.studio.components.user;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.util.view.BackgroundUtils;
import app.common.util.screen.ScreenUtils;
import com.studio.ColorRes;
import com.studio.IdRes;
import com.studio.LayoutRes;

 class LoginPagerAdapter extends PagerAdapter
{
	final LoginView loginView;

	public LoginPagerAdapter(LoginView loginview, Context context) {
		super();
		this.loginView = loginview;
	}

	/**
	 * Read from LoginView on each call, so changing pageCount there changes the number of pages.
	 */
	public int getCount() {
		return loginView.pageCount;
	}

	// POSITION_NONE, so pages are rebuilt on every data change
	public int getItemPosition(Object obj) {
		return POSITION_NONE;
	}

	/**
	 * Returns the inflated layout itself, which is why isViewFromObject can compare by identity.
	 */
	public Object instantiateItem(View view, int pos) {
		if (pos == 0) {
			// Inflated with no parent; the pager becomes its parent in the addView call below.
			loginView.loginLayout = (LinearLayout) loginView.activity.getLayoutInflater().inflate(
					LayoutRes.user_signin_layout, null);
			loginView.setupLoginPage();
			((ViewPager) view).addView(loginView.loginLayout, 0);
			BackgroundUtils.applyTypeface(loginView.loginLayout,
					loginView.style.getTypeface(loginView.activity), loginView.textSize);
			loginView.forgetPasswordButton.setTextColor(loginView.activity.getResources().getColor(
					ColorRes.default_text_color));
			return loginView.loginLayout;
		} else if (loginView.registerUserName == null) {
			loginView.formLayout = (LinearLayout) loginView.activity.getLayoutInflater().inflate(
					LayoutRes.user_signup_layout, null);
			loginView.setupRegisterPage();
			((ViewPager) view).addView(loginView.formLayout, 0);
			BackgroundUtils.applyTypeface(loginView.formLayout,
					loginView.style.getTypeface(loginView.activity), loginView.textSize);
			// playStyle is optional, and its text colour is applied only when it is set.
			if (loginView.playStyle != null) {
				LoginView.setTextColorRecursive(loginView.formLayout, loginView.playStyle.textColor);
			}
			((TextView) loginView.formLayout.findViewById(IdRes.accept_msg2)).setTextColor(loginView.activity
					.getResources().getColor(ColorRes.head_textcolor));
			((TextView) loginView.formLayout.findViewById(IdRes.accept_msg1)).setTextColor(loginView.activity
					.getResources().getColor(ColorRes.default_text_color));
			((TextView) loginView.formLayout.findViewById(IdRes.accept_msg3)).setTextColor(loginView.activity
					.getResources().getColor(ColorRes.default_text_color));

			View space = loginView.formLayout.findViewById(IdRes.vwSpace);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) space.getLayoutParams();
			// The spacer gets half the screen height, e.g. 960 px on a screen 1920 px tall.
			layoutParams.height = ScreenUtils.getScreenHeight(loginView.activity) / 2;
			space.setLayoutParams(layoutParams);

			return loginView.formLayout;
		} else {
			loginView.formLayout = (LinearLayout) loginView.activity.getLayoutInflater().inflate(
					LayoutRes.user_setkey_layout, null);
			loginView.setupActivationPage();
			((ViewPager) view).addView(loginView.formLayout, 0);
			BackgroundUtils.applyTypeface(loginView.formLayout,
					loginView.style.getTypeface(loginView.activity), loginView.textSize);
			return loginView.formLayout;
		}
	}

	public void destroyItem(View view, int i, Object obj) {
		// Removes the page from LoginView's pager; obj is the LinearLayout that instantiateItem
		// returned.
		loginView.pager.removeView((LinearLayout) obj);
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
