/*
 * Share button for a video detail page. It reads the page's "key" attributes and saves the bitmap
 * of the image found two parents up under lblImage as default_g.jpg in external storage. If a file
 * path results, it shares the image; otherwise it shares text made of "e", a newline, the
 * AnimationKeys.KEY_VALUE value and a closing line from resources.
 */
package com.studio.components;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ConvertUtils;
import android.view.View;
import android.widget.ImageView;

import app.file.FileUtils;
import app.image.BitmapFetcher;

import com.studio.IdRes;
import com.studio.StringRes;
import com.studio.utils.AnimationKeys;
import com.studio.utils.JsonUtils;

import org.json.JSONObject;

class ShareImageClickListener implements View.OnClickListener
{
	final VideoDetailView holder;
	
	ShareImageClickListener (VideoDetailView holder)
	{
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) 
	{
		JSONObject attributes = (JSONObject)this.holder.fragment.getPageState ().pageParams.get ("key");
		// Assumes the button's grandparent holds the image view with id lblImage.
		ImageView imageView = (ImageView)((View)v.getParent ().getParent ()).findViewById (IdRes.lblImage);
		
		String filePath = null;
				
		if (imageView.getDrawable () != null)
		{			
			// The drawable must be a BitmapDrawable for this cast to succeed.
			Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable ()).getBitmap ();
			String outFileName = "default_g.jpg";
			
			String destinationPath = FileUtils.getExternalStoragePath () + "/";			
					
			// filePath stays null when the image has no drawable, which sends the share down the
			// text path.
			filePath = BitmapFetcher.save (bitmap, outFileName, destinationPath);			
		}
		
		String b4 = JsonUtils.getString (attributes, "e");
		String text = JsonUtils.getString (attributes, AnimationKeys.KEY_VALUE);
		
		text = b4 + "\n" + text; 
					
		text += this.holder.page.getString (StringRes.more_share_text);				
		
		// The composed text is used only when no image file was saved.
		if (filePath != null)
			ConvertUtils.shareImage (this.holder.page, this.holder.page.getString (StringRes.app_name), filePath);
		else
			ConvertUtils.shareText (this.holder.page, this.holder.page.getString (StringRes.app_name), this.holder.page.getString (StringRes.app_name), text);
	}
}
