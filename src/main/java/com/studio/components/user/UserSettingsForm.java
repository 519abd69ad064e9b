/*
 * Builds the user settings screen from a JSON config. The constructor inflates the layout, applies
 * the configured style, finds the fields, and wires three buttons to listeners. Those listeners
 * read the package-visible fields (activity, attributes and the EditTexts) only when clicked.
 * Stored settings prefill the profile fields only while a non-empty password is stored.
 */
package com.studio.components.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import app.cache.db.SettingsManager;
import app.base.util.view.BackgroundUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingsForm { 

	
	private LinearLayout layout;
	private EditText firstName;
	private WidgetStyle style;
	private WidgetStyle playStyle;
	
	private JSONObject settingsJson; 
	FirstPage activity;  
	
	/**
	 * These listeners are built in field initializers, before the constructor body runs. This
	 * works because each one reads form fields only on click, after construction has finished.
	 */
	private View.OnClickListener changeSettingsListener=new ProfileUpdateClickListener(this);

	private View.OnClickListener changePasswordListener=new ChangePasswordClickListener(this);

	private View.OnClickListener exitListener=new ExitClickListener(this);
	private PageViewBuilder fragment;
	
	public LinearLayout getLayout() {
		return layout;
	}
	/**
	 * Walks the tree depth-first and colors every TextView, including subclasses such as EditText,
	 * while recursing into each nested ViewGroup.
	 */
	public static void setTextColorRecursive(ViewGroup viewTree, int textColor){
		int childCount=viewTree.getChildCount();
		for (int i=0;i<childCount;i++)
		{
			View childView=viewTree.getChildAt(i);
			if (ViewGroup.class.isAssignableFrom(childView.getClass()))
				setTextColorRecursive((ViewGroup)childView, textColor);
			else if (TextView.class.isAssignableFrom(childView.getClass()))

				((TextView)childView).setTextColor(textColor);
		}
	}
	EditText phone;  
	EditText email;
	EditText oldPassword;
	EditText newPassword;
	EditText retypePassword;
	JSONObject attributes;
	private EditText lastName;

	public UserSettingsForm(FirstPage activity,JSONObject settingsJson,int width,int height, PageViewBuilder pageViewBuilder)
	{
		this.activity=activity;
		this.settingsJson=settingsJson;
		this.fragment=pageViewBuilder;
		try { 
			// A JSONException stops the block at the first missing key. If "attributs" is absent,
			// attributes and both styles stay null. If only "playstyle" is absent, style is set
			// but playStyle stays null.
			attributes=this.settingsJson.getJSONObject("attributs");
			style=StyleFactory.getInstance(this.activity).getStyle(attributes.getString("style"));
            playStyle=StyleFactory.getInstance(this.activity).getStyle(attributes.getString("playstyle"));
		} catch (JSONException e1) { 
		} 
		LayoutInflater inflater = activity.getLayoutInflater();

		layout= (LinearLayout) inflater.inflate(LayoutRes.user_settings_layout, null);

		if (style!=null)
		{
			// The base text size is multiplied by the screen scale, so the typeface size follows
			// the display density.
			float density = BackgroundUtils.getScale(this.activity);

			BackgroundUtils.applyTypeface(layout, style.getTypeface(this.activity),BackgroundUtils.baseTextSize*density);
			setTextColorRecursive(layout, style.textColor);

		}	
		firstName=(EditText)layout.findViewById(IdRes.etFirstName);
		lastName=(EditText)layout.findViewById(IdRes.etLastName);
		phone=(EditText)layout.findViewById(IdRes.etPhone);
		email=(EditText)layout.findViewById(IdRes.etEmail);

		oldPassword=(EditText)layout.findViewById(IdRes.etPasswordOld);
		newPassword=(EditText)layout.findViewById(IdRes.etPasswordNew);
		retypePassword=(EditText)layout.findViewById(IdRes.etPasswordNew_retype);

		View changePassword=layout.findViewById(IdRes.btnChangePassword);
		LinearLayout.LayoutParams changePasswordParams=(LinearLayout.LayoutParams) changePassword.getLayoutParams();
		// Each of the three buttons is styled with playStyle and its current LinearLayout params
		// before its listener is attached.
		fragment.applyTextStyle(0,0, changePassword,playStyle,changePasswordParams);
		changePassword.setOnClickListener(changePasswordListener);

		SettingsManager sm=new SettingsManager(this.activity);
		String storedPassword=sm.getString("password");
		// a stored password means the user is logged in
		if (storedPassword!=null && storedPassword.length()>0)
		{
			// These keys are read only when a password is stored, so logged-out users see the
			// fields empty.
			firstName.setText(sm.getString("firstName"));
			lastName.setText(sm.getString("lastName"));
			email.setText(sm.getString("userName"));
			phone.setText(sm.getString("phone"));
		}
		View btnChangeSettings=layout.findViewById(IdRes.btnChangeSettings);
		LinearLayout.LayoutParams changeSettingsParams=(LinearLayout.LayoutParams) btnChangeSettings.getLayoutParams();
		fragment.applyTextStyle(0,0, btnChangeSettings,playStyle,changeSettingsParams);
		btnChangeSettings.setOnClickListener(changeSettingsListener);

		View btnExit=layout.findViewById(IdRes.btnExit);
		LinearLayout.LayoutParams exitParams=(LinearLayout.LayoutParams) btnExit.getLayoutParams();
		fragment.applyTextStyle(0,0, btnExit,playStyle,exitParams);
		btnExit.setOnClickListener(exitListener);
	}



}
