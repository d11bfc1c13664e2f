/*
 * Wraps one private SharedPreferences file per name and caches the wrappers in a static map, so
 * repeated getInstance calls with the same name share one object. Each write chooses between
 * synchronous commit and asynchronous apply. AppUtils.app must be set before the first instance is
 * created.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;

/**
 * SharePreference工具类
 */
public class PrefsStore {
    public SharedPreferences prefs;
    public Gson gson;

    // 缓存
    public static SimpleArrayMap<String, PrefsStore> instances = new SimpleArrayMap<>();

    /**
     * 同一个xmlName，保证多处获取都是同一个对象
     */
    public static PrefsStore getInstance(String xmlName) {
        // On a miss a store is built and cached, so later calls with the same name return that
        // store.
        PrefsStore store = instances.get(xmlName);
        if (store == null) {
            store = new PrefsStore(xmlName);
            instances.put(xmlName, store);
        }
        return store;
    }

    public PrefsStore(String xmlName) {
        prefs = AppUtils.getApplication().getSharedPreferences(xmlName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value, boolean saveImmediately) {
        // commit writes to disk before returning; apply updates memory at once and persists in the
        // background.
        if (saveImmediately) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * The logged-in flag, stored under "isLogin".
     */
    public void setLoggedIn(boolean loggedIn) {
        // Always written asynchronously with apply.
        prefs.edit().putBoolean("isLogin", loggedIn).apply();
    }

    public void clearAll(boolean saveImmediately) {
        // Removes every key in this file only, not in other named stores.
        if (saveImmediately) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }
}
