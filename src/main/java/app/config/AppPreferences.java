/*
 * Reads settings from one private SharedPreferences file, taking each value from getAll and
 * checking its type. A key stored with another type therefore answers the caller's default instead
 * of throwing. Writes use apply, which updates memory at once and writes to disk in the
 * background. String sets are copied both on reading and on writing.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.util.StringCrypt;
import org.bitspark.android.SpkApplication;

/**
 * The app's settings, kept in the preferences file that VodFragment.initLayouts opens itself. One
 * key may hold a value of another type: such a read answers the default.
 */
public class AppPreferences {
    public static long serverTimeOffset = 0;

    private static SharedPreferences prefs() {
        return SpkApplication.getInstance().getSharedPreferences(StringCrypt.decode(""), Context.MODE_PRIVATE);
    }

    private static Object read(String key) {
        // getAll sidesteps the ClassCastException that typed getters throw on a type mismatch. A
        // missing key gives null, which fails every instanceof check below.
        return prefs().getAll().get(key);
    }

    public static int getInt(String key, int def) {
        Object value = read(key);
        return value instanceof Integer ? (Integer) value : def;
    }

    public static String getString(String key, String def) {
        Object value = read(key);
        return value instanceof String ? (String) value : def;
    }

    public static boolean getBoolean(String key, boolean def) {
        Object value = read(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @SuppressWarnings("unchecked")
    public static Set<String> getStrings(String key, Set<String> def) {
        Object value = read(key);
        // Returns a copy, because the set held by SharedPreferences must not be changed by
        // callers.
        return value instanceof Set ? new HashSet<>((Set<String>) value) : def;
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putStrings(String key, Set<String> values) {
        // Copying lets the caller keep changing its own set without touching what is stored.
        prefs().edit().putStringSet(key, new HashSet<>(values)).apply();
    }
}
