/*
 * Base for screens that show ads unless the "ProVersion" preference is true. onCreate creates the
 * AppPreferences that both ad methods read, so they may only be called after it; with the flag
 * unset, the default false lets ads through.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import limitless.deletetweet.R;

import app.twitter.AppPreferences;

public abstract class BaseActivity extends AppCompatActivity {
    public AppPreferences preferences;

    public void showInterstitialAd() {
        if (preferences.preferences.getBoolean("ProVersion", false)) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Each non-Pro call builds a new interstitial that displays itself as soon as its
                // load succeeds.
                interstitialAd.show();
            }
        });

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadBannerAd(AdView bannerAd) {
        if (preferences.preferences.getBoolean("ProVersion", false)) {
            // Pro users get the banner view removed from layout instead of a load request.
            bannerAd.setVisibility(View.GONE);
        } else {
            bannerAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new AppPreferences(this);
    }
}
