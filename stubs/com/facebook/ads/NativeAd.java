// Stand-in for the Facebook Audience Network SDK: never fills, so the app takes its no-ad path.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(NativeAd.this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }

    /**
     * These getters return null, where the SDK returns the loaded ad's text.
     */
    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * Registers nothing, so no impressions or clicks are tracked.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView, List<View> clickableViews) {
    }
}
