/*
 * Sets up app-wide state once the process starts, initializing and loading unit preferences and
 * caching the application context, default SharedPreferences and a purchase flag in static fields
 * that other code can read.
 */
package com.fa.altimeter.barometer.altitude.pressure.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fa.altimeter.barometer.altitude.pressure.prefs.UnitPrefs;

public class App extends Application {

    public static Context appContext;
    public static SharedPreferences preferences;
    public static boolean inAppPurchased;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        UnitPrefs.init(appContext);
        UnitPrefs.load(appContext);
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Read only once at startup, and false when the key has never been stored.
        inAppPurchased = preferences.getBoolean("is_in_app_purchased",false);
    }
}
