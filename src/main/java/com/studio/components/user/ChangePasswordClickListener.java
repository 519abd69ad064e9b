/*
 * Click handler for the change-password button. It checks access and the form fields, then posts
 * the email and hashed passwords to the updateLinkOnline URL through a DownloadTask.
 * PasswordSaveCallback receives the reply.
 */
package com.studio.components.user;

import android.view.View;

import com.studio.StringRes;
import com.studio.download.DownloadTask;
import com.studio.download.UrlParam;
import com.studio.utils.JsonUtils;

import java.util.Vector;

import app.cache.db.SettingsManager;

import org.json.JSONException;

/**
 * Validates the password fields and sends old and new passwords, both passed through ConvertUtils.md5, for the
 * stored userName.
 */
class ChangePasswordClickListener implements View.OnClickListener { 
	final UserSettingsForm form;

	ChangePasswordClickListener(UserSettingsForm userSettingsForm) 
	{
		this.form=userSettingsForm;
	}

	public  void onClick(View v) {
		// A false result from checkAccess ends the click with no request.
		if (!JsonUtils.checkAccess(form.activity,true))
			return;
		String password=form.newPassword.getText().toString();
		String retypePass=form.retypePassword.getText().toString();
		// Retype is compared only when a new password was entered; an empty new password skips the
		// match check.
		if (password.length()>0)
		{	
			if (retypePass.compareTo(password)!=0)
			{
				form.activity.showMessage(form.activity.getString(StringRes.msg_retype_password));
				return;
			}
		}
		// The old password is required in every case, and an empty field shows the fill-form
		// message.
		if (form.oldPassword.getText().length()<=0)
		{
			form.activity.showMessage(form.activity.getString(StringRes.fill_form_please));
			return;
		}
		// The URL stays "" when attributes lacks updateLinkOnline, because the JSONException is
		// caught.
		String url="";
		try
		{
			url=form.attributes.getString("updateLinkOnline");
		}catch(JSONException ex)
		{	
		}
		Vector paramsV=new Vector();
		SettingsManager sm=new SettingsManager(form.activity);

		// The email parameter comes from the stored userName, not from the form's email field.
		String userName=sm.getString("userName");
		UrlParam nameParam=new UrlParam("email",userName);
		paramsV.addElement(nameParam);	
		UrlParam oldPasswordParam=new UrlParam("oldPassword",android.support.v4.app.ConvertUtils.md5(form.oldPassword.getText().toString()));

		paramsV.addElement(oldPasswordParam);	 
		UrlParam newPasswordParam=new UrlParam("newPassword",android.support.v4.app.ConvertUtils.md5(password));
		paramsV.addElement(newPasswordParam);
		// The callback gets the plain new password so that it can store its hash on success.
		DownloadTask dt=new DownloadTask(url,1, form.activity,new PasswordSaveCallback(this,password),paramsV);
		// Progress is shown before the request starts, and PasswordSaveCallback dismisses it when
		// the response arrives.
		dt.showProgress();
		dt.start();
	}
}
