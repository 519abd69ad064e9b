/*
 * Starts a search on the YWeather instance it was built with each time the view is clicked.
 */
package com.studio.components;

import android.view.View;

class WeatherClickListener implements View.OnClickListener{

	final YWeather weather;
	WeatherClickListener(YWeather weather)
	{
		this.weather = weather;
	}
	@Override
	public void onClick(View v) {
		weather.search();
	}
}
