/*
 * After each edit, normalises the phone text and selects the spinner country whose trimmed
 * prePhone equals it. With no match, the selection is left alone.
 */
package com.studio.components.user;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Iterator;

 class PhoneTextWatcher implements TextWatcher
{
    final LoginView view;

    PhoneTextWatcher(LoginView loginview)
    {
        this.view = loginview;
    }

    public void afterTextChanged(Editable editable)
    {
        String phone = editable.toString();
        // Input of zero or one character is looked up as "+98".
        if(phone.length() <= 1)
            phone = "+98";
        // An international "00" prefix becomes "+", e.g. "0044" is looked up as "+44".
        if(phone.startsWith("00"))
            phone = phone.replaceFirst("00", "+");
        int index = 0;
        City city;
        // the spinner's first entry is a placeholder, so matches are shifted by one
        for(Iterator iterator = view.countries.iterator(); iterator.hasNext(); index++)
        {
            city = (City)iterator.next();
            if(city.prePhone.trim().compareTo(phone) == 0)
            {
                view.countrySpinner.setSelection(index + 1);
                return;
            }
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
