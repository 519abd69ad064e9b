/*
 * Checks the registration form, builds the sign-up request parameters and sends them to the
 * "signUpLink" URL, with SignUpCallback handling the reply.
 */
package com.studio.components.user;

import android.support.v4.app.ConvertUtils;
import android.view.View;

import java.util.Vector;

import org.json.JSONException;

import com.studio.StringRes;
import com.studio.download.DownloadTask;
import com.studio.download.UrlParam;

class SignUpClickListener implements View.OnClickListener {
	final LoginView loginView;
	
	SignUpClickListener(LoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onClick(View view) {
		
		String phone = loginView.phoneField.getText().toString();
		// Email, first name, password and a chosen country are required, and the phone needs at
		// least 10 characters; last name, state and city may be left empty.
		if(		loginView.regEmailField.getText().length()>0 &&
				loginView.firstNameField.getText().length()>0 &&
				loginView.regPasswordField.getText().length()>0 &&
				phone.length()>=10 &&
				loginView.countrySpinner.getSelectedItemPosition()>0) {
			// The length check runs before a leading zero is removed, so "0712345678" passes and
			// is sent as "712345678".
			if(phone.startsWith("0"))
				phone = phone.substring(1);
			String url = "";
			try {
				url = loginView.attributes.getString("signUpLink");
			} catch (JSONException e) {
				
			}
			
			Vector params = new Vector();
			params.addElement(new UrlParam("email", loginView.regEmailField.getText().toString()));
			params.addElement(new UrlParam("password", ConvertUtils.md5(loginView.regPasswordField.getText().toString())));
			params.addElement(new UrlParam("firstName", loginView.firstNameField.getText().toString()));
			params.addElement(new UrlParam("lastName", loginView.lastNameField.getText().toString()));
			
			String countryCode = "0";
			
			if(loginView.countrySpinner.getSelectedItemPosition()>0) {
				// Spinner entry 0 is the prompt, so position p picks element p-1 of the country
				// list.
				City selectedCountry = (City)loginView.countries.elementAt(loginView.countrySpinner.getSelectedItemPosition()-1);
				params.addElement(new UrlParam("countryId", ""+selectedCountry.cityId));
				// The country's dial prefix goes in front of the phone number, so prePhone "44"
				// and phone "712345678" give "44712345678".
				countryCode = selectedCountry.prePhone;
			}
			else
				params.addElement(new UrlParam("countryId", "0"));
			
			params.addElement(new UrlParam("phone", countryCode+phone));
			// A state or city left on the prompt entry is sent as id "0".
			if(loginView.stateSpinner.getSelectedItemPosition()>0) {
				City selectedState = (City)loginView.states.elementAt(loginView.stateSpinner.getSelectedItemPosition()-1);
				params.addElement(new UrlParam("stateId", ""+selectedState.cityId));
			}
			else
				params.addElement(new UrlParam("stateId", "0"));
			if(loginView.citySpinner.getSelectedItemPosition()>0) {
				City selectedCity = (City)loginView.cities.elementAt(loginView.citySpinner.getSelectedItemPosition()-1);
				params.addElement(new UrlParam("cityId", ""+selectedCity.cityId));
			}
			else
				params.addElement(new UrlParam("cityId", "0"));
			
    			DownloadTask downloader = new DownloadTask(url, 1, loginView.activity, 
    					new SignUpCallback(this), params);
	        downloader.showProgress();
	        downloader.start();
	        
		}
		else
			loginView.activity.showMessage(loginView.activity.getString(StringRes.fill_form_please));
	}
}
