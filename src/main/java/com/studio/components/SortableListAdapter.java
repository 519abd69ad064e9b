/*
 * ArrayAdapter whose rows come from the SortableList's items vector rather than its own store:
 * count, items and row views are all read from list.items, while inserts and removals update both
 * stores so they stay in step.
 */
package com.studio.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.cache.db.Record;

public class SortableListAdapter extends ArrayAdapter {
    final SortableList list;

    @Override
    public Object getItem(int index) {
        return ((Record) list.items.elementAt(index));
    }

    public SortableListAdapter(SortableList aList, Context context) {
        super(context, android.R.layout.simple_list_item_1);
        list = aList;
    }

    public void removeItem(Record r) {
        // Calls super.remove, not remove, because the override below routes back here and would
        // recurse.
        super.remove(r);
        list.items.remove(r);
    }

    public void insertItem(Record r, int pos) {
        super.insert(r, pos);
        list.items.insertElementAt(r, pos);
    }

    @Override
    public int getCount() {
        // A null vector counts as an empty list.
        if (list.items == null)
            return 0;
        return list.items.size();
    }

    public Record getRecord(int pos) {
        return (Record) list.items.elementAt(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return list.getItemView(position, convertView);
    }

    /**
     * Plain ArrayAdapter calls are routed through insertItem and removeItem so both stores change;
     * an object that is not a Record throws ClassCastException.
     */
    @Override
    public void insert(Object object, int index) {
        insertItem((Record) object, index);
    }

    @Override
    public void remove(Object object) {
        removeItem((Record) object);
    }
}
