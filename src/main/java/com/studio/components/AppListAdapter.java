/*
 * Builds a fresh vertical row view for each entry of listView.items, a JSONArray whose entries are
 * themselves JSONArrays of cell strings, and reads all styles, context and state from the owning
 * AppListView. Cells that start with "IMG:" become image loaders. A "LNK:" cell attaches a link to
 * the image before it. Other non-empty cells become Labels wired to the SelectionController for
 * selection and sharing. getCount bounds the rows by listView.items, and selectCell loads the
 * shared helper with one cell's position, column and text before toggling it.
 */
package com.studio.components;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.picasso.OnlineImageLoaderView;
import com.studio.utils.JsonUtils;
import com.studio.utils.WidgetStyle;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class AppListAdapter extends ArrayAdapter<JSONArray>  {
  
  /**
   * Owning list; every style, the page context, the fragment helpers and the row data are read
   * through it on each getView call.
   */
  final AppListView listView;
  
  /**
   * One listener shared by every cell; text labels get their own ItemClickListener instead when
   * listView.shareStyle is set.
   */
  View.OnClickListener itemClickListener = new ItemActionClickListener(this);

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
        
    // convertView is never reused, so each call builds the whole row again from the data.
    LinearLayout layout = new LinearLayout(listView.page);    
    AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    layout.setLayoutParams(lParams); 
    
    LinearLayout.LayoutParams labParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    
    layout.setOrientation(LinearLayout.VERTICAL);
    
    // The selected row uses selectedStyle only when one is set; otherwise it falls back to
    // activeStyle like every other row.
    if(listView.getSelectedItemPosition() == position && listView.selectedStyle != null) {
      listView.fragment.applyBackground(layout, listView.selectedStyle);
      listView.fragment.applyStyleSize(layout, lParams, listView.cellWidth, listView.cellHeight, listView.selectedStyle);
      listView.fragment.applyGravity(labParams, listView.selectedStyle);
    }      
    else {
      listView.fragment.applyBackground(layout, listView.activeStyle);
      listView.fragment.applyStyleSize(layout, lParams, listView.cellWidth, listView.cellHeight, listView.activeStyle);
      listView.fragment.applyGravity(labParams, listView.activeStyle);
    }
    
    //set margin
    if(position <= 0) {
      int pageSize = 0;    
      if(listView.fragment.isLoaded()) pageSize = listView.fragment.getPageSize();    
      if(pageSize > 0) {
        TextView margin = new Label(listView.page);
        layout.addView(margin);      
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.height = pageSize;
        margin.setLayoutParams(mParams);
      }
    }
    
    JSONArray row = null;
    // If items has no array at this position the error is printed and the row is returned with
    // only its background and spacer.
    try {
      row = listView.items.getJSONArray(position);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    
    if(row != null) {
      ImageView imgRef = null;
      for(int i = 0; i < row.length(); i++) {
        // The column at hideColumnIndex is left out of the row; i still counts it, so the style
        // arrays stay aligned to the data columns.
        if(i == listView.hideColumnIndex) continue;
      
        String ltxt = "";
        // A cell that cannot be read stays "" and, like any empty cell, adds no view.
        try {
          ltxt = row.getString(i);
        } catch (JSONException e) {}
                
        if(ltxt.length() > 0) {
          
          // A "LNK:" cell adds no view of its own: its full text, prefix included, becomes the tag
          // of the last image in this row, with an OpenLinkClickListener. With no earlier image it
          // falls through and shows as plain text.
          if(ltxt.startsWith("LNK:")) {
            if(imgRef != null) {
              imgRef.setTag(ltxt);
              imgRef.setOnClickListener(new OpenLinkClickListener(AppListAdapter.this));
              continue;
            }
          }
          
          View lab = new Label(listView.page);
          
          if(ltxt.startsWith("IMG:")) {
            OnlineImageLoaderView imgLoader = new OnlineImageLoaderView(listView.page);
            lab = imgLoader;
            // Remembered so a later "LNK:" cell in the same row can attach to this image.
            imgRef = imgLoader; 
          }
          
          layout.addView(lab);
          LinearLayout.LayoutParams labPar = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          lab.setLayoutParams(labPar);
          
          WidgetStyle wStyle = null;
          
          // Odd rows (1, 3, ...) take the column's alternate style when one exists; otherwise
          // itemStyles is used, and wStyle stays null if neither is set. Both arrays are indexed
          // by column, so each needs an entry for every column of the row.
          if(listView.alterStyles != null && listView.alterStyles[i] != null && (position % 2) != 0)
          {                  
            wStyle = listView.alterStyles[i];                      
          }
          else if(listView.itemStyles != null && listView.itemStyles[i] != null)
            wStyle = listView.itemStyles[i];
                  
          // Default click; images may replace it below, and text labels do when shareStyle is set.
          lab.setOnClickListener(itemClickListener);
          
          // An "IMG:" cell with no column style fits neither branch, so it gets no URL and no text
          // styling.
          if(ltxt.startsWith("IMG:") && wStyle != null) {
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            String imgName = ltxt.replace("IMG:", "");
            String imgUrl = "";
            if(new File(JsonUtils.getDownloadDir(listView.page) + imgName).exists()) {
              imgUrl = "file://" + JsonUtils.getDownloadDir(listView.page) + imgName;
            } else {
              imgUrl = "assets://" + imgName;
            }
            // A copy takes the image height, so the column's shared style keeps its own.
            wStyle = wStyle.clone();
            wStyle.height = "80%";
            listView.fragment.applyTextStyle(listView.cellWidth, listView.cellHeight, lab, wStyle, labPar);            
            OnlineImageLoaderView bLbl = (OnlineImageLoaderView) lab;
            bLbl.setImageUrl(imgUrl);
            // The URL is also kept as the view's tag, beside setImageUrl.
            bLbl.setTag(imgUrl);
            if(!listView.freezeImages)
              bLbl.setOnClickListener(new OpenImageClickListener(AppListAdapter.this));
          } else if(Label.class == lab.getClass()) {
            SelectionController helper = listView.helper;
            ((Label) lab).tag = i;
            ((Label) lab).setText(ltxt);            
            listView.fragment.applyTextStyle(listView.cellWidth, listView.cellHeight, (Label) lab, wStyle, labPar);
            // Numeric text is aligned left, overriding whatever gravity the style gave.
            if(ltxt.trim().length() > 0 && JsonUtils.isNumeric(ltxt)) {
              ((Label) lab).setGravity(Gravity.LEFT);
            }
            ((Label) lab).style = wStyle;
            // With userFontSize the size is set in pixels as the style size plus the fragment
            // offset, e.g. 30 + 4 = 34 px.
            if(wStyle != null && wStyle.userFontSize) ((Label) lab).setTextSize(TypedValue.COMPLEX_UNIT_PX, wStyle.textSize + listView.fragment.fontSizeOffset);
            
            // Only the cell at the search hit's row and text index is highlighted, and
            // pendingIndex is then reset to -1.
            if(listView.fragment.searchHighlight != null && position == listView.fragment.searchHighlight.row 
                && i == listView.fragment.searchHighlight.textIndex) {
              listView.fragment.applySearchHighlight((Label) lab);
              listView.pendingIndex = -1;
            }
            
            // findEntry gives a non-negative index when this cell is in the selection; the cell
            // then takes shareStyle's background, else a fully transparent one. shareStyle is read
            // only in the selected case.
            int idx = helper.findEntry(position, i);
            lab.setBackgroundColor(idx >= 0 ? listView.shareStyle.backgroundColor : Color.parseColor("#00000000"));
            
            lab.setOnLongClickListener(new ItemLongClickListener(this, position, helper, ltxt));
            if(listView.shareStyle != null ) lab.setOnClickListener(new ItemClickListener(this, position, helper, ltxt));              
          }   
          
        }       
        
      }
    }
    
    return layout;
  }
  
  /**
   * The simple_list_item_1 resource is only handed to ArrayAdapter; rows come from getView and the
   * count from getCount, both using listView.items.
   */
  public AppListAdapter(AppListView appListView) {
    super(appListView.page, android.R.layout.simple_list_item_1);
    listView = appListView;   
  }
  
  /**
   * Add / Remove selection entry
   */
  final void selectCell(int position, int columnIndex, SelectionController helper, String text, View parent) {
    // All four fields are set on the shared helper before toggleSelection, so the toggle acts on
    // this cell and not on whichever cell set them last.
    helper.setPosition(position);
    helper.setListView(listView);
    helper.setKey(text);
    helper.setColumn(columnIndex);
    helper.toggleSelection();    
  }
  
  @Override
  public int getCount() {
    // A null items array gives an empty list.
    return listView.items == null ? 0 : listView.items.length();
  }

}
