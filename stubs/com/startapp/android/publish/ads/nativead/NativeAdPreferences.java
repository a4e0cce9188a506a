// Stand-in for the StartApp SDK: never fills, so the app takes its no-ad path.
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {
    /**
     * These setters ignore their arguments, which the SDK keeps for its ad request.
     */
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
