/*
 * Turns the rows of one table into Record objects: queryList selects the prototype's getKey
 * columns, clones the prototype for each row, lets the clone read itself, then closes the cursor
 * and the connection.
 */
package app.cache.db;

import android.content.Context;
import android.database.Cursor;

import java.util.Vector;

public abstract class TableManager extends DatabaseManager {

    private Record prototype;

    /**
     * Returns an empty Vector when no row matches; an empty orderBy adds no ORDER BY.
     */
    public Vector queryList(String clause, String orderBy) {
        Vector result = new Vector();
        Cursor c = query(prototype.getKey(), clause, orderBy);
        while (c.moveToNext()) {
            Record r = prototype.clone();
            r.readFromCursor(c);
            result.add(r);
        }
        c.close();
        database.close();
        return result;
    }

    public Vector queryWhere(String clause) {
        return queryList(clause, "");
    }

    public TableManager(String table, String idColumn, Record prototype, Context context) {
        super(context);
        tableName = table;
        this.idColumn = idColumn;
        this.prototype = prototype;
    }

}
