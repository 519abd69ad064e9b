/*
 * Asks the OsmMap it was built with to search for a place on each click.
 */
package com.studio.components;

import android.view.View;

class MapClickListener implements View.OnClickListener {

	final OsmMap map;

	MapClickListener(OsmMap map)
	{
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		map.searchPlace();	
	}
}
