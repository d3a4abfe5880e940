/*
 * Stores values by key in one private SharedPreferences file. Several alias methods all pass
 * through put or the typed getters. Writes go through apply, so they persist in the background.
 * init must run before any put or get, because prefs is null until then. A read of the wrong type
 * returns the default, except getString, which renders any stored value as text.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's key-value store over one SharedPreferences file. Booleans, numbers and strings keep their
 * type; any other object is kept as its Gson JSON and read back with {@link #getObject}.
 * Both the plain names (putString, getBoolean) and the MMKV-style ones (encode, decodeInt) are used.
 */
public final class KeyValueStore {

    /**
     * The single instance serves both get() and getInstance().
     */
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private static final Gson GSON = new Gson();

    /**
     * Set only by init, and later calls to init replace it.
     */
    private SharedPreferences prefs;

    private KeyValueStore() {
    }

    public static KeyValueStore get() {
        return INSTANCE;
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    /**
     * Any context works here, because SharedPreferences are per app.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    /**
     * The runtime type chooses the storage type. For example, put("n", 5L) stores a long, so
     * getInt("n", 0) later gives 0.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null value removes the key, so getters give their defaults afterwards.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Any other object, including a Double, is stored as its JSON text.
            editor.putString(key, GSON.toJson(value));
        }
        // apply returns before the disk write, but reads in this process see the new value at
        // once.
        editor.apply();
    }

    /** The boolean stored under key, false when absent. */
    public boolean get(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // A stored string "true" is not a Boolean, so the default is returned.
        Object value = prefs.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** The value stored under key as text, "" when absent; never null. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object value = prefs.getAll().get(key);
        // Converts whatever is stored. For example, a stored int 7 reads as "7" and a boolean as
        // "true".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = prefs.getAll().get(key);
        // A Long stored under key returns the default, even when its value would fit in an int.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    /** The object stored under key as JSON, or null when absent. */
    public <T> T getObject(String key, Class<T> type) {
        // Reads with a null default, so a missing key is told apart from an empty string.
        String json = getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public boolean decodeBool(String key) {
        return getBoolean(key, false);
    }

    public int decodeInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public String decodeString(String key) {
        return getString(key);
    }

    public void encode(String key, int value) {
        put(key, value);
    }

    public void encode(String key, String value) {
        put(key, value);
    }
}
