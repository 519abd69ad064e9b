/*
 * Builds a search panel from a JSON widget description: a text box, a search button, three scope
 * buttons and a result ListView inflated from search_layout. The constructor reads item, title and
 * button styles, highlight colors, the search start point, a result count and an sqlite switch
 * from the "attributs" object. It then wires StartSearchClickListener to the button,
 * SearchEditorActionListener to the input and one shared SearchTabClickListener to the three scope
 * buttons. Those listeners and SearchResultAdapter receive this view and work on its package-level
 * fields as shared state.
 */
package com.studio.components;

import android.content.res.ColorStateList;
import android.support.v4.app.ConvertUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.util.view.BackgroundUtils;

import com.base.element.view.LockableScrollView;
import com.base.utils.string.StringUtils;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.StringRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchView extends LinearLayout {
	String startSearchFrom;
	WidgetStyle itemStyle;
	WidgetStyle itemStyleAlter;
	EditText searchInput;
	public ListView resultList;
	private LinearLayout mainLayout;
	private WidgetStyle titleStyle;
	private Button searchButton;
	FirstPage firstPage;
	int highlightTextColor;
	int highlightBgColor;

	PageViewBuilder fragment;
	
	Button rbAll;
	Button rbTitle;
	Button rbContent;
	
	int resultCount;
	
	boolean useSqlite=true;
	
	Vector results=new Vector<>();
	
	/**
	 * Static, so one value is shared by every SearchView; each constructor replaces the 25 with
	 * the integer from the find_next_preCount string resource.
	 */
	static int preCount=25;
	
	int shownCount;
	
	/**
	 * Field initializers run after super() but before the constructor body, so this listener
	 * already exists when the constructor attaches it to the scope buttons.
	 */
	private OnClickListener tabClickListener=new SearchTabClickListener(this);

	public SearchView(FirstPage firstPage, PageViewBuilder fragment, JSONObject items, WidgetStyle style) {
		super(firstPage);
		preCount=ConvertUtils.toInt(firstPage.getString(StringRes.find_next_preCount));
		this.firstPage=firstPage;
		this.fragment=fragment;
		JSONObject attributes = null;
		// If "attributs" is missing, the whole block is skipped: item styles stay null, colors 0,
		// useSqlite true, resultCount 0, and attributes stays null for the lookups further down.
		try {
			attributes = items.getJSONObject("attributs");
			String key="itemStyle";
			String itemStyleName=JsonUtils.getString(attributes, key);
			itemStyle=StyleFactory.getInstance(this.firstPage).getStyle(itemStyleName);
			
			key="itemStyleAlter";
			itemStyleAlter=StyleFactory.getInstance(this.firstPage).getStyle(JsonUtils.getString(attributes, key));
			
			key="styleTitle";
			titleStyle=StyleFactory.getInstance(this.firstPage).getStyle(JsonUtils.getString(attributes, key));
			String s=JsonUtils.getString(attributes, "highlightTextColor");
			highlightTextColor=WidgetStyle.parseColor(s);
			s=JsonUtils.getString(attributes, "highlightBgColor");
			highlightBgColor=WidgetStyle.parseColor(s);

			key="startSearchFrom";
			startSearchFrom=JsonUtils.getString(attributes, key);

			key="asSqlite";
			String sqlite=JsonUtils.getString(attributes, key);
			// Only the exact string "false" turns useSqlite off; a missing key or any other value
			// keeps it true.
			if (sqlite!=null && sqlite.compareTo("false")==0)
				useSqlite=false;

			key="count";
			String c=JsonUtils.getString(attributes, key);
			resultCount=ConvertUtils.toInt(c, 0);
		} catch (JSONException e) {	}
		// Fallback when no title style was named or found. The text color copies the background
		// color, so only the selected-tab color differs.
		if (titleStyle==null)
		{
			titleStyle=new WidgetStyle();
			titleStyle.backgroundColor=0xffff0000;
			titleStyle.pressTextColor=0xff00ffff;
			titleStyle.textColor=titleStyle.backgroundColor;
		}
		
		android.widget.LinearLayout.LayoutParams linearLayoutParams=new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(linearLayoutParams);

		View v=firstPage.getLayoutInflater().inflate(LayoutRes.search_layout, null);
		String showButton=JsonUtils.getString(attributes, "showButton");
		// Only the exact string "false" hides the rgSelect button group; the same test picks the
		// starting tab at the end of the constructor.
		if (showButton!=null && showButton.compareTo("false")==0)
			v.findViewById(IdRes.rgSelect).setVisibility(View.GONE);
		
		mainLayout=(LinearLayout) v.findViewById(IdRes.rlMain);
		
		// The itemStyle size is applied in pixels to every TextView under rlMain, which includes
		// Button and EditText children because both extend TextView.
		if (itemStyle!=null)
			setTextSizeRecursive(mainLayout, itemStyle.textSize);
		if (itemStyle!=null)
			BackgroundUtils.applyTypeface(mainLayout, itemStyle.getTypeface(firstPage), 0);
		
		// v must be a child of this view before the findViewById calls on this further down, or
		// they return null.
		addView(v);
		android.widget.LinearLayout.LayoutParams linearLayoutParams1=new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(linearLayoutParams1);

		searchButton=(Button) v.findViewById(IdRes.btnSearch);
		searchButton.setOnClickListener(searchClickListener);
		String playstyle=JsonUtils.getString(attributes, "playstyle");
		WidgetStyle sstyle=StyleFactory.getInstance(firstPage).getStyle(playstyle);
		if (sstyle!=null)
			fragment.applyTextStyle(0, 0, searchButton, sstyle,
				(LinearLayout.LayoutParams)searchButton.getLayoutParams());

		searchInput = (EditText) v.findViewById(IdRes.etSearch);
		if (firstPage.stateFlag==2)
			searchInput.setGravity(Gravity.LEFT);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        
        playstyle=JsonUtils.getString(attributes, "textBoxStyle");
		sstyle=StyleFactory.getInstance(firstPage).getStyle(playstyle);
		if (sstyle!=null)
			fragment.applyTextStyle(0, 0, searchInput, sstyle, linearLayoutParams1);
		
		resultList=(ListView) v.findViewById(IdRes.lvSearch);

		// These lookups search this view's descendants, which works only because v was added
		// above.
		rbAll=(Button) findViewById(IdRes.rbAll);
		rbTitle=(Button) findViewById(IdRes.rbTitle);		
		rbContent=(Button) findViewById(IdRes.rbContent);
		
		// 5 dp converted to pixels, used as the corner radius for the scope buttons.
		int cornerRadius=ConvertUtils.dpToPx(5, firstPage);

		// The three buttons get arrays of eight radius values: rbAll rounds the first two and last
		// two entries, rbTitle the middle four, and rbContent none.
		rbAll.setBackgroundDrawable(WidgetStyle.createRoundedStateDrawable(
				new float[]{
						cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius
		}, titleStyle.backgroundColor, firstPage));

		rbContent.setBackgroundDrawable(WidgetStyle.createRoundedStateDrawable(
				new float[]{
						0, 0, 0, 0, 0, 0, 0, 0
		}, titleStyle.backgroundColor, firstPage));

		rbTitle.setBackgroundDrawable(WidgetStyle.createRoundedStateDrawable(
				new float[]{
						0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0
		}, titleStyle.backgroundColor, firstPage));

		// Gives all three buttons the same selected/focused/default text colors from titleStyle.
		setTabTextColor(rbAll);
		setTabTextColor(rbContent);
		setTabTextColor(rbTitle);

		rbAll.setOnClickListener(tabClickListener);
		rbTitle.setOnClickListener(tabClickListener);
		rbContent.setOnClickListener(tabClickListener);

		// with the selection buttons hidden, "all" is the active tab
		if (showButton!=null && showButton.compareTo("false")==0)
			rbAll.setSelected(true);
		else
			rbTitle.setSelected(true);
	}
	
	/**
	 * Although declared after the constructor, this initializer runs before the constructor body,
	 * so the listener is ready when searchButton receives it.
	 */
	StartSearchClickListener searchClickListener=new StartSearchClickListener(this);
	
	/**
	 * Search from offset 0 of container; the result comes straight from StringUtils.indexOf.
	 */
	int indexOf(String container, String s)
	{
		return StringUtils.indexOf(container, s, 0);
	}
	
	/**
	 * Walks the tree depth first: each ViewGroup child is descended into and each TextView child
	 * gets textSize in pixels. Views of any other kind are left alone.
	 */
	private void setTextSizeRecursive(ViewGroup mainLayout, float textSize) {
		for (int i=0;i<mainLayout.getChildCount();++i)
		{
			View child=mainLayout.getChildAt(i);
			if (ViewGroup.class.isAssignableFrom(child.getClass()))
			{
				ViewGroup vg=(ViewGroup) child;
				setTextSizeRecursive(vg, textSize);
			}
			else if (TextView.class.isAssignableFrom(child.getClass()))
				((TextView)child).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	/**
	 * ColorStateList uses the first matching state set, and the empty set matches any state.
	 * Selected buttons get pressTextColor, while focused and all other buttons get textColor.
	 */
	private void setTabTextColor(Button button) {
		button.setTextColor(new ColorStateList(new int[][]{{
			android.R.attr.state_selected}, {
			android.R.attr.state_focused
		}, new int[]{}}, new int[]{
		titleStyle.pressTextColor, titleStyle.textColor, titleStyle.textColor
		}));
	}
	
	SearchResultAdapter searchAdapter;
	
	final SearchResultAdapter createAdapter() {
		return new SearchResultAdapter(this, firstPage);
	}

	/**
	 * Trims, normalizes and writes the result back into the input so the box shows exactly what is
	 * searched, then returns it.
	 */
	protected String trimSearchText() {
		String s=StringUtils.normalize(searchInput.getText().toString().trim());
		searchInput.setText(s);
		return s;
	}

	/**
	 * Walks up from the direct parent and disables scrolling on the first LockableScrollView
	 * found. It stops when the next parent is null or not a View. The view must already have a
	 * parent, because a null first parent fails at the class check.
	 */
	public void disableParentScroll() {
		ViewParent p = getParent();
		do {
			if (LockableScrollView.class.isAssignableFrom(p.getClass())) {
				LockableScrollView scrollView=(LockableScrollView) p;
				scrollView.setScrollingEnabled(false);
				break;
			}
			p=(ViewParent) p.getParent();
		} while (p!=null && View.class.isAssignableFrom(p.getClass()));
	}
}
