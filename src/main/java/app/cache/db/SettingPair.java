package app.cache.db;

/**
 * Mutable key/value pair that saveAll writes as one settings row.
 */
public class SettingPair {

    public String key;
    public String value;

    public SettingPair() {
    }

    public SettingPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
