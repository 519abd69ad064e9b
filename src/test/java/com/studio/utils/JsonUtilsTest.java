package com.studio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void storedPageWinsOverBundledAsset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject bundled = new JSONObject(JsonUtils.readStorageFile("bg.sto", context));
        assertEquals("page", JsonUtils.getString(bundled, "style"));

        FileOutputStream out = new FileOutputStream(JsonUtils.getDownloadDir(context) + "bg.sto");
        out.write("{\"style\":\"updated\"}".getBytes("UTF-8"));
        out.close();
        JSONObject stored = new JSONObject(JsonUtils.readStorageFile("bg.sto", context));
        assertEquals("updated", JsonUtils.getString(stored, "style"));

        assertNull(JsonUtils.readStorageFile("missing.sto", context));
        assertEquals("", JsonUtils.getString(stored, "header"));
        assertEquals("", JsonUtils.getString(null, "style"));
    }

    @Test
    public void searchIndexMapsBackToOriginalText() {
        // "كتاب" with an Arabic Kaf and a diacritic still matches the Persian spelling
        String text = "a \u0643\u064Eتاب";
        int pos = com.base.utils.string.StringUtils.indexOf(text, "\u06A9تاب", 0);
        assertEquals(2, pos);
        assertEquals(2, JsonUtils.toCharOffset(text, pos));
        assertEquals(4, JsonUtils.toCharOffset(text, pos + 1));
        assertTrue(JsonUtils.isLeftToRight("Hello \u0633\u0644\u0627\u0645"));
    }
}
