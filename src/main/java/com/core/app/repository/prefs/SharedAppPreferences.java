/*
 * Stores AppPreferences in a SharedPreferences file named by appName. Every write goes through
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.core.app.repository.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedAppPreferences implements AppPreferences {

    private final SharedPreferences prefs;

    public SharedAppPreferences(Context context, String appName) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isInstaLoggedIn() {
        return prefs.getBoolean("PREF_LOGIN_INSTA", false);
    }

    @Override
    public long getOpenAppTime() {
        // Returns 0 when no time has been saved.
        return prefs.getLong("PREF_OPEN_APP", 0);
    }

    @Override
    public void setFacebookLoggedIn(boolean isLoggedIn) {
        prefs.edit().putBoolean("PREF_LOGIN_FACEBOOK", isLoggedIn).apply();
    }

    @Override
    public void setInstaLoggedIn(boolean isLoggedIn) {
        prefs.edit().putBoolean("PREF_LOGIN_INSTA", isLoggedIn).apply();
    }

    // Stores the first launch time only once.
    @Override
    public void saveOpenAppTime() {
        // The default of 0 makes the first call store System.currentTimeMillis(); once a positive
        // time exists, later calls write nothing.
        if (getOpenAppTime() <= 0) {
            prefs.edit().putLong("PREF_OPEN_APP", System.currentTimeMillis()).apply();
        }
    }
}
