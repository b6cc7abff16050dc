/*
 * Opens the app's private SharedPreferences file and, on request, an editor. openEditor must run
 * before editor is used, and each call replaces it with a fresh one.
 */
package app.twitter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences: "ProVersion", "useFilter" and "delayDelete" live here.
 */
public class AppPreferences {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("limitless.tweetdeleter.share.pref", 0);
    }

    public void openEditor() {
        editor = preferences.edit();
    }
}
