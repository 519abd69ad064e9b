/*
 * When a state is chosen, loads its cities; position 0 is the placeholder and loads with -1.
 */
package com.studio.components.user;

import android.view.View;
import android.widget.AdapterView;

 class StateSelectListener implements AdapterView.OnItemSelectedListener
{
    final LoginView view;

    StateSelectListener(LoginView loginview)
    {
        this.view = loginview;
    }

    public void onItemSelected(AdapterView parent, View selectedView, int position, long id)
    {
        if(position == 0)
            view.loadCities(-1);
        else
        {
            // States sit one below their spinner position, so position 3 picks states element 2.
            City city = (City)view.states.elementAt(position - 1);
            view.loadCities(city.cityId);
        }
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
