/*
 * Click handler for the profile save button. It checks access and minimum field lengths, then
 * posts email and phone to the updateLink URL through a DownloadTask whose reply goes to
 * PhoneSaveCallback.
 */
package com.studio.components.user;

import android.view.View;

import com.studio.StringRes;
import com.studio.download.DownloadTask;
import com.studio.download.UrlParam;
import com.studio.utils.JsonUtils;

import java.util.Vector;

import org.json.JSONException;

class ProfileUpdateClickListener implements View.OnClickListener { 
	final UserSettingsForm form;

	ProfileUpdateClickListener(UserSettingsForm userSettingsForm){ 
		this.form=userSettingsForm;
	}

	public  void onClick(View v) {
		if (!JsonUtils.checkAccess(form.activity,true))
			return;
		// Phone needs at least 8 characters and email at least 4. For example, phone "1234567",
		// which has 7 characters, shows the fill-form message.
		if (form.phone.getText().length()>7 && form.email.getText().length()>3)
		{	
			String updateUrl="";
			try
			{
				// A missing updateLink leaves the URL as "".
				updateUrl=form.attributes.getString("updateLink");
			}catch(JSONException ex)
			{

			}
			Vector paramsV=new Vector();

			UrlParam nameParam=new UrlParam("email",form.email.getText().toString());
			paramsV.addElement(nameParam);	 
			UrlParam phoneParam=new UrlParam("phone",form.phone.getText().toString());
			paramsV.addElement(phoneParam);

			DownloadTask dt=new DownloadTask(updateUrl,1, form.activity,new PhoneSaveCallback(this),paramsV);
			dt.showProgress();
			dt.start();

		}else 
		{
			form.activity.showMessage(form.activity.getString(StringRes.fill_form_please));
		}
	}
}
