/*
 * ArrayAdapter whose count and cells come from the library's items JSON array rather than its own
 * list. New cells are sized from columnWidth and spacing and styled with itemStyle. Every bind
 * sets the title and image URL from the item's attributs, mirrors the cell, applies the alternate
 * background and tags the cell with its index.
 */
package com.studio.components.library;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.picasso.OnlineImageView;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
class GridAdapter extends ArrayAdapter {
	final GridLibrary library;

	public GridAdapter(GridLibrary library) {
		super(library.activity, android.R.layout.simple_list_item_1);
		this.library = library;
	}

	@Override
	public int getCount() {
		// Null items yield an empty grid.
		if (library.items == null) {
			return 0;
		}

		return library.items.length();
	}

	@Override
	public View getView(int index, View recycledView, ViewGroup parent) {
		OnlineImageView imageView;
		TextView imageTitle;
		JSONObject item = null;
		try {
			// A failed lookup leaves item null, so attrs stays null below.
			item = this.library.items.getJSONObject(index);
		} catch (JSONException ignored) {}

		LinearLayout layout;
		// A recycled cell keeps the sizing and text style from its creation; only content,
		// rotation, background and tag are set again.
		if (recycledView != null) {
			layout = (LinearLayout)recycledView;
			imageView = (OnlineImageView)layout.findViewById(IdRes.iv);
			imageTitle = (TextView)layout.findViewById(IdRes.lbl);
		} else {
			layout = (LinearLayout)library.activity.getLayoutInflater().inflate(LayoutRes.grid_list_item, null);

			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
			// Example: columnWidth 300 and spacing 20 give a cell 280 wide and 390 high, an image
			// 300 minus 40 dp tall, and a title 210 wide.
			layoutParams.width = library.columnWidth - library.spacing;
			layoutParams.height = (int)(library.columnWidth * 1.3D);
			layout.setLayoutParams(layoutParams);
			imageView = (OnlineImageView)layout.findViewById(IdRes.iv);
			LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams)layout.findViewById(IdRes.iv).getLayoutParams();

			imageLayoutParams.height = library.columnWidth - android.support.v4.app.ConvertUtils.dpToPx(40, library.activity);
			LinearLayout imageContainer = (LinearLayout)layout.findViewById(IdRes.ivParent);
			LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
			containerParams.width = layoutParams.width;
			containerParams.height = imageLayoutParams.height;
			imageContainer.setLayoutParams(containerParams);
			imageTitle = (TextView)layout.findViewById(IdRes.lbl);

			LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams)imageTitle.getLayoutParams();
			titleLayoutParams.width = (int)(library.columnWidth * 0.7D);
			imageTitle.setLayoutParams(titleLayoutParams);
			imageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, library.itemStyle.textSize);
			imageTitle.setTextColor(library.itemStyle.textColor);
			imageTitle.setTypeface(library.itemStyle.getTypeface(library.activity));
		}

		JSONObject attrs = null;
		try {
			attrs = item.getJSONObject("attributs");
		} catch (JSONException ignored) {}

		imageTitle.setText(JsonUtils.getString(attrs, "text"));
		imageView.setImageUrl(JsonUtils.getString(attrs, "src"));
		layout.setRotationY(180.0F);
		layout.setBackgroundDrawable(library.alterItemStyle.getBackgroundDrawable(library.activity));
		// The tag is reset on every bind, so a recycled cell reports its current index rather than
		// the one it was created for.
		layout.setTag(index);
		return layout;
	}

}
