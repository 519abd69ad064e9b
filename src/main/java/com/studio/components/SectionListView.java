/*
 * Shows a JSON "items" array as a list with pinned section headers. Each entry's "isSection" and
 * "visible" strings decide its row style and whether it shows. setup must run after the view has a
 * parent. It counts section entries, turns off scrolling on the nearest LockableScrollView
 * ancestor, attaches a SectionListAdapter and takes over any pending search highlight from the
 * PageViewBuilder. createItemView builds each row through that builder and marks the highlighted
 * text once. setTextFilter narrows visibleItems to entries whose text contains a query and
 * refreshes the adapter.
 */
package com.studio.components;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.v4.app.ConvertUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.element.view.LockableScrollView;
import com.base.utils.string.StringUtils;
import com.studio.FirstPage;
import com.studio.StringRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "ViewConstructor"})
public class SectionListView extends PinnedSectionListView {
	public JSONObject sourceData;
	public int cellWidth;
	public int cellHeight;
	public SectionListAdapter sectionAdapter;
	// The rows actually indexed by position in the helpers below. It starts as sourceData's
	// "items" array and is replaced by setTextFilter.
	public JSONArray visibleItems;
	public WidgetStyle defaultStyle;
	private WidgetStyle sectionStyle;
	public JSONObject sectionAttributes;
	int lastReadScrollType;
	public FirstPage page;
	// Set by setup only when the UseSectionCount string resource is exactly "true". When set,
	// section rows are dropped when there is at most one section.
	protected boolean useSectionCount=false;
	private int sectionCount;
	
	public SectionListView(FirstPage context) {
		super(context, null);
		page=context;
	}

	public void setup(PageViewBuilder pageViewBuilder, JSONObject items,
			int cellWidth, int cellHeight, JSONObject attributes) {
		
		if (page.getString(StringRes.UseSectionCount).compareTo("true")==0)
			useSectionCount=true;
		
		this.sectionAttributes=attributes;
		this.sourceData=items;
		try {
			visibleItems=sourceData.getJSONArray("items");
		} catch (JSONException e) {
		}
		// Counts entries whose "isSection" is exactly "true". Entries without the key throw inside
		// the loop and are skipped, so they count as non-sections.
		sectionCount=0;
		if (visibleItems!=null)
			for (int i=0;i<visibleItems.length();++i)
			{
				try {
					JSONObject obj=visibleItems.getJSONObject(i);
					String s=obj.getString("isSection");
					if (s!=null && s.compareTo("true")==0)
						sectionCount++;
				} catch (JSONException e) {	}
			}

		setVerticalScrollbarPosition(SCROLLBAR_POSITION_LEFT);

		this.fragment=pageViewBuilder;
		this.cellWidth=cellWidth;
		this.cellHeight=cellHeight;

		// Climbs the ancestors until a LockableScrollView is found and disabled, or until the next
		// parent is null or not a View. A null first parent fails the cast-and-class check, so the
		// view must be attached before setup.
		ViewParent p = getParent();
		while (true) {
			View view=(View) p;
			if (LockableScrollView.class.isAssignableFrom(view.getClass())) {
				LockableScrollView scrollView=(LockableScrollView) view;
				scrollView.setScrollingEnabled(false);
				break;
			}
			if (view.getParent()==null || !View.class.isAssignableFrom(view.getParent().getClass()))
				break;
			p=view.getParent();
		}

		sectionAdapter=new SectionListAdapter(this);
		setAdapter(sectionAdapter);

		String sstyle=JsonUtils.optString(attributes, "sectionStyle", "");
		sectionStyle=StyleFactory.getInstance(page).getStyle(sstyle);
		
		ListConfig cfg=pageViewBuilder.searchHighlight;
		
		// A pending highlight is taken only once: searchHighlight is cleared on the builder, and
		// createItemView applies pendingLabel. ScrollOnLayoutListener receives textIndex as the
		// row to reach after layout.
		if (cfg!=null)
		{
			labelCount=1;
			if (labelCount<=0)
			{
				ConvertUtils.log("ERROR : Section listview has 0 label ");
				return;
			}
			int target=cfg.textIndex;
			pendingLabel=cfg;
			pageViewBuilder.searchHighlight=null;
			getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this, target));
		}
	}

	ListConfig pendingLabel;
	public PageViewBuilder fragment;
	private int labelCount;

	// Depth-first search for the first TextView with non-empty text. Once sectionTextView is set,
	// later views are not considered, so callers reset it to null before calling.
	private void findTextView(View child) {
		if (sectionTextView==null && TextView.class.isAssignableFrom(child.getClass()))
		{
			TextView tv = ((TextView)child);
			if (tv.getText().length()>0)
			{
				sectionTextView=tv;
				return;
			}
		}
		if (ViewGroup.class.isAssignableFrom(child.getClass()))
		{
			ViewGroup vg = (ViewGroup)child;
			for (int i=0;i<vg.getChildCount();++i)
				findTextView(vg.getChildAt(i));
		}
	}

	TextView sectionTextView=null;
	// Each row is an outer layout matching the list width with one inner wrap-content layout. The
	// inner layout carries the section or default style, and the builder fills it from the item
	// JSON.
	protected View createItemView(int position) {
	   	LinearLayout ll=new LinearLayout(page);
	   	AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(
	   			AbsListView.LayoutParams.MATCH_PARENT,
	   			AbsListView.LayoutParams.MATCH_PARENT);
	    
		LinearLayout l=new LinearLayout(page);
	    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.WRAP_CONTENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT);
	    l.setLayoutParams(lParams);
	    ll.addView(l);
	    ll.setLayoutParams(llParams);

		boolean isSection=isSectionItem(position);
		// Hidden entries keep a row, shrunk to 1 pixel and set GONE, so positions still line up
		// with visibleItems.
		if (!isVisibleItem(position))
		{
			llParams.height=1;
			ll.setLayoutParams(llParams);
			ll.setVisibility(View.GONE);
		}
		if (isSection)
		{
			fragment.applyBackground(l, sectionStyle);
			fragment.applyStyleSize(l, lParams, cellWidth, cellHeight, sectionStyle);
		}
		else
		{
			fragment.applyBackground(l, defaultStyle);
			fragment.applyStyleSize(l, lParams, cellWidth, cellHeight, defaultStyle);
		}

		try {
			JSONObject object=visibleItems.getJSONObject(position);
			LinearLayout view2 = fragment.createLinearLayout(l, object, cellWidth, cellHeight);

			if (pendingLabel!=null)
			{
				// With labelCount 1, col is always 0 and the test becomes position == textIndex;
				// textIndex 7 marks row 7.
				int col=pendingLabel.textIndex % labelCount;
				if (position*labelCount+col==pendingLabel.textIndex)
				{
					// The spans cover highlightStart to highlightEnd on the first non-empty
					// TextView of the matching row: background and text colors, italic, and 1.1
					// times the text size.
					BackgroundColorSpan bg=new BackgroundColorSpan(pendingLabel.highlightBgColor);
					sectionTextView=null;
					findTextView(view2);
					// No text found: the row is returned as is, and pendingLabel stays set for a
					// later build of the same position.
					if (sectionTextView==null)
						return ll;
					TextView t=sectionTextView;
					if (t!=null)
					{
						SpannableString s=new SpannableString(t.getText().toString());
						// A range outside the text makes setSpan throw; these calls catch it and
						// leave those spans off.
						try {
							s.setSpan(bg, pendingLabel.highlightStart, pendingLabel.highlightEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							s.setSpan(new ForegroundColorSpan(pendingLabel.highlightTextColor), pendingLabel.highlightStart, pendingLabel.highlightEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							s.setSpan(new StyleSpan(Typeface.ITALIC), pendingLabel.highlightStart, pendingLabel.highlightEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							s.setSpan(new RelativeSizeSpan(1.1f), pendingLabel.highlightStart, pendingLabel.highlightEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						} catch (Exception e) {
						}
						t.setText(s);
					}
					// Cleared after use, so a rebuilt row at this position is not highlighted a
					// second time.
					pendingLabel=null;
				}
			}
		} catch (JSONException e) {	}
		// When section counting is on and there are zero or one sections, the built section row is
		// replaced by an empty View.
		if (isSection && useSectionCount && sectionCount<=1)
			return new View(page);
		return ll;
	}

	// Only the exact string "true" makes a section. A missing key or an out-of-range position
	// gives false.
	protected boolean isSectionItem(int position) {
		String s=null;
		try {
			JSONObject o=visibleItems.getJSONObject(position);
			s=o.getString("isSection");
		} catch (JSONException e) { }
		return s!=null && s.length()>0 && s.compareTo("true")==0;
	}

	// Only the exact string "false" hides a row. A missing key, empty text or an out-of-range
	// position counts as visible.
	protected boolean isVisibleItem(int position) {
		String s=null;
		try {
			JSONObject o=visibleItems.getJSONObject(position);
			s=o.getString("visible");
		} catch (JSONException e) { }
		return s==null || s.length()<=0 || s.compareTo("false")!=0;
	}

	// Stores the scroll type and defers the scroll to ScrollToLastReadOnLayout until the next
	// layout pass, when row positions exist.
	public void setLastReadScrollType(int lastReadScroll) {
		lastReadScrollType=lastReadScroll;
		getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToLastReadOnLayout(this));
	}
		
	// Rebuilds visibleItems from sourceData, keeping entries whose found text contains the query;
	// entries with no text at all are dropped. Example: query "ab" keeps an entry with text
	// "cabin" and drops one with "cat".
	public void setTextFilter(String text) {
		visibleItems=new JSONArray();
		try {
			JSONArray items=sourceData.getJSONArray("items");
			for (int i=0;i<items.length();++i)
			{
				filterText=null;
				findSectionText(items.getJSONObject(i));
				if (filterText==null)
					continue;
				if (StringUtils.indexOf(filterText, text, 0)>=0)
					visibleItems.put(items.getJSONObject(i));
			}
			// An empty query restores the full source array itself, whatever the loop kept.
			if (text.length()<=0)
				visibleItems=items;
			sectionAdapter.notifyDataSetChanged();
		} catch (JSONException e) {	}
	}

	String filterText=null;
	// An item's own "attributs" text wins. Otherwise every child is searched in order, and each
	// child that yields text overwrites filterText, so the last text found in the walk is the one
	// tested.
	private void findSectionText(JSONObject item) {
		JSONObject attr=null;
		try {
			attr = item.getJSONObject("attributs");
		} catch (JSONException e) { }
		if (attr!=null)
		{
			String s=JsonUtils.getString(attr, "text");
			if (s!=null && s.length()>0)
			{
				filterText=s;
				return;
			}
		}
		try {
			JSONArray items = item.getJSONArray("items");
			for (int i=0;i<items.length();++i)
				findSectionText(items.getJSONObject(i));
		} catch (JSONException e) {	}
	}
}
