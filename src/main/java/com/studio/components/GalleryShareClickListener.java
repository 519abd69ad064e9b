/*
 * Shares a gallery item when its share button is clicked. The item index comes from the button's
 * Integer tag, and the image view lblImage is found two parents above the button. If that view
 * shows a drawable, the bitmap is saved as default_g.jpg under external storage and the file is
 * shared. Otherwise a text built from the item's "t" value plus the more_share_text string is
 * shared.
 */
package com.studio.components;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.file.FileUtils;
import app.image.BitmapFetcher;

import com.studio.IdRes;
import com.studio.StringRes;
import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GalleryShareClickListener implements View.OnClickListener {
  
  final DetailAdapter adapter;
  
  GalleryShareClickListener(DetailAdapter adapter) {
    
    this.adapter = adapter; 
    
  }  
  
  @Override
  public void onClick(View btn) {
    
    
    // The button's tag must hold the row's Integer position.
    int position = (Integer) btn.getTag();
    
    JSONObject data = null;
    
          try {              
            // A row that cannot be read leaves data null.
            data = adapter.owner.items.getJSONObject(position);
          } catch (JSONException e) {
            
          }
          
          //SHARE CONTENT
          ImageView lbl = (ImageView) ((View) btn.getParent().getParent()).findViewById(IdRes.lblImage);
          String filePath = null;
          if(lbl.getDrawable() != null) {
            
            // The drawable must be a BitmapDrawable for this cast to hold.
            filePath = BitmapFetcher.save(((BitmapDrawable) lbl.getDrawable()).getBitmap(), "default_g.jpg", FileUtils.getExternalStoragePath() + "/");
            
          }
          
          // filePath stays null when no drawable is shown or when the save gives null, and the
          // share falls back to text only.
          if(filePath != null) {          
            
            String shareText = JsonUtils.getString(data, "t") + adapter.owner.page.getString(StringRes.more_share_text);
                      
            android.support.v4.app.ConvertUtils.shareImage(adapter.owner.page, adapter.owner.page.getString(StringRes.app_name), 
                filePath);
            
          } else {
            
            // The app name is passed twice, followed by the share text.
            android.support.v4.app.ConvertUtils.shareText(adapter.owner.page, adapter.owner.page.getString(StringRes.app_name), 
                adapter.owner.page.getString(StringRes.app_name), 
                JsonUtils.getString(data, "t") + adapter.owner.page.getString(StringRes.more_share_text));
            
          }
    
  }
  
}
