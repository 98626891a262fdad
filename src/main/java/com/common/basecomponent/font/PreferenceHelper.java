/*
 * Reads and writes typed values in SharedPreferences through one cached helper per file name, with
 * the null name standing for the default preferences. Each get or put resolves the
 * SharedPreferences from the application context at call time. The Java type of the default or
 * value picks the typed getter or putter, and any other type is stored and read as its toString
 * text.
 */
package com.common.basecomponent.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.common.basecomponent.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 读写
 * <p>getInstance() 用应用默认的 SharedPreferences，getInstance(name) 用名为 name 的文件。get 按默认值的类型
 * （Boolean、Integer、Long、Float、String）读取，调用方再强转。</p>
 */
public class PreferenceHelper {

    /**
     * Holds one helper per file name, and HashMap accepts the null key used for the default
     * preferences. Access goes only through the synchronized getInstance.
     */
    private static final Map<String, PreferenceHelper> instances = new HashMap<>();

    /**
     * File name, or null for the app's default preferences.
     */
    private final String name;

    private PreferenceHelper(String name) {
        this.name = name;
    }

    public static PreferenceHelper getInstance() {
        return getInstance(null);
    }

    public static synchronized PreferenceHelper getInstance(String name) {
        // Creates the helper on first use and caches it, so later calls with the same name return
        // the same object.
        PreferenceHelper helper = instances.get(name);
        if (helper == null) {
            helper = new PreferenceHelper(name);
            instances.put(name, helper);
        }
        return helper;
    }

    /**
     * Looked up on every call rather than stored, so the helper holds no Context.
     */
    private SharedPreferences prefs() {
        Context app = BaseApplication.get();
        return name == null ? PreferenceManager.getDefaultSharedPreferences(app)
                : app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The default's type picks the getter, so get("count", 0) returns an Integer. If the key was
     * stored with a different type, SharedPreferences throws ClassCastException.
     */
    public Object get(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Unmatched types such as Double, and a null default, fall through to a string read, so
        // get("k", 1.5) returns a String.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Mirrors get: unmatched types are written as their toString text, so they must be
            // read back with a non-primitive default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following get on the same file sees the new value.
        editor.apply();
    }
}
