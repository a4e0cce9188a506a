// Stand-in for the StartApp SDK: never fills, so the app takes its no-ad path.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Does nothing; the SDK initialises itself with appId.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
