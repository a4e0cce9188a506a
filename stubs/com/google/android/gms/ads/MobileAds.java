// Stand-in for Google Mobile Ads (AdMob): never fills, so the app takes its no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Ignores both arguments and sets nothing up.
     */
    public static void initialize(Context context, String appId) {
    }
}
