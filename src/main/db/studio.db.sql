-- Source of src/main/assets/studio.db, the database DatabaseHelper copies at start (string db_name).
-- Rebuild from the repository root with:
--   rm -f src/main/assets/studio.db && python3 -c "import sqlite3; c = sqlite3.connect('src/main/assets/studio.db'); c.executescript(open('src/main/db/studio.db.sql', encoding='utf-8').read()); c.close()"

PRAGMA page_size = 1024;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE settings (id TEXT PRIMARY KEY, value TEXT);
CREATE TABLE bookDownloads (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, date TEXT, content TEXT, parentKey TEXT);
CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, favoritedId TEXT, date TEXT, title TEXT, orderIndex INTEGER);
CREATE TABLE readcontinue (id INTEGER PRIMARY KEY AUTOINCREMENT, pageID TEXT, dateTime TEXT, title TEXT, lastReadScrollTop INTEGER, orderIndex INTEGER, key TEXT);
CREATE TABLE bookEducation (id INTEGER PRIMARY KEY AUTOINCREMENT, pageID TEXT, lastReadDateTime TEXT, lastReadSubSection TEXT, state INTEGER, previousSubSection INTEGER, lastReadSubSectionTitle TEXT, isSync INTEGER, readPercent TEXT);
CREATE TABLE bookTesting (id INTEGER PRIMARY KEY AUTOINCREMENT, indexId TEXT, testingDateTime TEXT, grade TEXT, state INTEGER, failCount INTEGER, userTestIndexArray TEXT, allTestIndexArray TEXT, isSync INTEGER);
CREATE TABLE bookNotification (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, showAttDate TEXT, message TEXT, pageId TEXT);
CREATE TABLE Searchs (id INTEGER PRIMARY KEY AUTOINCREMENT, SearchId TEXT, fieldKey TEXT, title TEXT);
CREATE TABLE station (id INTEGER PRIMARY KEY AUTOINCREMENT, lon TEXT, lat TEXT, name TEXT);
CREATE TABLE dictionary (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, lang0 TEXT, lang1 TEXT, lang2 TEXT);
CREATE TABLE cities (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, code INTEGER, prePhone TEXT);

-- cities: countries have code 0 (City.countriesCode); the states of Iran (the country named " ایران",
-- CountrySelectListener) have code 100 (City.statesCode); a city's code is its state's id.
INSERT INTO cities (id, name, code, prePhone) VALUES
 (1, ' ایران', 0, '+98'),
 (2, ' افغانستان', 0, '+93'),
 (3, ' عراق', 0, '+964'),
 (4, ' ترکیه', 0, '+90'),
 (5, ' امارات متحده عربی', 0, '+971'),
 (101, 'تهران', 100, '021'),
 (102, 'اصفهان', 100, '031'),
 (103, 'خراسان رضوی', 100, '051'),
 (104, 'فارس', 100, '071'),
 (105, 'آذربایجان شرقی', 100, '041'),
 (201, 'تهران', 101, '021'),
 (202, 'ری', 101, '021'),
 (203, 'شمیرانات', 101, '021'),
 (204, 'اسلامشهر', 101, '021'),
 (211, 'اصفهان', 102, '031'),
 (212, 'کاشان', 102, '031'),
 (213, 'نجف‌آباد', 102, '031'),
 (221, 'مشهد', 103, '051'),
 (222, 'نیشابور', 103, '051'),
 (223, 'سبزوار', 103, '051'),
 (231, 'شیراز', 104, '071'),
 (232, 'مرودشت', 104, '071'),
 (233, 'کازرون', 104, '071'),
 (241, 'تبریز', 105, '041'),
 (242, 'مراغه', 105, '041'),
 (243, 'مرند', 105, '041');

-- station: map places (OsmMap), longitude and latitude in degrees.
INSERT INTO station (lon, lat, name) VALUES
 ('51.3380', '35.6997', 'میدان آزادی'),
 ('51.4336', '35.8046', 'میدان تجریش'),
 ('51.3890', '35.6892', 'تهران'),
 ('50.9391', '35.8400', 'کرج'),
 ('50.8746', '34.6416', 'قم'),
 ('51.6660', '32.6539', 'اصفهان'),
 ('59.6168', '36.2605', 'مشهد'),
 ('52.5837', '29.5918', 'شیراز'),
 ('46.2919', '38.0800', 'تبریز'),
 ('49.5832', '37.2808', 'رشت'),
 ('48.6706', '31.3183', 'اهواز'),
 ('47.0650', '34.3142', 'کرمانشاه');

-- dictionary: weather condition words; key is the English text in lower case (DictionaryStore.getTranslation),
-- lang0 Persian, lang1 Arabic, lang2 English.
INSERT INTO dictionary (key, lang0, lang1, lang2) VALUES
 ('sunny', 'آفتابی', 'مشمس', 'Sunny'),
 ('mostly sunny', 'بیشتر آفتابی', 'مشمس في الغالب', 'Mostly Sunny'),
 ('clear', 'صاف', 'صافٍ', 'Clear'),
 ('fair', 'نسبتاً صاف', 'صحو', 'Fair'),
 ('cloudy', 'ابری', 'غائم', 'Cloudy'),
 ('partly cloudy', 'نیمه ابری', 'غائم جزئياً', 'Partly Cloudy'),
 ('mostly cloudy', 'بیشتر ابری', 'غائم في الغالب', 'Mostly Cloudy'),
 ('rain', 'باران', 'مطر', 'Rain'),
 ('showers', 'رگبار', 'زخات مطر', 'Showers'),
 ('scattered showers', 'رگبارهای پراکنده', 'زخات متفرقة', 'Scattered Showers'),
 ('drizzle', 'نم‌نم باران', 'رذاذ', 'Drizzle'),
 ('thunderstorms', 'رعد و برق', 'عواصف رعدية', 'Thunderstorms'),
 ('scattered thunderstorms', 'رعد و برق پراکنده', 'عواصف رعدية متفرقة', 'Scattered Thunderstorms'),
 ('snow', 'برف', 'ثلج', 'Snow'),
 ('sleet', 'برف و باران', 'مطر متجمد', 'Sleet'),
 ('fog', 'مه', 'ضباب', 'Fog'),
 ('haze', 'مه رقیق', 'ضباب خفيف', 'Haze'),
 ('dust', 'گرد و غبار', 'غبار', 'Dust'),
 ('windy', 'وزش باد', 'عاصف', 'Windy'),
 ('hot', 'گرم', 'حار', 'Hot'),
 ('cold', 'سرد', 'بارد', 'Cold'),
 ('light', 'سبک', 'خفيف', 'Light'),
 ('heavy', 'شدید', 'غزير', 'Heavy'),
 ('partly', 'نیمه', 'جزئياً', 'Partly'),
 ('mostly', 'بیشتر', 'في الغالب', 'Mostly'),
 ('scattered', 'پراکنده', 'متفرقة', 'Scattered');
