/*
 * Starts the Mobile Ads SDK once, when the app process is created, and reports when it is ready to
 * AdInitListener.instance.
 */
package limitless.tweetdeleter;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import app.startup.AdInitListener;

public class ApplicationLoader extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AdInitListener.instance);
    }
}
