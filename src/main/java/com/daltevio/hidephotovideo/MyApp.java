/*
 * Application subclass that creates one shared-preferences wrapper as soon as the base context is
 * attached, so any code can reach stored strings through the static MyApp.prefs without holding a
 * Context.
 */
package com.daltevio.hidephotovideo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application class. Sets up {@link #prefs}, the store of app-wide values such as "mylanguage",
 * before any activity, receiver or service is made.
 */
public class MyApp extends Application {
    /**
     * Written once in attachBaseContext and read statically afterwards; it is null for code
     * running before that point.
     */
    public static Prefs prefs;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before any component is made: a receiver reads it as soon as it is created.
        prefs = new Prefs(base);
    }

    /**
     * String values kept in the "MyApp" shared preferences file. A missing key reads as null.
     */
    public static class Prefs {
        private final SharedPreferences sharedPreferences;

        Prefs(Context context) {
            sharedPreferences = context.getSharedPreferences("MyApp", Context.MODE_PRIVATE);
        }

        public String getString(String key) {
            return sharedPreferences.getString(key, null);
        }

        public void putString(String key, String value) {
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // read right after sees the new value.
            sharedPreferences.edit().putString(key, value).apply();
        }
    }
}
