/*
 * Abstract base for a drag-sortable list view. It inflates a DragSortListView from
 * favorite_layout, attaches a SortableListAdapter and a DropListener, and starts a
 * SortableListPoster thread from the constructor. Subclasses supply row views, react to reorders
 * in onItemsChanged and delete records in deleteRecord. DeleteClickListener and DropListener reach
 * the page and the adapter through this object's fields.
 */
package com.studio.components;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mobeta.android.dslv.DragSortListView;
import com.studio.FirstPage;
import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.WidgetStyle;

import app.cache.db.Record;
import app.cache.db.TableManager;

import java.util.Vector;

@SuppressLint("ViewConstructor")
public abstract class SortableList extends LinearLayout implements AdapterView.OnItemClickListener {
	protected FirstPage page;
	protected PageViewBuilder fragment;

	String title;
	
	/**
	 * Shared delete handler that subclasses can attach to their row controls. It opens the
	 * confirmation dialog through page.
	 */
	protected OnClickListener clickListener=new DeleteClickListener(this);
	
	protected SortableListAdapter listAdapter;
	
	@SuppressLint("NewApi")
	public SortableList(FirstPage firstPage, 
			PageViewBuilder fragment, TableManager sortHelper,
			WidgetStyle itemStyle, WidgetStyle selectedStyle, String title)
	{

		super(firstPage);
		this.page=firstPage;
		this.fragment=fragment;
		this.sortHelper=sortHelper;
		this.itemStyle=itemStyle;
		this.selectedStyle=selectedStyle;
		this.title=title;
		
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llParams.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		this.setLayoutParams(llParams);
		
		listView=(DragSortListView) firstPage.getLayoutInflater().inflate(
				LayoutRes.favorite_layout, null);
		// dropListener is declared further down, but its initializer runs before this constructor
		// body, so it is not null here.
		listView.setDropListener(dropListener);
		setGravity(Gravity.TOP);
		addView(listView);
		listView.setOnItemClickListener(this);

		listAdapter=new SortableListAdapter(this, getContext());
		listView.setAdapter(listAdapter);

		listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
		// A fully transparent selector, so tapping a row shows no highlight.
		listView.setSelector(new ColorDrawable(0));
		// Started only after the adapter is attached, so SortableListPoster can rely on
		// listAdapter being set.
		new Thread(new SortableListPoster(this)).start();
	}
	
	protected abstract View getItemView(int position, View convertView);
	protected abstract void onItemsChanged();
	/**
	 * Does nothing by default; subclasses override it to handle row taps.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
	
	private DragSortListView.DropListener dropListener = new DropListener(this);
	
	protected final TableManager sortHelper;
	
	public WidgetStyle itemStyle;
	protected WidgetStyle selectedStyle;

	private DragSortListView listView;
	/**
	 * DropListener reads this through listAdapter.list and indexes it with drop positions.
	 */
	protected Vector items;
	
	protected abstract void deleteRecord(Record record);
}
