// Stand-in for Google Mobile Ads (AdMob): never fills, so the app takes its no-ad path.
package com.google.android.gms.ads;

public class InterstitialAd {
    /**
     * Ignores the request and notifies no listener.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
