// Stand-in for the ad service's interstitial: loadAd marks it loaded, show() shows nothing, logs
// that it was shown and clears loaded. No ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "ad stand-in shown: " + adUnitId);
        loaded = false;
    }
}
