// Stand-in for the StartApp SDK: never fills, so the app takes its no-ad path.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /**
     * Does nothing, unlike the SDK, which displays an ad.
     */
    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }
}
