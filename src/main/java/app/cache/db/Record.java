/*
 * Row contract for TableManager: clone per row, fill from cursor, getKey names the columns.
 */
package app.cache.db;

import android.database.Cursor;

public abstract class Record {
    public abstract void readFromCursor(Cursor c);

    public abstract String getKey();

    public abstract Record clone();

    public Record cloneRecord() {
        return clone();
    }
}
