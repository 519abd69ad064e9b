/*
 * Tests the database layer without the UI: installing the database, the city table,
 * SettingsManager's stored values, and the favorite, download, testing and dictionary stores. Most
 * tests first run the same install that the app's first page does, then write through a store and
 * read back through the same store or a new one. Clearing SettingsManager's static cache in
 * between makes later reads reach the database, as a new process would.
 */
package com.studio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache.db.DatabaseHelper;
import app.cache.db.SettingPair;
import app.cache.db.SettingsManager;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.FirstPageTest;
import com.studio.components.user.City;
import com.studio.components.user.CityTable;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseStoresTest {
    /**
     * The Robolectric application; the stores and DatabaseHelper open from it.
     */
    private Application app = RuntimeEnvironment.getApplication();

    /** The install FirstPage.onCreate runs. */
    private void installAsAtStart() {
        DatabaseHelper.getInstance(app).installDatabase(app);
    }

    /** A new process starts with an empty settings cache. */
    private static void clearSettingsCache() throws Exception {
        // Reaches the private static cache by reflection; clearing it makes the next getString or
        // getInt read from the database.
        Field cache = SettingsManager.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
    }

    @Test
    public void freshStartInstallsDatabaseThatAnswersCitiesList() {
        ValueAnimator.clearAllAnimations();
        // A full start of the first page installs the database; the city table is then queried
        // directly.
        FirstPageTest.start();
        // Countries are rows whose code is City.countriesCode; five are expected, and the first
        // has a leading space in its name.
        Vector countries = CityTable.getInstance(app).queryWhere("code=" + City.countriesCode);
        assertEquals(5, countries.size());
        City iran = (City) countries.elementAt(0);
        assertEquals(" ایران", iran.name);
        assertEquals("+98", iran.prePhone);
        Vector states = CityTable.getInstance(app).queryWhere("code=" + City.statesCode);
        assertTrue(states.size() > 0);
        // A state's cityId serves as the code of its children, so cities of the first state are
        // found by that code.
        assertTrue(CityTable.getInstance(app).queryWhere("code=" + ((City) states.elementAt(0)).cityId).size() > 0);
        City city = new City();
        city.name = "Kabul";
        city.code = "7";
        city.prePhone = "+93";
        // A city inserted by hand can be read back by its code.
        CityTable.getInstance(app).insert(city);
        assertEquals("+93", ((City) CityTable.getInstance(app).queryWhere("code=7").elementAt(0)).prePhone);
    }

    @Test
    public void installKeepsTheDatabaseFoundAtTheCurrentPath() throws Exception {
        installAsAtStart();
        new SettingsManager(app).setString("userName", "ali");
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        // The file at the helper's versioned path, which the first install created.
        File versioned = new File(helper.getDatabasePath(), helper.getDatabaseFileName());
        // the database in use lies at another path, and the versioned file is missing
        String current = app.getDir("current", 0) + "/";
        // Moves the database away so that the versioned file is missing and the data lives only
        // under current.
        Files.move(versioned.toPath(), new File(current, versioned.getName()).toPath());
        // Builds a helper on the moved file before the second install runs.
        new DatabaseHelper(app, current, helper.getDatabaseFileName());
        installAsAtStart();
        clearSettingsCache();
        // The value set before the move survives, so the install used the found database and did
        // not start an empty one.
        assertEquals("ali", new SettingsManager(app).getString("userName"));
    }

    @Test
    public void settingsKeepStringAndIntAcrossNewManager() throws Exception {
        installAsAtStart();
        new SettingsManager(app).setString("userName", "ali");
        new SettingsManager(app).setInt("userFontSize", 18);
        // A second setInt on the same key replaces the first value instead of adding a row.
        new SettingsManager(app).setInt("userFontSize", 20);
        clearSettingsCache();
        SettingsManager settings = new SettingsManager(app);
        assertEquals("ali", settings.getString("userName"));
        assertEquals(20, settings.getInt("userFontSize"));
        // A key never set reads as -1 from getInt.
        assertEquals(-1, settings.getInt("missingKey"));

        // batches that mix new and stored keys, the first key new, then the first stored
        Vector<SettingPair> batch = new Vector<SettingPair>();
        // The first batch starts with a new key and ends with a stored one.
        batch.add(new SettingPair("phone", "0912"));
        batch.add(new SettingPair("userName", "reza"));
        settings.saveAll(batch);
        batch.clear();
        // The second batch starts with the now-stored phone and adds the new lastName, so saveAll
        // must both update and insert in one call.
        batch.add(new SettingPair("phone", "0935"));
        batch.add(new SettingPair("lastName", "Karimi"));
        settings.saveAll(batch);
        // Reads after the cache is cleared, so all three values come from the database.
        clearSettingsCache();
        assertEquals("reza", settings.getString("userName"));
        assertEquals("0935", settings.getString("phone"));
        assertEquals("Karimi", settings.getString("lastName"));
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
        // Builds a chain under books_0: 12, then 12a under 12, then 30 under 12a.
        DownloadEntry section = new DownloadEntry();
        section.key = "12";
        section.parentKey = "books_0";
        store.save(section);
        DownloadEntry item = new DownloadEntry();
        item.key = "12a";
        item.parentKey = "12";
        store.save(item);
        DownloadEntry page = new DownloadEntry();
        page.key = "30";
        page.parentKey = "12a";
        store.save(page);
        SearchTable search = SearchTable.getInstance(app);
        // One record object is inserted twice with different ids, giving search rows for the
        // section and for the page.
        SearchRecord r = new SearchRecord();
        r.searchId = "download:12_1";
        search.insert(r);
        r.searchId = "download:30";
        search.insert(r);
        assertNotNull(store.findByKey("12a"));
        // Two entries sit under 12, the child 12a and the grandchild 30.
        assertEquals(2, store.getChildren("12").size());

        store.deleteTree("12");
        // Deleting a key that does not exist must pass without error.
        store.deleteTree("none");

        assertNull(store.findByKey("12"));
        assertNull(store.findByKey("12a"));
        assertNull(store.findByKey("30"));
        // Deleting the tree also removed the search rows tied to the section and to its page.
        assertEquals(0, search.queryWhere("SearchId='download:12_1'").size());
        assertEquals(0, search.queryWhere("SearchId='download:30'").size());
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
        // Saving a second object with the same indexId updates the stored row: it takes the first
        // row's rowId and its new grade and failCount.
        store.saveTesting(again);
        assertEquals(t.rowId, again.rowId);
        Testing found = store.findByIndexId("ts5");
        assertEquals("18", found.grade);
        assertEquals(1, found.failCount);
        // sent to the progress sync in 24-hour time
        assertEquals("2024-03-01 15:30:00", found.toJson().getString("testingDateTime"));
        Education read = new Education();
        read.lastReadTime = again.dateTime;
        // Education formats lastReadTime into the same string for its sync.
        assertEquals("2024-03-01 15:30:00", read.toJson().getString("lastReadDateTime"));
        store.deleteById(found.rowId);
        assertNull(store.findByIndexId("ts5"));
    }

    @Test
    public void dictionaryTranslatesEachPartOfAPhraseIntoEveryLanguage() {
        installAsAtStart();
        DictionaryStore words = DictionaryStore.getInstance(app);
        // The phrase is split on the slash and each part is translated on its own; index 0, 1 and
        // 2 pick the language.
        assertEquals("آفتابی/ابری", words.getTranslation("Sunny/Cloudy", 0));
        assertEquals("مشمس/غائم", words.getTranslation("Sunny/Cloudy", 1));
        // The lowercase input comes back in the dictionary's own capitals.
        assertEquals("Sunny/Fog", words.getTranslation("sunny/fog", 2));
    }
}
