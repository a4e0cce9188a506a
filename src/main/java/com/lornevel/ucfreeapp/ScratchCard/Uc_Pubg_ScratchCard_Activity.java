/*
 * Runs a scratch card screen that puts a random number from 1 to 10 under a ScratchCard overlay
 * and, once more than 30 percent of it is scratched, offers that number as points in a dialog.
 * Redeeming adds the number to the total kept by PrefManager and refreshes the coin label.
 * Cancelling may show a Facebook interstitial after a two-second loader, with a StartApp
 * interstitial as the fallback. When login_const.is_Ads_Active is set, a Facebook native ad is
 * requested, and its error callback switches to a StartApp native ad shown in a separate layout.
 * The dialog, interstitial, loader and ad_id fields are shared between the scratch, button and ad
 * listener callbacks.
 */
package com.lornevel.ucfreeapp.ScratchCard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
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
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.Uc_Pubg_MainActivity;
import com.lornevel.ucfreeapp.login_const;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Uc_Pubg_ScratchCard_Activity extends AppCompatActivity {

    /**
     * Overlay covering prizeText; hidden once the scratched share passes the reveal threshold.
     */
    private ScratchCard mScratchCard;

    private ImageView button_leave, image_banner;

    private LinearLayout mScratchCard1;


    /**
     * prizeText holds the hidden prize, and its text is parsed back to an integer at reveal, so it
     * must contain only digits; total_coins shows "UC : " plus the stored total.
     */
    private TextView prizeText, scratchquota, total_coins;

    private TextView txReload;
    private boolean isChecked;
    int  counter=0;
    private LinearLayout adView;

    private TextView txtFreeApp;
    private ImageView imgFreeApp;
    private RelativeLayout loader;
    private String pointsText;


    /**
     * Set to 0 by the cancel button; onInterstitialDismissed closes the reward dialog only while
     * it is 0.
     */
    private int ad_id;


    private LinearLayout nativeAdContainer;

    /**
     * First ad from the latest successful StartApp load, used by startnativeclick; null until such
     * a load.
     */
    private NativeAdDetails nativeAdDetails;

    private LinearLayout ll_nativead_container,ll_native;
    /**
     * Prize parsed at reveal and later added to the stored total if the user redeems.
     */
    private   int newpoint;
    /**
     * Built during field initialization with this activity as context, before onCreate runs.
     */
    private StartAppNativeAd startAppNativeAd=new StartAppNativeAd(this);
    /**
     * Reward dialog from the latest reveal; both the cancel path and the interstitial dismissal
     * close it.
     */
    private Dialog dialog;

    private NativeAd nativeAd;

    /**
     * Assigned in onCreate whether or not ads are active, so onDestroy calls destroy on it without
     * a null check.
     */
    private InterstitialAd interstitialAd;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The native ad exists only when ads were active at creation; the interstitial always does.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Hides the StartApp layout, shows the Facebook container and starts an asynchronous load; the
     * layout is filled only in onAdLoaded, and onError falls back to StartApp while ads stay
     * active.
     */
    private void showFBNativeAd(){
        ll_native.setVisibility(View.GONE);
        ll_nativead_container.setVisibility(View.VISIBLE);
        nativeAd =new NativeAd(Uc_Pubg_ScratchCard_Activity.this, login_const.Native_Fb());

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if(login_const.is_Ads_Active)
                    showStartAppNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Unbinds the ad from any earlier view before it is registered again with the new
                // one.
                if (nativeAd.isAdLoaded()) {
                    nativeAd.unregisterView();
                }


                nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(Uc_Pubg_ScratchCard_Activity.this);
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                // Each successful load appends another inflated ad_unit; the container is not
                // cleared first.
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Uc_Pubg_ScratchCard_Activity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Ties media, icon and impressions to adView; only the title and call-to-action
                // views respond to clicks.
                nativeAd.registerViewForInteraction(
                        adView, nativeAdMedia, nativeAdIcon, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Forwards a tap to the StartApp ad shown in ll_native; before any ad is received it does
     * nothing.
     */
    public void startnativeclick(View v) {
        if (nativeAdDetails != null) {
            nativeAdDetails.sendClick(this);
        }
    }


    /**
     * Requests StartApp native ads with bitmaps fetched automatically; success fills ll_native
     * from the first ad and reports an impression, failure hides ll_native and shows the Facebook
     * container instead.
     */
    private void showStartAppNative(){
        AdEventListener adEventListener = new AdEventListener()
        {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ll_native.setVisibility(View.VISIBLE);
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();    // get NativeAds list
                // An empty list leaves nativeAdDetails unchanged, which is null if no earlier
                // StartApp load succeeded.
                if (nativeAds.size() > 0){
                    nativeAdDetails = nativeAds.get(0);
                }
                if (nativeAdDetails != null) {
                    nativeAdDetails.sendImpression(Uc_Pubg_ScratchCard_Activity.this);

                    // Both views are looked up in onCreate before any ad request starts, so these
                    // checks pass once the activity is created.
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
                ll_nativead_container.setVisibility(View.VISIBLE);
                ll_native.setVisibility(View.GONE);
                Log.e("MyApplication", "Error while loading Ad");
            }
        };

        // Three ads are requested, but only the first in the returned list is displayed.
        int numberOfAds = 3;

        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(numberOfAds)                // Load 3 Native Ads.
                .setAutoBitmapDownload(true)              //  retrieve  Bitmaps automatically, so you can get them through the NativeAdDetails object
                .setPrimaryImageSize(3);
        startAppNativeAd.loadAd(nativeAdPreferences,adEventListener);
    }
    PrefManager prefManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchcard__main);

        // Sets fullscreen mode after the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // initialize must run before getTotalCoins is read on the next lines.
        prefManager =new PrefManager(this);
        prefManager.initialize();

        total_coins=(TextView)findViewById(R.id.total_coins1);
        total_coins.setText("UC : "+prefManager.getTotalCoins());

        prizeText = (TextView) findViewById(R.id.textView);

        txReload = (TextView) findViewById(R.id.txReload);

        button_leave = (ImageView) findViewById(R.id.button_leave);
        button_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main activity without finishing this one, so this screen stays on the
                // back stack.
                startActivity(new Intent(Uc_Pubg_ScratchCard_Activity.this,Uc_Pubg_MainActivity.class));

            }
        });

        // This must run after prizeText is looked up, because loadRandomNumber writes into it.
        loadRandomNumber();
        ll_native=(LinearLayout)findViewById(R.id.ll_native);
        ll_native.setVisibility(View.GONE);
        imgFreeApp=(ImageView) findViewById(R.id.imgFreeApp);
        txtFreeApp=(TextView) findViewById(R.id.txtFreeApp);

        ll_nativead_container=(LinearLayout) findViewById(R.id.ll_nativead_container);
        ll_nativead_container.setVisibility(View.GONE);
        // Only the Facebook native ad is requested here; StartApp is reached only through its
        // error callback.
        if (login_const.is_Ads_Active)
            showFBNativeAd();


        mScratchCard = (ScratchCard) findViewById(R.id.scratchCard);

        mScratchCard1 = (LinearLayout) findViewById(R.id.scratchCard1);

        loader = (RelativeLayout)findViewById(R.id.rvloader);

        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // The reveal happens only above 30 percent, for example 0.25 is ignored and 0.31
                // hides the card and opens the dialog.
                if (visiblePercent > 0.3f) {
                    mScratchCard.setVisibility(View.GONE);
                    pointsText = prizeText.getText().toString();



                    // Reads back the digits written by loadRandomNumber, for example "7" gives 7.
                    newpoint=Integer.parseInt(pointsText);
                    dialog=new Dialog(Uc_Pubg_ScratchCard_Activity.this);
                    dialog.setContentView(R.layout.demo_dialog);
                    dialog.getWindow().setBackgroundDrawable(new
                            ColorDrawable(Color.TRANSPARENT));
                    // Touching outside does not close the dialog, so it ends only through a button
                    // or the interstitial path.
                    dialog.setCanceledOnTouchOutside(false);
                    TextView desc=(TextView) dialog.findViewById(R.id.desc);
                    Button btnCancel=(Button) dialog.findViewById(R.id.cancel_btn);
                    Button btnredeem=(Button) dialog.findViewById(R.id.reedem_btn);
                    desc.setText("You Have Won "+newpoint+" Point");
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks this path so the interstitial dismissal callback also closes
                            // the reward dialog.
                            ad_id=0;
                            // With an interstitial ready, the loader shows for 2000 ms and
                            // readiness is checked again before showing it. If it is still ready,
                            // the dialog stays open until onInterstitialDismissed. Otherwise the
                            // dialog closes and a StartApp interstitial is shown when OTHER_AD_ID1
                            // is not empty. The cancel path never adds points.
                            if(interstitialAd.isAdLoaded()) {
                                loader.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                            loader.setVisibility(View.GONE);
                                        }else{
                                            loader.setVisibility(View.GONE);
                                            dialog.dismiss();
                                            if(!login_const.OTHER_AD_ID1.equalsIgnoreCase("")){
                                                StartAppAd.showAd(Uc_Pubg_ScratchCard_Activity.this);
                                            }
                                        }
                                    }
                                }, 2000L);
                            } else{
                                // No interstitial is ready, so the dialog just closes without
                                // awarding points.
                                dialog.dismiss();

                            }
                        }
                    });
                    btnredeem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Adds the prize to the stored total and refreshes the label from the
                            // store, then calls scratch_update before closing the dialog.
                            prefManager.increaseCoins(newpoint);

                            total_coins.setText("UC : "+prefManager.getTotalCoins());

                            prefManager.scratch_update();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });


        txReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // The listener is attached after loadAd, inside a try block that ignores any exception
        // from setting it.
        interstitialAd= new InterstitialAd(this, login_const.Fb_INTRESTITIAL());
        if(login_const.is_Ads_Active) {
            interstitialAd.loadAd();

            try{
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }


                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Closes the dialog and hides the loader only for the cancel path, then
                        // loads a fresh interstitial so a later cancel can show one.
                        if(ad_id==0) {
                            loader.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                        interstitialAd.loadAd();
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }catch (Exception e){

            }
        }
    }
    /**
     * Returns false at once when offline and shows a non-cancelable dialog; RETRY runs this check
     * again, so the dialog reappears until a connection exists.
     */
    private boolean checkInternet() {
        if (isConnected()) {
            return true;
        } else {
            new AlertDialog.Builder(this).setMessage("").setCancelable(false)
                    .setTitle("Seems like you are offline. Please connect to Internet.")
                    .setPositiveButton("RETRY", new InternetRetryListener()).show();
            return false;
        }
    }

    /**
     * A network that is still connecting counts as connected; no active network gives false.
     */
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * nextInt(10) yields 0 to 9, so the prize is 1 to 10, for example 0 gives "1" and 9 gives
     * "10".
     */
    private void loadRandomNumber() {
        Random random = new Random();
        String randomNumber = String.valueOf(random.nextInt(10) + 1);
        prizeText.setText(randomNumber);

    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the main activity is started and the coin
        // label is refreshed from the store.
        super.onBackPressed();
        startActivity(new Intent(Uc_Pubg_ScratchCard_Activity.this,Uc_Pubg_MainActivity.class));
        total_coins.setText("UC : "+prefManager.getTotalCoins());
    }

    /**
     * Retry button handler for the offline dialog, which simply repeats checkInternet.
     */
    class InternetRetryListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            checkInternet();
        }
    }
}
