/*
 * Runs the network download tasks against the stub server on their own threads and checks what
 * they leave on disk. DialogDownloadTask fetches one file into the download dir behind a progress
 * dialog. ZipDownloadTask fetches a zip, which DownloadExtractor unpacks and SearchTable then
 * indexes. Both report through one callback that stores the thread and result that await() waits
 * for.
 */
package com.studio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import app.cache.db.DatabaseHelper;
import app.core.data.extract.DownloadExtractor;
import app.dialog.LoadingProgressDialog;
import com.base.network.NetworkThread;
import com.studio.database.SearchRecord;
import com.studio.database.SearchTable;
import com.studio.utils.JsonUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.studio.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public final StubServer server = new StubServer();
    private Activity activity;
    /**
     * Volatile because the callback may run on another thread while the test polls these fields.
     */
    private volatile NetworkThread thread;
    private volatile String result;

    /**
     * Saves the reply and its thread; await() treats a non-null thread as the end of the download.
     */
    private final DownloadCallback callback = new DownloadCallback() {
        public void onResponse(NetworkThread t, String s) {
            result = s;
            thread = t;
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void await(NetworkThread task) throws InterruptedException {
        // Cleared before start so that a reply left from an earlier task cannot end the wait.
        thread = null;
        task.start();
        long end = System.currentTimeMillis() + 10000;
        while (thread == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks that the task posts to the UI thread.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        // The reply must come from this task within the 10 s limit.
        assertTrue("no reply", thread == task);
    }

    @Test
    public void fileDownloadShowsProgressAndLandsInTheDownloadFolder() throws Exception {
        DialogDownloadTask task = new DialogDownloadTask(server.url("/file/tone.wav"), 0, activity, "tone.wav", callback);
        // Shows the progress dialog before the thread starts, so it is the latest dialog.
        task.showProgress();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingProgressDialog && dialog.isShowing());
        await(task);
        File file = new File(JsonUtils.getDownloadDir(activity), "tone.wav");
        // The result is the path of the saved file in the download dir, and its bytes equal the
        // served file.
        assertEquals(file.getPath(), new File(result).getPath());
        assertArrayEquals(Files.readAllBytes(new File(server.dataDir, "files/tone.wav").toPath()), Files.readAllBytes(file.toPath()));
        // Dismissal goes through the thread, and the looper must idle before the dialog hides.
        thread.dismissProgress();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void zipOfPagesIsExtractedAndIndexed() throws Exception {
        // the call FirstPage.onCreate makes
        DatabaseHelper.getInstance(activity).installDatabase(activity);
        await(new ZipDownloadTask(server.url("/zip?pages=book1,book1_1"), activity, callback));
        String dir = JsonUtils.getDownloadDir(activity);
        // Unpacks the downloaded zip from the result path into the download dir and lists the
        // extracted files for indexing.
        DownloadExtractor extractor = new DownloadExtractor(result, dir, activity);
        extractor.extract();
        SearchTable.getInstance(activity).saveDownloads(extractor.files, activity, 3);

        assertTrue(new File(dir, "book1_1.sto").isFile());
        Vector rows = SearchTable.getInstance(activity).queryWhere("SearchId='download:book1_1'");
        assertEquals(1, rows.size());
        // Saved with level 3, the page's search row gets the field key C3, and the zip's other
        // page gets its own row.
        assertEquals("C3", ((SearchRecord) rows.elementAt(0)).fieldKey);
        assertEquals(1, SearchTable.getInstance(activity).queryWhere("SearchId='download:book1'").size());
    }
}
