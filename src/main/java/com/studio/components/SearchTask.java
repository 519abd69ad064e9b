/*
 * Runs a text search off the UI thread and appends each hit to searchView.results as a ListConfig
 * with a snippet and a highlight span. It first gathers candidate pages, as File objects or bare
 * ".sto" names, from one of three sources: an SQLite index, the download directory plus app
 * assets, or the nextPageId links followed from a start page. collectItems then walks each page's
 * JSON and turns matching text entries into SearchOption items. Every occurrence of the query in
 * those items becomes one result. Progress goes to the dialog, a UI refresh is posted at the tenth
 * page, and a final count update is posted before the dialog is dismissed.
 */
package com.studio.components;

import app.dialog.LoadingProgressDialog;

import com.base.utils.string.StringUtils;
import com.studio.database.SearchRecord;
import com.studio.database.SearchTable;
import com.studio.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchTask implements Runnable {
    /**
     * This is the query length measured by the listener, and it sizes the snippet window around
     * each match.
     */
    final int queryLength;
    final String query;
    final LoadingProgressDialog progressDialog;
    final StartSearchClickListener listener;

    SearchTask(StartSearchClickListener listener, String query, LoadingProgressDialog progressDialog, int queryLen) {
        this.listener = listener;
        this.query = query;
        this.progressDialog = progressDialog;
        this.queryLength = queryLen;
    }

    /**
     * Reads the stored page named contentTitle plus ".sto" and follows its links. An unreadable
     * file, or JSON without a "content" object, adds nothing.
     */
    private void collectFromFile(String contentTitle, Vector result_items) {
        String newName = contentTitle + ".sto";
        String pageText = JsonUtils.readStorageFile(newName, this.listener.searchView.firstPage);
        if (pageText == null) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(pageText);
            collectNextPages(jSONObject.getJSONObject("content"), result_items);
        } catch (JSONException e) {
        }
    }

    /**
     * Walks a content object and its nested "items" depth-first. Each nextPageId page is appended
     * once, as a File if it exists in the download directory or as a plain name otherwise, and is
     * then read recursively. The duplicate check against names already in result_items stops a
     * cycle of nextPageId links from recursing forever.
     */
    private void collectNextPages(JSONObject jscontent, Vector result_items) {
        String nextPageId = "";
        try {
            // A missing "attributs" object throws into the catch below, which skips the link but
            // still scans "items".
            nextPageId = JsonUtils.getString(jscontent.getJSONObject("attributs"), "nextPageId");
            if (!(nextPageId == null || nextPageId.length() <= 0 || nextPageId == null)) {
                boolean alreadyInChain = false;
                String infoName = nextPageId + ".sto";
                Iterator it = result_items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object item = it.next();
                    Class cls = item.getClass();
                    // Entries are either File objects or String names, so both are compared by
                    // bare file name, such as "p2.sto".
                    String itemName = File.class == cls ? ((File) item).getName() : item.toString();
                    if (itemName.compareTo(infoName) == 0) {
                        alreadyInChain = true;
                        break;
                    }
                }
                if (!alreadyInChain) {
                    File file3 = new File(JsonUtils.getDownloadDir(this.listener.searchView.firstPage) + infoName);
                    if (file3.exists()) {
                        result_items.addElement(file3);
                    } else {
                        result_items.addElement(infoName);
                    }
                    // Recursion happens right after appending, so pages reached through a link are
                    // listed before the rest of the current page's items are scanned.
                    collectFromFile(nextPageId, result_items);
                }
            }
        } catch (JSONException e) {
        }
        JSONArray jSArray = null;
        try {
            jSArray = jscontent.getJSONArray("items");
        } catch (JSONException e2) {
        }
        if (jSArray != null) {
            for (int i = 0; i < jSArray.length(); i++) {
                try {
                    collectNextPages(jSArray.getJSONObject(i), result_items);
                } catch (JSONException e3) {
                }
            }
        }
    }

    /**
     * Recursively searches a content tree for text containing query2 and adds SearchOption items
     * labelled with the page name passed as starter. A "label" node contributes its
     * attributs.text. Other nodes recurse into "items", where an element that is not an object is
     * read as an array of strings. priority is a one-element array, so one counter is shared
     * across the whole recursion, and order carries the row index set by the nearest "list"
     * ancestor.
     */
    private void collectItems(JSONObject jscontent, Vector result_items, int[] priority, String starter, String query2, int order) {
        String type = null;
        try {
            type = jscontent.getString("type");
        } catch (JSONException e) {
        }
        if (type == null || type.compareTo("label") != 0) {
            JSONArray jSArray = null;
            try {
                jSArray = jscontent.getJSONArray("items");
            } catch (JSONException e2) {
            }
            if (jSArray != null) {
                for (int i = 0; i < jSArray.length(); i++) {
                    try {
                        JSONObject jsItem = jSArray.getJSONObject(i);
                        // Under a "list" node each child's index i becomes its order. Elsewhere
                        // the parent's order is passed through unchanged.
                        if (type != null && type.compareTo("list") == 0) {
                            collectItems(jsItem, result_items, priority, starter, query2, i);
                        } else {
                            collectItems(jsItem, result_items, priority, starter, query2, order);
                        }
                    } catch (JSONException e3) {
                        // getJSONObject fails when the element is not an object, so the element is
                        // tried again as an array of plain strings.
                        JSONArray jsArray2 = null;
                        try {
                            jsArray2 = jSArray.getJSONArray(i);
                        } catch (JSONException e4) {
                        }
                        if (jsArray2 != null) {
                            for (int j = 0; j < jsArray2.length(); j++) {
                                String content = null;
                                try {
                                    content = jsArray2.getString(j);
                                } catch (JSONException e5) {
                                }
                                // Skipped strings neither match nor advance the shared counter.
                                // Every other string advances it, whether or not it matches.
                                if (!isSkippable(content)) {
                                    int priority2 = priority[0] + 1;
                                    priority[0] = priority2;
                                    if (this.listener.searchView.indexOf(content, query2) >= 0) {
                                        SearchOption item = new SearchOption(this.listener.searchView);
                                        item.label = starter;
                                        item.value = content;
                                        // In this branch order is the element's index in "items"
                                        // and priority is the string's index within its array, not
                                        // the shared counter.
                                        item.order = i;
                                        item.priority = j;
                                        result_items.addElement(item);
                                    }
                                }
                            }
                            continue;
                        } else {
                            continue;
                        }
                    }
                }
            }
        } else {
            try {
                String content2 = JsonUtils.getString(jscontent.getJSONObject("attributs"), "text");
                if (!isSkippable(content2)) {
                    int priority3 = priority[0] + 1;
                    priority[0] = priority3;
                    if (this.listener.searchView.indexOf(content2, query2) >= 0) {
                        SearchOption item = new SearchOption(this.listener.searchView);
                        item.label = starter;
                        item.value = content2;
                        item.order = order;
                        // priority3 - 1 is the counter value before this entry, so the n-th
                        // searchable text of a page, counting from zero, gets priority n.
                        item.priority = priority3 - 1;
                        result_items.addElement(item);
                    }
                }
            } catch (JSONException e6) {
            }
        }
    }

    public void run() {
        Vector result_items = new Vector();
        // An empty startSearchFrom searches all pages. Otherwise only the start page and the chain
        // reachable from it are searched.
        if (this.listener.searchView.startSearchFrom == null || this.listener.searchView.startSearchFrom.length() <= 0) {
            if (this.listener.searchView.useSqlite) {
                // quotes are doubled so the text stays inside the SQL string literal
                String search_query = this.query.toLowerCase(Locale.ENGLISH).replace("'", "''");
                String content_dir_path = JsonUtils.getDownloadDir(this.listener.searchView.firstPage);
                // When the content option is selected, the fieldKey filter matches categoryPrefix
                // plus firstPage.stateFlag exactly. When the title option is selected, it matches
                // tabPrefix plus stateFlag. Otherwise it matches any key ending in stateFlag.
                String queryLimit = this.listener.searchView.rbContent.isSelected() ? "(fieldKey='" + SearchRecord.categoryPrefix + this.listener.searchView.firstPage.stateFlag + "') AND " : this.listener.searchView.rbTitle.isSelected() ? "(fieldKey='" + SearchRecord.tabPrefix + this.listener.searchView.firstPage.stateFlag + "') AND " : "(fieldKey like '%" + this.listener.searchView.firstPage.stateFlag + "') AND ";
                String whereClause = queryLimit + " (title like '%" + search_query + "%') ";
                if (this.listener.searchView.resultCount > 0) {
                    // A positive resultCount appends a limit clause. Zero or less leaves the query
                    // unlimited.
                    whereClause = whereClause + "limit 0," + this.listener.searchView.resultCount;
                }
                Vector results = SearchTable.getInstance(this.listener.searchView.firstPage).queryWhere(whereClause);
                Iterator it = results.iterator();
                while (it.hasNext()) {
                    SearchRecord item = (SearchRecord) it.next();
                    // Records whose searchId starts with "download:" point to files in the
                    // download directory. The rest are kept as bare page names.
                    if (item.searchId.startsWith("download:")) {
                        String fileName = content_dir_path + item.searchId.replace("download:", "") + ".sto";
                        result_items.addElement(new File(fileName));
                    } else {
                        result_items.addElement(item.searchId + ".sto");
                    }
                }
            } else {
                File file2 = new File(JsonUtils.getDownloadDir(this.listener.searchView.firstPage));
                // listFiles returns null when the directory is missing or unreadable, which the
                // null check covers.
                File[] fileList = file2.listFiles();
                if (fileList != null) {
                    for (File file3 : fileList) {
                        if (file3.getAbsolutePath().endsWith(".sto")) {
                            result_items.addElement(file3);
                        }
                    }
                }
                try {
                    // An asset page is added only when no downloaded file has the same name, so
                    // each page name appears once in the candidate list.
                    String[] members = this.listener.searchView.firstPage.getAssets().list("");
                    for (String file4 : members) {
                        if (file4.endsWith(".sto")) {
                            boolean alreadyInChain = false;
                            if (fileList != null) {
                                File[] n2 = fileList;
                                int length2 = n2.length;
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= length2) {
                                        break;
                                    } else if (n2[i2].getAbsolutePath().endsWith("/" + file4)) {
                                        alreadyInChain = true;
                                        break;
                                    } else {
                                        i2++;
                                    }
                                }
                            }
                            if (!alreadyInChain) {
                                result_items.addElement(file4);
                            }
                        }
                    }
                } catch (IOException e) {
                    // An unreadable asset list is only logged, and the downloaded files already
                    // collected are still searched.
                    e.printStackTrace();
                }

            }
        } else {
            result_items = new Vector();
            String startPageName = this.listener.searchView.startSearchFrom;
            String partialPath = JsonUtils.getDownloadDir(this.listener.searchView.firstPage) + startPageName + ".sto";
            File file5 = new File(partialPath);
            if (file5.exists()) {
                // The start page goes first, and collectFromFile then appends the pages reachable
                // through its nextPageId links.
                result_items.add(file5);
            } else {
                result_items.add(startPageName + ".sto");
            }
            collectFromFile(this.listener.searchView.startSearchFrom, result_items);
        }

        // The dialog's maximum is the number of candidate pages. Progress is set before each page
        // is processed, so it stops at size - 1.
        this.progressDialog.setMax(result_items.size());
        String search_query2 = this.query;
        int qlen = this.queryLength;
        int i = 0;
        for (Object obj : result_items) {
            this.progressDialog.setProgress(i);
            i++;
            String file_name = "";
            String content2 = "";
            // Both kinds of entry are read by bare name through readStorageFile, and that name
            // without ".sto" becomes each hit's pageId.
            Class cls = obj.getClass();
            if (File.class == cls) {
                file_name = ((File) obj).getName();
                content2 = JsonUtils.readStorageFile(file_name, this.listener.searchView.firstPage);
            } else {
                file_name = obj.toString();
                content2 = JsonUtils.readStorageFile(file_name, this.listener.searchView.firstPage);
            }
            Vector item_array = new Vector();
            boolean shouldSkip = false;
            // With the title option only pages containing the "isSection" key are searched, and
            // with the content option only pages without it. When neither option is selected,
            // every page is searched.
            if (this.listener.searchView.rbTitle.isSelected() && this.listener.searchView.indexOf(content2, "\"isSection\"") < 0) {
                shouldSkip = true;
            } else if (this.listener.searchView.rbContent.isSelected() && this.listener.searchView.indexOf(content2, "\"isSection\"") >= 0) {
                shouldSkip = true;
            }
            if (!shouldSkip) {
                item_array = new Vector();
                // A raw search of the whole page text comes first, so pages that cannot match are
                // never parsed.
                if (!isSkippable(content2) && this.listener.searchView.indexOf(content2, this.query) >= 0) {
                    try {
                        JSONObject jSONObject = new JSONObject(content2);
                        // A fresh counter per page makes priority count from zero within each
                        // page.
                        int[] priority = new int[1];
                        collectItems(jSONObject.getJSONObject("content"), item_array, priority, file_name.replace(".sto", ""), search_query2, 0);
                    } catch (JSONException e3) {
                    }
                }
            }

            // c counts the spaces in the query, for example 2 for "red big car". The highlight
            // below may run over that many spaces before it ends at the next one.
            char[] cArr = search_query2.toCharArray();
            int c = 0;
            for (char c_val : cArr) {
                if (c_val == ' ') {
                    c++;
                }
            }
            // A cancel only ends this page's item loop. The outer loop still reads the remaining
            // pages, but they add no results.
            Iterator it2 = item_array.iterator();
            while (it2.hasNext()) {
                SearchOption item2 = (SearchOption) it2.next();
                String text = item2.value;
                int end = text.length();
                // A set cancelled flag stops processing; onClick clears it before every run.
                if (this.listener.cancelled) {
                    break;
                }
                // pos is the first match in the entry's text. Each pass of the loop builds one
                // result and then searches again past that match.
                int pos = this.listener.searchView.indexOf(text, search_query2);
                do {
                    if (this.listener.cancelled) {
                        break;
                    }
                    ListConfig res = new ListConfig(this.listener.searchView);
                    // The window runs preCount characters on each side of the match plus the query
                    // length. If preCount were 20, pos 5 and qlen 4, start would be -15, so
                    // leading becomes empty, offset drops to 5 and start becomes 0. stop would be
                    // 29, clipped to the text end with no trailing ellipsis when the text is
                    // shorter.
                    int start = pos - SearchView.preCount;
                    String leading = "...";
                    String dropping = "...";
                    int stop = pos + qlen + SearchView.preCount;
                    int offset = SearchView.preCount;
                    if (start < 0) {
                        leading = "";
                        offset += start;
                        start = 0;
                    }
                    if (stop > end) {
                        stop = end;
                        dropping = "";
                    }
                    // Carriage returns and newlines become spaces so the snippet stays on one
                    // line, and the ellipses sit outside the clipped text.
                    res.snippet = leading + text.substring(start, stop).replace('\r', ' ').replace('\n', ' ') + dropping;
                    res.pageId = item2.label;
                    res.textIndex = item2.priority;
                    res.row = item2.order;
                    res.highlightBgColor = this.listener.searchView.highlightBgColor;
                    res.highlightTextColor = this.listener.searchView.highlightTextColor;
                    // highlightStart goes through JsonUtils.toCharOffset, while highlightEnd below
                    // is the plain index k into text.
                    res.highlightStart = JsonUtils.toCharOffset(text, pos);
                    int k = pos + 1;
                    int spaceCount = c;
                    // k scans forward from just after the match start. It stops at the end of the
                    // text, at a CR (13) or LF (10), or at the space after c spaces have been
                    // passed. For the query "big car" (c = 1) in "big cars here", k stops at index
                    // 8, so "big cars" is covered.
                    while (true) {
                        if (k >= text.length()) {
                            break;
                        }
                        char charAt = text.charAt(k);
                        if (charAt == ' ') {
                            if (spaceCount <= 0) {
                                break;
                            } else {
                                spaceCount--;
                            }
                        }
                        if (charAt == 13 || charAt == 10) {
                            break;
                        }
                        k++;
                    }
                    res.highlightEnd = k;
                    // The search inside the snippet starts at the ellipsis length plus offset,
                    // which is where the match sits in the snippet.
                    int npos = StringUtils.indexOf(res.snippet, search_query2, leading.length() + offset);
                    int chpos = JsonUtils.toCharOffset(res.snippet, npos);
                    // The highlight length is the distance from the match to k, measured against
                    // res.highlightStart.
                    int edpos = (res.highlightEnd + chpos) - res.highlightStart;
                    // For example, with highlightStart 30, highlightEnd 38 and chpos 23, edpos is
                    // 31, which gives an 8-character span in the snippet.
                    HighlightSpan span = new HighlightSpan(this.listener.searchView, chpos, edpos, this.listener.searchView.highlightTextColor);
                    span.bold = false;
                    res.spans.add(span);
                    this.listener.searchView.results.add(res);
                    // The next search starts past the whole query, so overlapping occurrences are
                    // not reported. The loop ends once the returned position is not greater than
                    // zero.
                    pos = StringUtils.indexOf(text, search_query2, pos + search_query2.length());
                } while (pos > 0);
            }
            // Partial results are pushed to the UI once, during the tenth page, and later pages
            // appear only with the final update.
            if (i == 10) {
                this.listener.searchView.firstPage.runOnUiThread(new SearchCountRefreshRunnable(this));
            }
        }
        // The final count update is posted even after a cancel, and the dialog is dismissed from
        // this worker thread.
        this.listener.searchView.firstPage.runOnUiThread(new SearchCountUpdateRunnable(this));
        this.progressDialog.dismiss();
    }

    /**
     * Null text, empty text, and text starting with "IMG:" or "LNK:" are treated as
     * non-searchable.
     */
    private boolean isSkippable(String text) {
        if (text == null || text.length() <= 0) {
            return true;
        }
        if (text.startsWith("IMG:")) {
            return true;
        }
        if (text.startsWith("LNK:")) {
            return true;
        }
        return false;
    }
}
