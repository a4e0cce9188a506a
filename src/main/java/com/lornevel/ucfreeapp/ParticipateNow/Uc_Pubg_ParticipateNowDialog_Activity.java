/*
 * Shows a full-screen result screen after a participation attempt and fills an ad slot beside it.
 * A string extra picks either the success panel or the already-participated panel. When ads are
 * active, onCreate starts a Facebook native ad load. If that load fails, its error callback falls
 * back to a StartApp native load, whose first ad fills the image and title views and backs the
 * startnativeclick handler. The back icon, both buttons and the back key all lead to
 * Uc_Pubg_ParticipateNow_Activity, and onDestroy releases the Facebook ad if one was created.
 */
package com.lornevel.ucfreeapp.ParticipateNow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.login_const;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class Uc_Pubg_ParticipateNowDialog_Activity extends AppCompatActivity {

    private Button nextButton;
    /**
     * Read once in onCreate from the extra keyed "successfully participated" and compared
     * case-insensitively against that same text to choose which panel to show.
     */
    private String participant_data;
    private LinearLayout winPopUp,winPopUp_alreadyparticipant;
    private ImageView iconback;
    private Dialog dialog;
    private InterstitialAd interstitialAd;

    private Button nextButton1;
    private LinearLayout ll_native, ll_nativead_container;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    private ImageView imgFreeApp;
    private TextView txtFreeApp;
    private RelativeLayout loader;
    /**
     * Built during construction, before onCreate runs; every showStartAppNative call reuses this
     * one instance and reads its results through getNativeAds.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Holds the first ad of the most recent non-empty StartApp result; it stays null until one
     * arrives, which makes startnativeclick a no-op until then.
     */
    private NativeAdDetails nativeAdDetails;


    /**
     * The container visibility is switched before the load starts, so the Facebook area is visible
     * while loading and stays visible even if nothing is added. The listener callbacks run later:
     * onAdLoaded builds the ad view and onError hands over to StartApp.
     */
    private void showFBNativeAd() {
        ll_native.setVisibility(View.GONE);
        ll_nativead_container.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(this, login_const.Native_Fb());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to StartApp native ads
                if (login_const.is_Ads_Active) {
                    showStartAppNative();
                }


            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Drops any view registration the ad still holds before the new layout is
                // registered below.
                if (nativeAd.isAdLoaded()) {
                    nativeAd.unregisterView();
                }

                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

                LayoutInflater inflater = LayoutInflater.from(Uc_Pubg_ParticipateNowDialog_Activity.this);
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                // The inflated unit is appended rather than replacing earlier children, so each
                // onAdLoaded call adds one more ad_unit, and likewise one more AdChoicesView
                // below.
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Add adChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Uc_Pubg_ParticipateNowDialog_Activity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are registered as clickable; the
                // media view and icon are passed separately so the SDK can render into them.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Takes a View so it can serve as a click handler; it forwards the click to the stored
     * StartApp ad.
     */
    public void startnativeclick(View view) {

        if (nativeAdDetails != null) {
            nativeAdDetails.sendClick(this);

        }
    }

    /**
     * Reached only from the Facebook error callback, and only while ads are active; the request
     * asks for up to three ads, but only the first is ever used.
     */
    private void showStartAppNative() {
        AdEventListener adEventListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                // The StartApp row becomes visible as soon as this callback fires, before it is
                // known whether any ad details are available.
                ll_native.setVisibility(View.VISIBLE);

                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list

                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);  // get NativeAdDetails object
                }
                // If the list is empty, nativeAdDetails keeps whatever it held before, so an ad
                // from an earlier load can be shown again.
                if (nativeAdDetails != null) {
                    // An impression is reported on every successful callback with non-null
                    // details, including when a previously stored ad is reused.
                    nativeAdDetails.sendImpression(Uc_Pubg_ParticipateNowDialog_Activity.this);
                    // The image and title are only filled when both views were found in the
                    // layout.
                    if (imgFreeApp != null && txtFreeApp != null) {
                        imgFreeApp.setEnabled(true);
                        txtFreeApp.setEnabled(true);
                        imgFreeApp.setImageBitmap(nativeAdDetails.getImageBitmap());
                        txtFreeApp.setText(nativeAdDetails.getTitle());


                    }

                }

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // Reverts to the state showFBNativeAd set before loading: StartApp row hidden,
                // Facebook container shown.
                ll_native.setVisibility(View.GONE);
                ll_nativead_container.setVisibility(View.VISIBLE);

                Log.e("MyApplication", "Error while loading Ad");
            }
        };

        // Request native ads
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(3)                      // Load 3 Native Ads
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(3);

        // Asynchronous: this returns at once, and one of the two listener methods runs when the
        // request completes.
        startAppNativeAd.loadAd(
                nativeAdPreferences,
                adEventListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_now_dialog);
        // Hides the status bar so the popup covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Precondition: the launching Intent must carry extras. getString returns null for a
        // missing key, which would make the equalsIgnoreCase check below throw.
        Bundle extra = getIntent().getExtras();
         participant_data = extra.getString("successfully participated");

        winPopUp = (LinearLayout) findViewById(R.id.winPopUp);
        winPopUp_alreadyparticipant = (LinearLayout) findViewById(R.id.winPopUp_alreadyparticipant);
        iconback=(ImageView) findViewById(R.id.iconback);
        nextButton = (Button) findViewById(R.id.nextButton);
        nextButton1 = (Button) findViewById(R.id.nextButton1);
        ll_native = findViewById(R.id.ll_native);
        // Both ad areas start hidden and only become visible through the ad load callbacks, so
        // neither shows when ads are inactive.
        ll_native.setVisibility(View.GONE);
        imgFreeApp = findViewById(R.id.imgFreeApp);
        txtFreeApp = findViewById(R.id.txtFreeApp);
        ll_nativead_container = findViewById(R.id.ll_nativead_container);
        ll_nativead_container.setVisibility(View.GONE);

        if (login_const.is_Ads_Active) {
            showFBNativeAd();
        }

        // Back icon, both buttons and the back key all open Uc_Pubg_ParticipateNow_Activity and
        // finish this one, so it does not stay on the back stack.
        iconback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Uc_Pubg_ParticipateNowDialog_Activity.this, Uc_Pubg_ParticipateNow_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Uc_Pubg_ParticipateNowDialog_Activity.this, Uc_Pubg_ParticipateNow_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        nextButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Uc_Pubg_ParticipateNowDialog_Activity.this, Uc_Pubg_ParticipateNow_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        // Matching ignores case, so "Successfully Participated" shows winPopUp; any other text
        // shows the already-participated panel instead.
        if (participant_data.equalsIgnoreCase("successfully participated")) {
            winPopUp.setVisibility(View.VISIBLE);
            winPopUp_alreadyparticipant.setVisibility(View.GONE);

        } else {
            winPopUp_alreadyparticipant.setVisibility(View.VISIBLE);
            winPopUp.setVisibility(View.GONE);
        }
    }

    /**
     * super is not called: the back key opens the participate screen and closes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Uc_Pubg_ParticipateNowDialog_Activity.this, Uc_Pubg_ParticipateNow_Activity.class);

        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The native ad exists only when ads were active at creation.
        if (nativeAd != null) {
            // Releases the Facebook ad's resources before the activity is torn down.
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
