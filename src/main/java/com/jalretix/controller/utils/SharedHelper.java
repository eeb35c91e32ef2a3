/*
 * Wraps one app-private SharedPreferences file, chosen by name at construction (SHARED_NAME_CONFIG
 * or SHARED_NAME_FREE_HOIST are the names offered), with typed setters and getters. Each setter
 * opens its own editor, writes one key and saves it at once. Each getter returns the stored value,
 * or the caller's default when the key is absent.
 */
package com.jalretix.controller.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SharedHelper {
    private final static String TAG = SharedHelper.class.toString();
    public static final String SHARED_NAME_CONFIG       = "config";
    public static final String SHARED_NAME_FREE_HOIST   = "free_hoist";

    private final SharedPreferences sharedPreferences;

    public SharedHelper(Context context, String sharedName) {
        sharedPreferences = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
    }

    public void setString(String key, String val) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, val);
        edit.apply();
        edit.commit();
    }

    public String getString(String key, String defaultVal) {
        return sharedPreferences.getString(key, defaultVal);
    }

    public void setBoolean(String key, boolean val) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, val);
        edit.apply();
        edit.commit();
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return sharedPreferences.getBoolean(key, defaultVal);
    }

    /**
     * Stores the list as a string set, so duplicates are dropped and order is lost: ["a","b","a"]
     * comes back as two entries in no fixed order.
     */
    public void setArray(String key, ArrayList<String> vals) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Set<String> set = new HashSet<>(vals);
        Log.d("setArray", set.toString());
        edit.putStringSet(key, set);
        edit.apply();
        edit.commit();
    }

    /**
     * defaultVals must be non-null because it is copied into a HashSet even when the key exists.
     * Default lists are de-duplicated the same way as stored ones.
     */
    public ArrayList<String> getArray(String key, ArrayList<String> defaultVals) {
        Set<String> strings = sharedPreferences.getStringSet(key, new HashSet<>(defaultVals));
        // Copies the set into a new list, so callers never hold the set that the preferences
        // returned.
        return new ArrayList<>(strings);
    }
}
