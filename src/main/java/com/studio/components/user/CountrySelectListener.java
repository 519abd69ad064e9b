package com.studio.components.user;

import android.view.View;
import android.widget.AdapterView;

 class CountrySelectListener implements AdapterView.OnItemSelectedListener
{
    final LoginView view;

    CountrySelectListener(LoginView loginview)
    {
        this.view = loginview;
    }

    public void onItemSelected(AdapterView parent, View selectedView, int position, long id)
    {
        // Position 0 is the placeholder, and list entries sit one position lower. Only the one
        // named entry sends City.statesCode; every other choice sends "-1".
        if(position == 0 || ((City)view.countries.elementAt(position - 1)).name.compareTo(" \u0627\u06CC\u0631\u0627\u0646") != 0)
            view.loadStates("-1");
        else
            view.loadStates(City.statesCode);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
