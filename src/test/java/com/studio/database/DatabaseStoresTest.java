package com.studio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache.db.DatabaseHelper;
import app.cache.db.SettingsManager;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.FirstPageTest;
import com.studio.components.user.City;
import com.studio.components.user.CityTable;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseStoresTest {
    private Application app = RuntimeEnvironment.getApplication();

    /** The install FirstPage.onCreate runs. */
    private void installAsAtStart() {
        DatabaseHelper.getInstance(app).installDatabase(app);
    }

    @Test
    public void freshStartInstallsDatabaseThatAnswersCitiesList() {
        ValueAnimator.clearAllAnimations();
        FirstPageTest.start();
        Vector countries = CityTable.getInstance(app).queryWhere("code=" + City.minLimit);
        assertEquals(5, countries.size());
        City iran = (City) countries.elementAt(0);
        assertEquals(" ایران", iran.name);
        assertEquals("+98", iran.prePhone);
        Vector states = CityTable.getInstance(app).queryWhere("code=" + City.maxLimit);
        assertTrue(states.size() > 0);
        assertTrue(CityTable.getInstance(app).queryWhere("code=" + ((City) states.elementAt(0)).cityId).size() > 0);
    }

    @Test
    public void settingsKeepStringAndIntAcrossNewManager() throws Exception {
        installAsAtStart();
        new SettingsManager(app).setString("userName", "ali");
        new SettingsManager(app).setInt("userFontSize", 18);
        new SettingsManager(app).setInt("userFontSize", 20);
        // a new process starts with an empty cache
        Field cache = SettingsManager.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
        SettingsManager settings = new SettingsManager(app);
        assertEquals("ali", settings.getString("userName"));
        assertEquals(20, settings.getInt("userFontSize"));
        assertEquals(-1, settings.getInt("missingKey"));
    }

    @Test
    public void favoriteSavedFoundDeleted() {
        installAsAtStart();
        FavoriteStore store = FavoriteStore.getInstance(app);
        Favorite f = new Favorite();
        f.favoritedId = "page7";
        f.title = "Page 7";
        store.insert(f);
        Favorite found = (Favorite) store.findByFavoritedId("page7");
        assertNotNull(found);
        assertEquals("Page 7", found.title);
        store.deleteByFavoritedId("page7");
        assertNull(store.findByFavoritedId("page7"));
    }

    @Test
    public void downloadTreeSavedFoundDeletedWithItsSearchEntries() {
        installAsAtStart();
        DownloadStore store = DownloadStore.getInstance(app);
        DownloadEntry section = new DownloadEntry();
        section.key = "12";
        section.parentKey = "books_0";
        store.save(section);
        DownloadEntry item = new DownloadEntry();
        item.key = "12a";
        item.parentKey = "12";
        store.save(item);
        SearchTable search = SearchTable.getInstance(app);
        SearchRecord r = new SearchRecord();
        r.searchId = "download:12_1";
        search.insert(r);
        assertNotNull(store.findByKey("12a"));
        assertEquals(1, store.getChildren("12").size());

        store.deleteTree("12");

        assertNull(store.findByKey("12"));
        assertNull(store.findByKey("12a"));
        assertEquals(0, search.queryWhere("SearchId='download:12_1'").size());
    }

    @Test
    public void testingSavedAsUpsertFoundDeleted() throws Exception {
        installAsAtStart();
        TestingStore store = TestingStore.getInstance(app);
        Testing t = new Testing();
        t.indexId = "ts5";
        t.grade = "12";
        store.saveTesting(t);
        Testing again = new Testing();
        again.indexId = "ts5";
        again.grade = "18";
        again.failCount = 1;
        again.dateTime = new GregorianCalendar(2024, 2, 1, 15, 30, 0).getTimeInMillis();
        store.saveTesting(again);
        assertEquals(t.rowId, again.rowId);
        Testing found = store.findByIndexId("ts5");
        assertEquals("18", found.grade);
        assertEquals(1, found.failCount);
        // sent to the progress sync in 24-hour time
        assertEquals("2024-03-01 15:30:00", found.toJson().getString("testingDateTime"));
        store.deleteById(found.rowId);
        assertNull(store.findByIndexId("ts5"));
    }
}
