/*
 * Search box that filters the page's list or grid as the user types. When the config sets a
 * nextPageId, it opens that page with the query instead. Settings come from the config's
 * "attributs" object, and a "text" entry in the page parameters restores an earlier query.
 */
package com.studio.components;

import android.view.View;
import android.widget.SearchView;

import com.base.utils.string.StringUtils;
import com.studio.FirstPage;
import com.studio.components.library.GridLibrary;
import com.studio.components.library.LibraryListOnineView;
import com.studio.fragment.JsonPageFragment;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ListFilter extends SearchView implements SearchView.OnQueryTextListener {

    private JSONObject attributes;
    private String mode;
    private String nextPageId;
    private PageViewBuilder pageBuilder;
    private FirstPage activity;

    public ListFilter(FirstPage view, JSONObject config, int width, int height,
            PageViewBuilder builder) {
        super(view);
        this.activity = view;
        JSONObject attributs = null;
        try {
            attributs = config.getJSONObject("attributs");
        } catch (JSONException e) {
        }
        this.attributes = attributs;
        this.mode = JsonUtils.getString(this.attributes, "mode");
        this.nextPageId = JsonUtils.getString(this.attributes, "nextPageId");
        this.pageBuilder = builder;
        Hashtable<String, Object> val = builder.getPageState().pageParams;
        if (val != null) {
            Object key = val.get("text");
            // The query is restored with submit false and before the listener is registered, so
            // restoring it neither filters nor navigates.
            if (key != null) {
                this.setQuery(key.toString(), false);
            }
        }

        this.setOnQueryTextListener(this);
    }

    /**
     * Navigates only when the target is not a LibraryListOnineView and nextPageId is non-empty;
     * returning true makes the caller skip filtering.
     */
    private boolean navigateToNextPage(View v, String value) {
        if (v.getClass() != LibraryListOnineView.class && this.nextPageId != null
                && this.nextPageId.length() > 0) {
            JsonPageFragment next = new JsonPageFragment(this.nextPageId,
                    this.activity);
            // The current page's parameter table is reused as is, so the "text" entry is written
            // into it as well; without a table, a fresh one carries this page's id as "pageID".
            Hashtable<String, Object> params = this.pageBuilder.getPageState().pageParams;
            if (params == null) {
                Hashtable<String, Object> h = new Hashtable<String, Object>();
                h.put("pageID", this.pageBuilder.getPageId());
                params = h;
            }
            params.put("text", value);
            next.pageParams = params;
            this.activity.showFragment(next);
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // In "download" mode (an exact, case-sensitive match) typing does nothing. Otherwise every
        // text change is handled as a submit, so with nextPageId set the first keystroke already
        // opens the next page.
        if (this.mode != null && this.mode.compareTo("download") == 0) {
            return true;
        } else {
            return this.onQueryTextSubmit(newText);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The section list reached through the scroll listener takes precedence over the grid
        // library; with neither present, the query is ignored but still reported as handled.
        if (this.pageBuilder.scrollListener != null
                && this.pageBuilder.scrollListener.getListView() != null) {
            SectionListView listView = (SectionListView) this.pageBuilder.scrollListener
                    .getListView();

            if (navigateToNextPage(listView, query)) {
                return true;
            }
            listView.setTextFilter(StringUtils.normalize(query));

        } else if (this.pageBuilder.gridLibrary != null) {

            if (navigateToNextPage(this.pageBuilder.gridLibrary, query)) {
                return true;
            }

            this.pageBuilder.gridLibrary.setTextFilter(StringUtils
                    .normalize(query));
        }
        return true;
    }

}
