/*
 * Takes the clicked row's text as a place name and passes it to the map's selectPlace. Each row
 * view must be a TextView, or the cast throws.
 */
package com.studio.components;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class MapItemClickListener implements AdapterView.OnItemClickListener {

	final OsmMap map;

	MapItemClickListener(OsmMap map)
	{
		this.map = map;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		String place = ((TextView) view).getText().toString();
		map.selectPlace(place);

	}
}
