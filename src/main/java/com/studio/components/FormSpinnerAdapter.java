/*
 * Styles a form spinner with spinner.style through the fragment's applyTextStyle, for both the
 * closed view and each dropdown row. When the page's stateFlag is 2, text is aligned left and the
 * arrow drawable sits on the right. Otherwise text is aligned right and the arrow sits on the
 * left.
 */
package com.studio.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.studio.LayoutRes;
import com.studio.fragment.PageViewBuilder;

class FormSpinnerAdapter  extends ArrayAdapter<String>  {

  final FormSpinner spinner;
  final PageViewBuilder fragment;
  
  FormSpinnerAdapter(FormSpinner spinner, Context context,
      int resource, String[] objects, PageViewBuilder fragment) {
    super(context, resource, objects);
    
    this.spinner = spinner;
    this.fragment = fragment;

  }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)   {

      // Inflates a new row each call and takes its text from spinner.items, so that array must
      // line up with the objects passed to the constructor.
      CheckedTextView textView = (CheckedTextView) spinner.page.getLayoutInflater().inflate(LayoutRes.simple_spinner_dropdown_choice, null);
      textView.setText(spinner.items[position]);
        
      // Sizes of 0 and null layout params are passed because only the text style is wanted here.
      fragment.applyTextStyle(0, 0, textView, spinner.style, null);
      textView.setGravity(spinner.page.stateFlag != 2 ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);

      return textView;

    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      // The resource given to the constructor must inflate to a CheckedTextView, or this cast
      // fails.
      CheckedTextView mView = (CheckedTextView) super.getView(position, convertView, parent);

      fragment.applyTextStyle(0, 0, mView, spinner.style, null);
      // The arrow is the spinner's arrowStyle drawable, scaled for the page.
      Drawable scaledDrawables = spinner.arrowStyle.getScaledBackgroundDrawable(spinner.page);
      int align = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
      if(spinner.page.stateFlag != 2) {
        mView.setCompoundDrawablesWithIntrinsicBounds(scaledDrawables, null, null, null);
      } else {
        mView.setCompoundDrawablesWithIntrinsicBounds(null, null, scaledDrawables, null);
        align = Gravity.LEFT | Gravity.CENTER_VERTICAL;
      }
      mView.setGravity(align);
      
      return mView;
    }
}
