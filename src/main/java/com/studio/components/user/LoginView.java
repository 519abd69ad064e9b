/*
 * A login screen with a ViewPager whose pages sign the user in, register a new account and enter
 * an activation key. The constructor reads styles, mode flags and server links from the config's
 * "attributs" object. If a username and password are already saved, it logs in silently and keeps
 * the pager hidden until that login fails. The setup methods bind page widgets to the shared click
 * listeners; they read loginLayout or formLayout, so those must hold the right inflated page
 * first. The country, state and city spinners reuse one pageStyle JSON object, and its "text" is
 * replaced before each spinner is set up.
 */
package com.studio.components.user;

import android.graphics.Color;
import android.support.v4.app.ConvertUtils;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.StringRes;
import com.studio.components.FormSpinner;
import com.studio.download.DownloadTask;
import com.studio.download.UrlParam;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.db.SettingPair;
import app.cache.db.SettingsManager;
import app.base.util.view.BackgroundUtils;

public class LoginView extends LinearLayout{

	LinearLayout formLayout;
	LinearLayout loginLayout;
	Button signUpButton;
	Button registerButton;
	Button registerSignInButton;
	Button guestButton;
	Button loginButton;
	CheckBox acceptLicenseBox;
	Button forgetPasswordButton;
	/**
	 * This is one percent of the screen width, turned from dp to pixels and used on every button.
	 */
	private int padding;
	
	EditText emailField ;
	EditText passwordField;
	EditText firstNameField;
	EditText lastNameField;
	EditText phoneField;
	EditText regEmailField;
	EditText regPasswordField;
	public EditText keyField;
	FirstPage activity;
	float textSize;
    
    private JSONObject config;
    PageViewBuilder fragment;
    JSONObject attributes;
    String mode;
    int screenWidth;
    WidgetStyle style, playStyle, itemStyle, arrowStyle, playStyle2;
    int width;
    int height;
    /**
     * This drops to 1 when a username is saved without a password.
     */
    int pageCount = 2;
    ViewPager pager;
    LoginPagerAdapter pagerAdapter;
    FormSpinner countrySpinner, stateSpinner, citySpinner;
    JSONObject pageStyle;
    /**
     * Each list holds City rows in spinner order, after the prompt entry, so spinner position p
     * maps to element p-1.
     */
    Vector countries, states, cities;
    /**
     * This stays null unless a non-empty value is saved, and it decides whether the pager starts
     * on page 0 or page 1.
     */
    String registerUserName = null;
    
    OnClickListener guestListener = new GuestClickListener(this);
	
	OnClickListener forgetPasswordListener = new ForgetPasswordClickListener(this);
	
	
	OnClickListener loginListener = new SignInClickListener(this);
	
	OnClickListener signUpListener = new RegisterClickListener(this);
	OnClickListener submitListener = new SignUpClickListener(this);
	
	
	OnClickListener signInListener = new ShowSignInClickListener(this);
	
	public OnClickListener activateListener = new ActivateClickListener(this);
	
	public LoginView(FirstPage act, JSONObject config, int width, int height, PageViewBuilder fragment)
	{
		super(act);
		activity = act;
        
        screenWidth = activity.getScreenWidth();
        
        this.padding = ConvertUtils.dpToPx((int)(0.01*screenWidth), activity);
		textSize = BackgroundUtils.getScale(activity)*BackgroundUtils.baseTextSize;
		this.config = config;
		
		this.fragment = fragment;
		// If the attributes or a style id is missing, the remaining styles stay null;
		// applyButtonStyle and the spinner styling skip null styles.
		try {
			attributes = this.config.getJSONObject("attributs");
    		mode = JsonUtils.getString(attributes, "mode");
    		String styleId = JsonUtils.getString(attributes, "style");
    		StyleFactory factory = StyleFactory.getInstance(activity);
    		style = factory.getStyle(styleId);
    		
    		styleId = JsonUtils.getString(attributes, "playstyle");
    		playStyle = factory.getStyle(styleId);
    		styleId = JsonUtils.getString(attributes, "itemStyle");
    		itemStyle = factory.getStyle(styleId);
    		styleId = JsonUtils.getString(attributes, "arrowStyle");
    		arrowStyle = factory.getStyle(styleId);
    		styleId = JsonUtils.getString(attributes, "playstyle2");
    		playStyle2 = factory.getStyle(styleId);
		} catch (JSONException e) {
		}
		
		this.width = width;
		this.height = height;
		
		setBackgroundColor(Color.TRANSPARENT);
		SettingsManager settings = new SettingsManager(activity);
		registerUserName = settings.getString("registerUserName");
		// An empty saved value is treated as null; registerUser saves exactly that empty value.
		if(registerUserName != null && registerUserName.length()<=0)
			registerUserName = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(LayoutRes.user_login_pager, null);
		pager = (ViewPager)view.findViewById(IdRes.pager);
		pagerAdapter = new LoginPagerAdapter(this, view.getContext());
		
		userName = settings.getString("userName");
    		// With both a saved username and password, login runs without prompting and the pager
    		// is not added; the login callback adds it if the server reply can't be used.
    		if(userName != null && userName.length()>0) {
    			String password = settings.getString("password");
    			if(password != null && password.length()>0)
    				login(userName, password, false);
    			else {
    				addView(pager);
        			pageCount = 1;
    			}
    		} else {
    			addView(pager);
    		}
    		
    		
    		
    		// The adapter is set even when the pager is not yet in the layout, so it is ready when
    		// ShowPagerTask adds it.
    		pager.setAdapter(pagerAdapter);
    		if(registerUserName == null)
        			pager.setCurrentItem(0, true);
    		else
    			pager.setCurrentItem(1, true);
	}
	String userName;

	// Binds the views of the sign-in page
	void setupLoginPage() {
		emailField = (EditText)loginLayout.findViewById(IdRes.etEmail);
		// A saved username fills in and locks the email field, so only the password can be typed.
		if(userName != null && userName.length()>0) {
			emailField.setText(userName);
			emailField.setEnabled(false);
		}
		passwordField = (EditText)loginLayout.findViewById(IdRes.etPassword);
		loginButton = (Button)loginLayout.findViewById(IdRes.btnSignIn);
		loginButton.setOnClickListener(loginListener);
		registerButton = (Button)loginLayout.findViewById(IdRes.btnSignUp);
		registerButton.setOnClickListener(signUpListener);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)registerButton.getLayoutParams();
		// For example, a screen width of 1080 gives a button width of 720.
		params.width = (int)(screenWidth/1.5);
		if(userName != null && userName.length()>0)
			registerButton.setVisibility(View.INVISIBLE);
		forgetPasswordButton = (Button)loginLayout.findViewById(IdRes.btnForgetPassword);
		forgetPasswordButton.setOnClickListener(forgetPasswordListener);
		guestButton = (Button)loginLayout.findViewById(IdRes.btnLoginGuest);
		guestButton.setOnClickListener(guestListener);
		setButtonPadding(loginLayout);
		applyButtonStyle(registerButton, playStyle);
		applyButtonStyle(guestButton, itemStyle);
		applyButtonStyle(loginButton, itemStyle);
	}

	// Binds the views of the registration page and fills the country, state and city spinners
	void setupRegisterPage() {
		firstNameField = (EditText)formLayout.findViewById(IdRes.etFirstName);
		lastNameField = (EditText)formLayout.findViewById(IdRes.etLastName);
		phoneField = (EditText)formLayout.findViewById(IdRes.etPhone);
		phoneField.addTextChangedListener(new PhoneTextWatcher(this));
		regEmailField = (EditText)formLayout.findViewById(IdRes.etEmail);
		regPasswordField = (EditText)formLayout.findViewById(IdRes.etPassword);
		signUpButton = (Button)formLayout.findViewById(IdRes.btnSignUp);
		signUpButton.setOnClickListener(submitListener);
		registerSignInButton = (Button)formLayout.findViewById(IdRes.btnSignIn);
		registerSignInButton.setOnClickListener(signInListener);
		acceptLicenseBox = (CheckBox)formLayout.findViewById(IdRes.cbxAcceptLicense);
		acceptLicenseBox.setOnCheckedChangeListener(new TermsCheckListener(this));
		TermsToggleListener licenseListener = new TermsToggleListener(this);
		formLayout.findViewById(IdRes.accept_msg3).setOnClickListener(licenseListener);
		formLayout.findViewById(IdRes.accept_msg1).setOnClickListener(licenseListener);
		formLayout.findViewById(IdRes.accept_msg2).setOnClickListener(new AcceptLicenseListener(this));
		// Sign-up starts disabled unless the license box is already checked.
		signUpButton.setEnabled(acceptLicenseBox.isChecked());
		setButtonPadding(formLayout);
		applyButtonStyle(signUpButton, itemStyle);
		applyButtonStyle(registerSignInButton, itemStyle);
		pageStyle = new JSONObject();
		JSONObject spinnerStyle = new JSONObject();
		try {
			if(playStyle2 != null) {
				// The key spelling "backgroungImage" is kept because that is the key the spinner
				// style reads.
				spinnerStyle.put("backgroungImage", playStyle2.backgroundImage);
				spinnerStyle.put("pressBackgroungImage", playStyle2.pressBackgroundImage);
			}
			spinnerStyle.put("align", "right");
			spinnerStyle.put("vAlign", "center");
			spinnerStyle.put("height", "45");
			float density = BackgroundUtils.getScale(activity);
			if(playStyle2 != null) {
				// For example, a text size of 60 at density 2.0 gives the string "15.0".
				spinnerStyle.put("textSize", "" + playStyle2.textSize / 2.0F / density);
				spinnerStyle.put("textColor", playStyle2.textColor);
				spinnerStyle.put("fontFamily", playStyle2.fontFamily);
			}
			pageStyle.put("style", spinnerStyle);
			JSONObject arrowStyleJson = new JSONObject();
			if(arrowStyle != null) {
				arrowStyleJson.put("backgroungImage", arrowStyle.backgroundImage);
				arrowStyleJson.put("pressBackgroungImage", arrowStyle.pressBackgroundImage);
			}
			arrowStyleJson.put("align", "center");
			arrowStyleJson.put("vAlign", "center");
			arrowStyleJson.put("height", "45");
			arrowStyleJson.put("width", "95%");
			pageStyle.put("arrowStyle", arrowStyleJson);
		} catch (JSONException e) {
		}
		countrySpinner = (FormSpinner)formLayout.findViewById(IdRes.spCountry);
		WidgetStyle countryStyle = new WidgetStyle(spinnerStyle, ConvertUtils.dpToPx(width, activity));
		fragment.applyTextStyle(0, 0, countrySpinner, countryStyle, (LinearLayout.LayoutParams)countrySpinner.getLayoutParams());
		// The first spinner entry is the country prompt, followed by the country names joined with
		// commas.
		countries = CityTable.getInstance(activity).queryWhere("code="+City.countriesCode);
		StringBuilder builder = new StringBuilder();
		builder.append(activity.getString(StringRes.id_country));
		for(Object data:countries) {
			City country = (City)data;
			builder.append(","+country.name);
		}
		try {
			pageStyle.put("text", builder.toString());
		} catch (JSONException e) {
		}
		countrySpinner.setup(pageStyle, fragment, activity);
		// The listener is set after setup so it is attached to the spinner as it was just
		// configured.
		countrySpinner.setOnItemSelectedListener(new CountrySelectListener(this));
		stateSpinner = (FormSpinner)formLayout.findViewById(IdRes.spState);
		WidgetStyle stateStyle = new WidgetStyle(spinnerStyle, ConvertUtils.dpToPx(width, activity));
		fragment.applyTextStyle(width, height, stateSpinner, stateStyle, (LinearLayout.LayoutParams)stateSpinner.getLayoutParams());
		citySpinner = (FormSpinner)formLayout.findViewById(IdRes.spCity);
		WidgetStyle cityStyle = new WidgetStyle(spinnerStyle, ConvertUtils.dpToPx(width, activity));
		fragment.applyTextStyle(width, height, citySpinner, cityStyle, (LinearLayout.LayoutParams)citySpinner.getLayoutParams());
		// The mode flags are matched as substrings, so one mode string can hold several flags.
		if(mode != null && mode.indexOf("hideCityState") >= 0) {
			stateSpinner.setVisibility(View.GONE);
			citySpinner.setVisibility(View.GONE);
		}
		if(mode != null && mode.indexOf("noAcceptLicence") >= 0) {
			formLayout.findViewById(IdRes.llAccept).setVisibility(View.GONE);
			// With the license row hidden, the box is checked in code so the form can still be
			// submitted.
			acceptLicenseBox.setChecked(true);
		}
		// This fills the state spinner from the default state code and the city spinner from the
		// first state found.
		loadStates(City.statesCode);
	}

	// Binds the views of the activation page
	void setupActivationPage() {
		// These ids are looked up in formLayout, so formLayout must hold the activation layout
		// when this runs.
		keyField = (EditText)formLayout.findViewById(IdRes.etKey);
		((Button)formLayout.findViewById(IdRes.btnActive)).setOnClickListener(activateListener);
		formLayout.findViewById(IdRes.btnSignIn).setOnClickListener(new SignInTabListener(this));
	}

	/**
	 * The server reply goes to LoginCallback, which reads prompt to choose between showing a
	 * message and showing the pager.
	 */
	void login(String email, String password, boolean prompt) {
    		String url = "";
    		try {
    			// A missing link leaves the URL empty, and the request is still started.
    			url = attributes.getString("updateLink");
    		} catch (JSONException e) {
    		}
    		Vector params = new Vector();
    		params.addElement(new UrlParam("email", email));
    		params.addElement(new UrlParam("password", password));
    		DownloadTask downloader = new DownloadTask(url, 1, activity, new LoginCallback(this, email, password, prompt), params);
    		// The progress indicator is shown before start() and is closed by LoginCallback when
    		// the reply arrives.
    		downloader.showProgress();
        downloader.start();
    }
    
    /**
     * This opens the page named by the "key" attribute and does nothing when that attribute is
     * missing or empty.
     */
    void openKeyPage() {
    		try {
    			String key = attributes.getString("key");
    			if(key != null && key.length()>0)
    	    			fragment.openPageDirect(key);
    		} catch (JSONException e) {}
    }
    
    /**
     * This takes the server's JSON for the registered account, saves the profile and credentials,
     * and opens the key page; text that is not JSON is shown to the user as it is.
     */
    void registerUser(String stringResult) {
		try {
    			SettingsManager settings = new SettingsManager(activity);
	        JSONObject result = new JSONObject(stringResult);
	        Vector params = new Vector();
	        params.addElement(new SettingPair("firstName", result.getString("firstName")));
	        params.addElement(new SettingPair("lastName", result.getString("lastName")));
	        params.addElement(new SettingPair("userName", result.getString("userName")));
	        params.addElement(new SettingPair("password", result.getString("password")));
	        params.addElement(new SettingPair("userID", result.getString("userID")));
	        params.addElement(new SettingPair("phone", result.getString("phone")));
	        settings.saveAll(params);
	        
	        // Saving an empty value makes the next construction treat registerUserName as null and
	        // start on the sign-in page.
	        settings.setString("registerUserName", "");
	        
			openKeyPage();
		} catch (JSONException e) {
			activity.showMessage(stringResult);
		}
    }

	/**
	 * The code is the selected state's id, or -1 when there are no states, and it selects the city
	 * rows whose code matches.
	 */
	void loadCities(int code) {
		cities = CityTable.getInstance(activity).queryWhere("code="+code);
		StringBuilder builder = new StringBuilder();
		
		builder.append(activity.getString(StringRes.city));
		for(Object data:cities) {
			City city = (City)data;
			builder.append(","+city.name);
		}
		try {
			pageStyle.put("text", builder.toString());
		} catch (JSONException e) {
		}
		// This overwrites the shared pageStyle text, so it must run right before the city spinner
		// is set up.
		citySpinner.setup(pageStyle, fragment, activity);
	}
	
	
	/**
	 * Only views whose class is exactly Button get padding, so Button subclasses are skipped;
	 * child view groups are walked recursively.
	 */
	private void setButtonPadding(ViewGroup group) {
		int count = group.getChildCount();
		for(int i=0; i<count; i++) {
			View view = group.getChildAt(i);
			Class childClass = view.getClass();
			if(Button.class == childClass) {
				Button button = (Button)view;
				button.setPadding(padding, padding, padding, padding);
			}
			else if(ViewGroup.class.isAssignableFrom(view.getClass())) {
    				setButtonPadding((ViewGroup)view);
    			}
		}
	}
	
	 /**
	  * View groups are walked first, and only views whose class is exactly TextView are
	  * recoloured, so buttons and edit fields keep their colour.
	  */
	 public static void setTextColorRecursive(ViewGroup viewGroup, int color) {
	    	int count = viewGroup.getChildCount();
	    	
	    	for(int i=0; i<count; i++) {
	    		Class<ViewGroup> viewGroupClass = ViewGroup.class;
				View view = viewGroup.getChildAt(i);
				if(viewGroupClass.isAssignableFrom(view.getClass())) {
	    				setTextColorRecursive((ViewGroup)view, color);
	    			}
				else {
	    				Class childClass = view.getClass();
	    				if(TextView.class == childClass) {
	    					((TextView)view).setTextColor(color);
	    				}
				}
	    	}   	
	    }
	
	 private void applyButtonStyle(Button button, WidgetStyle style) {
		 if(style == null)
			 return;
		 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
		// The screen size is turned from pixels to dp before it is passed to applyTextStyle.
		int screenWidth = ConvertUtils.pxToDp(
    			activity.getScreenWidth(), activity);
    		int screenHeight = ConvertUtils.pxToDp(
    			activity.getScreenHeight(), activity);
    		fragment.applyTextStyle(
    			screenWidth, screenHeight, button, style, params);
	 }
    
    void loadStates(String code) {
		// States are the rows whose code column equals the given code, City.statesCode by default.
		states = CityTable.getInstance(activity).queryWhere("code="+code);
		StringBuilder builder = new StringBuilder();
		
		builder.append(activity.getString(StringRes.id_state));
		for(Object data:states) {
			City state = (City)data;
			builder.append(","+state.name);
		}
		try {
			pageStyle.put("text", builder.toString());
		} catch (JSONException e) {
		}
		stateSpinner.setup(pageStyle, fragment, activity);
		// The state listener is attached again after every rebuild of the state spinner.
		stateSpinner.setOnItemSelectedListener(new StateSelectListener(this));
		
		// The cities shown at first belong to the first state in the list, or to code -1 when the
		// list is empty.
		int stateSel = -1;
		if(states != null && states.size()>0) {
			City state = (City)states.elementAt(0);
			stateSel = state.cityId;
		}
			
		loadCities(stateSel);
	}

}
