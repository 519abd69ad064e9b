/*
 * Shows config "items" in a ViewPager together with a row of icons built from "icons", keeping the
 * icon of the current item highlighted. createView must run first. It stores items, icons and the
 * icon row, builds one icon per entry through the page builder, and attaches a DivPagerAdapter. It
 * then places the pager far into a repeated range so it can move both ways. onPageSelected reduces
 * the pager position modulo the item count and, through toggleIconStyle, flips the old icon back
 * and the new one on. The icon for item i must be child i of the icon row.
 */
package com.studio.components;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.base.element.view.LockableScrollView;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DivPagerView extends LinearLayout implements ViewPager.OnPageChangeListener
{
	JSONArray items;
	private DivPagerAdapter pagerAdapter;
	PageViewBuilder pageBuilder;
	int width;
	int height;
	private LinearLayout iconLayout;
	private View.OnClickListener iconClickListener= new DivPagerClickListener(this);
	private JSONArray icons;
	/**
	 * Maps each style name to its clone. Each toggle flips the same cached object, so a second
	 * toggle of an icon restores its normal look.
	 */
	Hashtable styleCache=new Hashtable();
	ViewPager pager;
	private FirstPage page;
	/**
	 * Index of the highlighted icon. It starts at 0, matching the first icon highlighted in
	 * createView.
	 */
	private int selectedIndex;
	

	public View createView(Activity activity,final JSONObject config,int index,PageViewBuilder pageBuilder,int width,int height)
	{
		

		 ViewParent parent=this.getParent();
			
			// disable scrolling of the enclosing scroll view
		    while(parent!=null){
				// Same walk as in AppListView: only the nearest LockableScrollView up the parent
				// chain is locked.
				if(LockableScrollView.class.isAssignableFrom(parent.getClass()))
				{
					LockableScrollView scrollView=(LockableScrollView)parent;
					scrollView.setScrollingEnabled(false);
					break;
				}
				else
					if(parent.getParent() !=null)
					   if (View.class.isAssignableFrom(parent.getParent().getClass()))
					       parent=parent.getParent();
					   else
						   break;
					else
						break;
			}
		    
		    page=(FirstPage)activity;
		    this.pageBuilder=pageBuilder;
		    this.width=width;
			this.height=height;
		    
		    try
			{
				items=config.getJSONArray("items");
			}
			catch (JSONException e1)
			{}
			try
			{
				icons=config.getJSONArray("icons");
			}
			catch (JSONException e1)
			{}
			
			
			LayoutInflater inflater=activity.getLayoutInflater();
			
			View view=inflater.inflate(LayoutRes.menu_pager, null);
			iconLayout=((LinearLayout)view.findViewById(IdRes.llIcons));
			
			LinearLayout iconContainer=iconLayout;
			
			int[] sizes={this.width,this.height};
			for(int i=0;i<icons.length();i++)
			{
				 
				 JSONObject icon=null;
				try
				{
					icon=icons.getJSONObject(i);
					View iconView=this.pageBuilder.createIconView(iconContainer, sizes, icon);
					// The index tag tells the shared iconClickListener which icon was tapped.
					iconView.setTag(Integer.valueOf(i));
					iconView.setOnClickListener(this.iconClickListener);
				}
				catch (JSONException e)
				{}
	
			}
			toggleIconStyle(iconContainer.getChildAt(0), 0);
			pager = (ViewPager)view.findViewById(IdRes.pager);
			
			pagerAdapter = new DivPagerAdapter(this,view.getContext());
			// Binds the Adapter to the ViewPager
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(index, true);
			this.addView(view);
			this.pager.setOnPageChangeListener(this);
			
			// start in the middle of the repeated pages so the user can scroll both ways
			int startIndex=items.length()*200 /2+items.length()-1;
			
			
			JSONObject attributs=null;
			try
			{
				attributs=config.getJSONObject("attributs");
			}
			catch (JSONException e)
			{}
			
			// For 5 items startIndex is 5*200/2+5-1 = 504, which onPageSelected maps to icon 504 %
			// 5 = 4. Mode "center" adds 5/2+1 = 3, giving 507.
			if (attributs!=null)
			{
				String mode=JsonUtils.getString(attributs, "mode");
				if (mode!=null)
					if(mode.compareTo("center")==0)
						startIndex+=items.length()/2 + 1;	
					
			}
			
			// This call fixes the starting page, replacing the one set just after the adapter was
			// attached.
			pager.setCurrentItem(startIndex);
			
			return view;
	}
	
	// swaps the normal and pressed backgrounds of the icon's style
	private void toggleIconStyle(View view, int i)
	{
		 
		try
		{
			JSONObject itemConfig=icons.getJSONObject(i);
			JSONObject itemAttributes=itemConfig.getJSONObject("attributs");
			String styleStr= itemAttributes.getString("style");
			
			WidgetStyle style=(WidgetStyle)styleCache.get(styleStr);
			if (style==null)
			{
				// The first use of a style name clones the factory's style and caches it.
				style=StyleFactory.getInstance(page).getStyle(styleStr).clone();
				styleCache.put(styleStr, style);
		    }
			
			// Swapping the normal and pressed images and colors draws the pressed look as the
			// resting one.
			String backgroundImage=style.backgroundImage;
			style.backgroundImage=style.pressBackgroundImage;
			style.pressBackgroundImage=backgroundImage;
			
			int backgroundColor=style.backgroundColor;
			style.backgroundColor=style.pressBackgroundColor;
			style.pressBackgroundColor=backgroundColor;
			pageBuilder.applyBackground(view, style);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
	}

	public DivPagerView(Activity activity)
	{
		super(activity);
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}
	 
	@Override
	public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int pageIndex)
	{
		// Pager position 507 with 5 items gives index 2.
		int index=pageIndex%items.length();
		toggleIconStyle(iconLayout.getChildAt(selectedIndex),selectedIndex);
		toggleIconStyle(iconLayout.getChildAt(index),index);
		selectedIndex=index;
		
	}
	 

}
