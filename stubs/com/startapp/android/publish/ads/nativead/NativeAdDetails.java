// Stand-in for the StartApp SDK: never fills, so the app takes its no-ad path.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
    String getTitle();
    Bitmap getImageBitmap();
    void sendImpression(Context context);
    void sendClick(Context context);
}
