/*
 * Starts a search when its view is clicked. It resets the results and the cancel flag, and rejects
 * queries shorter than two characters with a message. It then shows a cancellable progress dialog,
 * installs a fresh adapter over the empty results, and runs SearchTask on a new thread. The
 * cancelled field is shared with that thread, which polls it.
 */
package com.studio.components;

import android.view.View;

import app.dialog.LoadingProgressDialog;
import app.base.util.view.BackgroundUtils;

import com.studio.StringRes;

import java.util.Vector;

class StartSearchClickListener implements View.OnClickListener {
    boolean cancelled;
    final SearchView searchView;

    StartSearchClickListener(SearchView searchView) {
        this.searchView = searchView;
        this.cancelled = false;
    }

    public void onClick(View v) {
        this.searchView.results = new Vector();
        this.cancelled = false;
        String query = this.searchView.trimSearchText();
        int qlen = query.length();
        if (qlen < 2) {
            this.searchView.firstPage.showMessage(this.searchView.getResources().getString(StringRes.minimum_search_message));
            return;
        }
        String waitText = this.searchView.firstPage.getString(StringRes.please_wait);
        LoadingProgressDialog pg = new LoadingProgressDialog(this.searchView.firstPage);
        pg.messageView.setText(waitText);
        BackgroundUtils.applyDialogStyle(pg);
        pg.setCancelable(true);
        pg.setOnCancelListener(new DialogCancelListener(this));
        pg.show();
        // shownCount is zero here because results was just replaced with an empty Vector, so the
        // list starts blank.
        this.searchView.shownCount = this.searchView.results.size();
        this.searchView.searchAdapter = this.searchView.createAdapter();
        this.searchView.resultList.setAdapter(this.searchView.searchAdapter);
        new Thread(new SearchTask(this, query, pg, qlen)).start();
    }
}
