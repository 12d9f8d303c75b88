/*
 * Contract for two login flags and an app-open timestamp, implemented by SharedAppPreferences.
 */
package com.core.app.repository.prefs;

public interface AppPreferences {

    boolean isInstaLoggedIn();

    long getOpenAppTime();

    void setFacebookLoggedIn(boolean isLoggedIn);

    void setInstaLoggedIn(boolean isLoggedIn);

    void saveOpenAppTime();

}
