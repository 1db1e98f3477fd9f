/*
 * Keeps the token and the latest version in the private SharedPreferences file user_prefs, each
 * under its own key. Setters write through an editor, and getters return null or 0 when nothing
 * has been stored yet.
 */
package com.cyrovex.data;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserPrefsImpl implements UserPrefs {
    private static final String USER_PREFS_FILE_NAME = "user_prefs";
    private static final String PREF_TOKEN = "user.token";
    private static final String APP_STORE_VERSION = "app.store.version";

    private final SharedPreferences mPrefs;

    @Inject
    public UserPrefsImpl(Context context) {
        // The application context is used so this singleton does not hold on to a caller's
        // shorter-lived context, such as an Activity.
        mPrefs = context.getApplicationContext()
                .getSharedPreferences(USER_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setToken(String token) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putString(PREF_TOKEN, token);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getToken already sees the new value.
        prefsEditor.apply();
    }

    @Override
    public String getToken() {
        return mPrefs.getString(PREF_TOKEN, null);
    }

    @Override
    public void setLatestVersion(int latestVersion) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putInt(APP_STORE_VERSION, latestVersion);
        prefsEditor.apply();
    }

    @Override
    public int getLatestVersion() {
        return mPrefs.getInt(APP_STORE_VERSION, 0);
    }
}
