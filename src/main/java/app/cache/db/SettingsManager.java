/*
 * Key/value settings stored as strings in the "settings" table (columns id and value), fronted by
 * a static Hashtable shared by every instance. Reads check the cache first; on a miss they query
 * the row and cache it. Writes go to the database and the cache. getInt converts the stored string
 * through ConvertUtils. getInstance keeps one shared manager and refreshes its context.
 */
package app.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.support.v4.app.ConvertUtils;

import java.util.Hashtable;
import java.util.Vector;

public class SettingsManager extends DatabaseManager {

    protected static SettingsManager instance;

    /**
     * Hashtable stores no null values, so missing keys are not cached and query the database on
     * every read.
     */
    private static final Hashtable<String, String> cache = new Hashtable<String, String>();

    /**
     * Guesses from the first pair alone whether the batch is new or existing, then tries insert or
     * update first for each pair and falls back to the other on an exception. With a existing and
     * b new, update(a) succeeds, update(b) throws, and insert(b) follows.
     */
    public void saveAll(Vector<SettingPair> pairs) {

        if (pairs != null && pairs.size() > 0) {

            String existing = getString(pairs.elementAt(0).key);

            if (existing == null) {
                open();
                for (SettingPair p : pairs) {

                    try {
                        insertPair(p);
                    } catch (Exception e) {
                        updatePair(p);
                    }

                }
            } else {
                // getString above closes the connection, so it is reopened here.
                open();
                for (SettingPair p : pairs) {
                    try {
                        updatePair(p);
                    } catch (Exception e) {
                        insertPair(p);
                    }
                }
            }
            database.close();
            for (SettingPair p : pairs) {
                // String.valueOf turns a null value into the text "null" before it is cached.
                cache.put(p.key, String.valueOf(p.value));
            }
        }
    }

    public SettingsManager(Context context) {
        super(context);
        idColumn = "id";
        tableName = "settings";
    }

    /**
     * Returns -1 for a missing key, which cannot be told apart from a stored -1; the loop returns
     * on the first row.
     */
    public int getInt(String key) {

        if (cache.get(key) != null) {
            return ConvertUtils.toInt(cache.get(key));
        }

        // sqlEscapeString quotes the key as an SQL literal, because query inserts the clause
        // verbatim.
        Cursor c = query("value", "id=" + DatabaseUtils.sqlEscapeString(key), "");
        while (c.moveToNext()) {
            String value = c.getString(0);
            cache.put(key, value);
            c.close();
            database.close();
            return ConvertUtils.toInt(value);
        }
        c.close();
        database.close();
        return -1;
    }

    public String getString(String key) {

        if (cache.get(key) != null) {
            return cache.get(key);
        }

        Cursor c = query("value", "id=" + DatabaseUtils.sqlEscapeString(key), "");
        while (c.moveToNext()) {
            String value = c.getString(0);
            cache.put(key, value);
            c.close();
            database.close();
            return value;
        }
        c.close();
        database.close();
        return null;
    }

    /**
     * The cache is updated before the write, so it holds the new value even if the database write
     * fails.
     */
    public void setInt(String key, int value) {

        String existing = getString(key);

        cache.put(key, String.valueOf(value));

        open();
        ContentValues cv = new ContentValues();

        if (existing == null) {
            cv.put("id", key);
            cv.put("value", String.valueOf(value));
            database.insert(tableName, "id,value", cv);
        } else {
            cv.put("value", String.valueOf(value));
            database.update(tableName, cv, idColumn + "=?", new String[]{key});
        }

        database.close();
    }

    /**
     * A null value is stored and cached as the text "null".
     */
    public void setString(String key, String value) {

        String existing = getString(key);

        open();
        ContentValues cv = new ContentValues();

        if (existing == null) {
            cv.put("id", key);
            cv.put("value", String.valueOf(value));
            database.insert(tableName, "id,value", cv);
        } else {
            cv.put("value", String.valueOf(value));
            database.update(tableName, cv, idColumn + "=?", new String[]{key});
        }

        database.close();

        cache.put(key, String.valueOf(value));
    }

    /**
     * Puts nothing and returns 0; settings are written through setInt, setString and saveAll
     * rather than the base insert and update.
     */
    @Override
    protected int fillValues(ContentValues cv, Object o) {
        return 0;
    }

    /**
     * insertOrThrow throws instead of returning -1, and that exception is what makes saveAll fall
     * back to updatePair.
     */
    private void insertPair(SettingPair p) {
        ContentValues cv = new ContentValues();
        cv.put("id", p.key);
        cv.put("value", String.valueOf(p.value));
        database.insertOrThrow(tableName, "id,value", cv);
    }

    private void updatePair(SettingPair p) {
        ContentValues cv = new ContentValues();
        cv.put("value", String.valueOf(p.value));
        String clause = idColumn + "=?";
        // a missing key throws, as a failed insert does, so that saveAll falls back
        if (database.update(tableName, cv, clause, new String[]{p.key}) == 0) {
            throw new SQLiteException("no setting " + p.key);
        }
    }

    /**
     * Not synchronized; the first instance is kept, and each non-null context replaces the stored
     * one.
     */
    public static SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
        if (context != null) {
            instance.context = context;
        }
        return instance;
    }

}
