/*
 * Renders search results as list rows. Each row is a new LinearLayout holding one TextView whose
 * text is the result snippet with its highlight spans applied. Row styles alternate between two
 * styles of the search view by position, and each row carries its ListConfig as its tag so a click
 * handler can read it back.
 */
package com.studio.components;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.studio.FirstPage;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.WidgetStyle;

class SearchResultAdapter extends ArrayAdapter {
    final SearchView searchView;

    SearchResultAdapter(SearchView searchView, FirstPage first) {
        // The layout id passed to super is not used for drawing, because getView builds every row
        // itself.
        super(first, android.R.layout.simple_list_item_multiple_choice);
        this.searchView = searchView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListConfig config = (ListConfig) this.searchView.results.elementAt(position);
        // convertView is ignored, so every call allocates a new row and a new TextView.
        LinearLayout con = new LinearLayout(this.searchView.firstPage);
        con.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView itemx = new TextView(this.searchView.firstPage);
        LinearLayout.LayoutParams linprm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemx.setLayoutParams(linprm);
        itemx.setLineSpacing(0.0f, 1.5f);
        con.addView(itemx);
        PageViewBuilder pageViewBuilder = this.searchView.fragment;
        // Even positions (0, 2, 4 and so on) get itemStyle and odd ones get itemStyleAlter, which
        // gives striped rows.
        WidgetStyle widgetStyle = position % 2 == 0 ? this.searchView.itemStyle : this.searchView.itemStyleAlter;
        pageViewBuilder.applyTextStyle(0, 0, itemx, widgetStyle, linprm);
        SpannableString rest = new SpannableString(config.snippet);
        try {
            for (int i = 0; i < config.spans.size(); i++) {
                HighlightSpan hspan = (HighlightSpan) config.spans.elementAt(i);
                // Every span gets colour, italic and a 1.1x size, and bold is added only when
                // hspan.bold is set. Inclusive-inclusive flags make text inserted at either edge
                // take on the span.
                rest.setSpan(new ForegroundColorSpan(hspan.color), hspan.start, hspan.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (hspan.bold) {
                    rest.setSpan(new StyleSpan(Typeface.BOLD), hspan.start, hspan.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                rest.setSpan(new StyleSpan(Typeface.ITALIC), hspan.start, hspan.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                rest.setSpan(new RelativeSizeSpan(1.1f), hspan.start, hspan.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
        }
        // Any exception while setting spans, for example a range outside the snippet, is
        // swallowed, so the row keeps the spans that were set before the failure.
        itemx.setText(rest);
        // The tag lets a click handler recover the page id, row and text index of this result.
        con.setTag(config);
        return con;
    }

    /**
     * The count comes from searchView.shownCount, not results.size(). Every index below shownCount
     * must exist in results.
     */
    public int getCount() {
        return this.searchView.shownCount;
    }
}
