// Stand-in for AdMob's interstitial ad (Play services ads are not served here): loading does
// nothing, so it is never loaded and there is never anything to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * No ad unit ID required, unlike AdMob.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
