/*
 * Locates the app's SQLite file and, when it is missing, copies it byte for byte from an asset
 * with the same file name. Path and name are static, so every instance, including the temporary
 * ones installDatabase creates, shares them and can change them; empty values are filled lazily
 * from resources and the versioned folder. getInstance keeps one shared helper, which
 * DatabaseManager uses to find the file. onCreate and onUpgrade do nothing, so the schema comes
 * only from the copied asset.
 */
package app.cache.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.studio.StringRes;
import app.file.FileUtils;
import app.base.util.view.BackgroundUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("SdCardPath")
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and overwritten by every constructor, so creating any helper retargets all of them;
     * an empty string means "compute on first use".
     */
    private static String databasePath = "";
    private static String databaseName = "";
    private SQLiteDatabase database;
    private Context context;
    private static DatabaseHelper instance;

    /**
     * Builds "<app data folder>/databases<version>/". The version comes from db_version_name,
     * or from the app's version name if that is empty. Note there is no separator before the
     * version, e.g. "databases2/".
     */
    private static String buildDirectoryPath(Context context) {

        StringBuilder sb = new StringBuilder(context.getApplicationInfo().dataDir);
        sb.append("/databases");

        String version = null;
        String vstring = context.getString(StringRes.db_version_name);
        if (vstring != null && vstring.length() > 0) {
            version = vstring;
        } else {
            version = BackgroundUtils.getVersionName(context);
        }

        sb.append(version + "/");

        return sb.toString();
    }

    /**
     * Probes by opening the file read-write; a failed open throws SQLiteException, which is
     * swallowed and leaves checkDB null, and that null triggers the copy.
     */
    public void prepareDatabase() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = getDatabasePath() + getDatabaseFileName();
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            checkDB.close();
        } catch (SQLiteException e) {
        }

        if (checkDB != null) {
            checkDB.close();
        }

        if (!(checkDB != null)) {

            // getReadableDatabase is called before the copy begins; an IOException from the copy
            // is rethrown as an Error, which catch (Exception) blocks such as the one in
            // installDatabase do not catch.
            getReadableDatabase();
            try {
                copyFromAssets();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }

        }

    }

    /**
     * Schema version 1 is passed to SQLiteOpenHelper; with the empty onUpgrade it has no effect on
     * the copied file.
     */
    public DatabaseHelper(Context context, String dbPath, String dbName) {
        super(context, dbName, null, 1);
        databasePath = dbPath;
        databaseName = dbName;
        this.context = context;
    }

    /**
     * Switches to the versioned directory unless a file already exists at the current path. Copies
     * only when the file at the path in use is missing. Any exception falls back to prepareDatabase.
     */
    public void installDatabase(Context context) {
        if (databaseName != null && databaseName.length() > 0) {
            try {
                String versionedPath = buildDirectoryPath(context);
                if (!new File(databasePath + databaseName).exists()) {
                    databasePath = versionedPath;
                }
                String path = databasePath + databaseName;
                File file = new File(path);
                if (!file.exists()) {
                    DatabaseHelper databaseHelper = new DatabaseHelper(context, databasePath, databaseName);
                    databaseHelper.copyFromAssets();
                }
            } catch (Exception e) {
                DatabaseHelper databaseHelper = new DatabaseHelper(context, databasePath, databaseName);
                databaseHelper.prepareDatabase();
            }
        }
    }

    /**
     * The first call needs a non-null context to read db_name. Later calls only refresh the
     * context. The empty path makes getDatabasePath build the versioned folder on first use.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context, "", context.getResources().getString(StringRes.db_name));
        }
        if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    /**
     * The asset name equals the database file name. The copy creates the target folder, then
     * streams the asset in 512-byte chunks, then blocks the calling thread for one second.
     */
    private void copyFromAssets() throws IOException {
        String path = getDatabaseFileName();
        InputStream myInput = context.getAssets().open(path);
        FileUtils.makeDirectory(getDatabasePath());
        String outFileName = getDatabasePath() + getDatabaseFileName();
        FileOutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[512];
        int length;
        // read returns -1 at end of stream; the > 0 test also ends the loop on a 0-byte read.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getDatabaseFileName() {
        if (databaseName == null || databaseName.length() == 0) {
            databaseName = context.getResources().getString(StringRes.db_name);
        }
        return databaseName;
    }

    /**
     * A built path ends with "/", so getDatabasePath() + getDatabaseFileName() forms the full file
     * path.
     */
    public String getDatabasePath() {
        if (databasePath == null || databasePath.length() == 0) {
            databasePath = buildDirectoryPath(context);
        }
        return databasePath;
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

}
