/* Stand-in for Google Mobile Ads, which no registry here serves: just the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Loads a blank test ad at once; show() shows nothing.
 */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once on the caller's thread, unlike the real class, which loads over the
     * network and reports later; show() here displays nothing and never leads to onAdClosed.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
    }
}
