/*
 * Base class for access to one table in the file DatabaseHelper locates. Each operation closes any
 * open connection, opens a fresh one through open(), runs one statement and closes again. query is
 * the exception: it leaves the connection open for the returned cursor, so callers close the
 * cursor and then database. Subclasses set tableName and idColumn and implement fillValues, which
 * puts an object's columns into ContentValues and returns the id that update matches on.
 */
package app.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.ConvertUtils;

public abstract class DatabaseManager {

    protected Context context;

    /**
     * Replaced by each open(); methods that return a cursor leave it open.
     */
    protected SQLiteDatabase database;

    protected String tableName;

    protected abstract int fillValues(ContentValues cv, Object o);

    protected String idColumn;

    /**
     * Returns -1 if the insert fails or the rowid query yields no row.
     */
    public int insertAndGetId(Object o) {

        if (database != null && database.isOpen()) {
            database.close();
        }

        open();
        ContentValues cv = new ContentValues();

        // gather values from the object
        fillValues(cv, o);
        // last_insert_rowid is read on the same connection right after the insert, so it refers to
        // that row.
        long inserted = database.insert(tableName, null, cv);
        Cursor cursor = database.rawQuery("SELECT last_insert_rowid()", null);
        int lastRowId = -1;
        // a failed insert (-1) keeps -1 rather than the connection's rowid
        if (inserted != -1 && cursor.moveToNext()) {
            // The row id is narrowed to int.
            lastRowId = cursor.getInt(0);
        }
        cursor.close();

        database.close();

        return lastRowId;
    }

    public void insert(Object o) {
        if (database != null && database.isOpen()) {
            database.close();
        }

        open();
        ContentValues cv = new ContentValues();

        // gather values from the object
        fillValues(cv, o);
        database.insert(tableName, null, cv);
        database.close();
    }

    /**
     * The WHERE clause is idColumn=<number returned by fillValues>; returns the number of rows
     * changed. open() closes any earlier connection itself.
     */
    public int update(Object o) {

        open();

        ContentValues cv = new ContentValues();

        // gather values from the object
        int id = fillValues(cv, o);

        int affected = database.update(tableName, cv, idColumn + "=" + id, null);
        database.close();
        return affected;
    }

    public void execSql(String sql) {
        if (database != null && database.isOpen()) {
            database.close();
        }

        open();
        database.execSQL(sql);
        database.close();
    }

    /**
     * columns, clause and orderBy are pasted into the SQL verbatim, so callers must quote values
     * themselves: query("value", "id='x'", "") runs SELECT value FROM settings WHERE id='x'.
     */
    public Cursor query(String columns, String clause, String orderBy) {

        String sql = "SELECT " + columns + " FROM " + tableName;

        if (database != null && database.isOpen()) {
            database.close();
        }
        open();

        if (clause != null && clause.length() > 0) {
            sql += " WHERE " + clause;
        }

        if (orderBy != null && orderBy.length() > 0) {
            sql += " ORDER BY " + orderBy;
        }

        // Makes a second attempt at opening when open() failed and left database null.
        if (database == null) {
            String DB_PATH = DatabaseHelper.getInstance(context).getDatabasePath();
            String DB_NAME = DatabaseHelper.getInstance(context).getDatabaseFileName();
            String path = DB_PATH + "/" + DB_NAME;
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
        return database.rawQuery(sql, null);

    }

    public DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Returns null when opening throws; the error is printed and database is left closed or null.
     * A null context is logged, and the path lookup is still attempted.
     */
    public DatabaseManager open() {
        try {
            if (database != null) {
                try {
                    database.close();
                } catch (Exception e) {
                }
            }
            if (context == null) {
                ConvertUtils.log("DBM : context is null");
            }
            String DB_PATH = DatabaseHelper.getInstance(context).getDatabasePath();
            String DB_NAME = DatabaseHelper.getInstance(context).getDatabaseFileName();
            String path = DB_PATH + "/" + DB_NAME;
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires database to be non-null.
     */
    public void close() {
        database.close();
    }

}
