// Replacement for the cache of the maker's core library (com.fineboost.core.plugin, not served by any registry):
// a key-value store over SharedPreferences. Every value is kept as text, so a value the online info
// stores as a string ("1") reads back through getInt as well as through getString.
package com.fineboost.core.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public class Cache {
    private final SharedPreferences prefs;

    public Cache(Context context) {
        prefs = context.getSharedPreferences("fineboost_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = getString(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
