/*
 * Shows the outcome of a spin using the title, content and won flag passed as extras by the spin
 * screen, and offers a button that returns to the main screen. That return may be routed through
 * an interstitial: the button shows a loader, waits 2000 ms and shows the ad, and the ad's
 * dismissal listener then starts the main screen. If no ad is ready, the main screen opens at
 * once.
 */
package com.lornevel.ucfreeapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Uc_Pubg_spinwin_WinActivity extends AppCompatActivity {

    private TextView message, desc;
    private boolean won;
    private InterstitialAd interstitialAd;
    private String title, content;
    private int ad_id;

    private ImageView imageView;
    private Button cancel_btn;
    private RelativeLayout loader;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinwin_activity_win);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // Defaults to false when the extra is absent.
        won = getIntent().getBooleanExtra("bool", false);
        message = (TextView) findViewById(R.id.message);
        desc = (TextView) findViewById(R.id.desc);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        imageView = (ImageView) findViewById(R.id.happyimage);
        message.setText(title);
        desc.setText(content);
        if (won) {

        } else {

        }
        // Looked up here so that both the button handler and the dismissal listener can toggle it.
        loader = (RelativeLayout) findViewById(R.id.rvloader);


        // A fresh interstitial ID is drawn at random for each instance.
        interstitialAd = new InterstitialAd(this, login_const.Fb_INTRESTITIAL());
        if(login_const.is_Ads_Active) {
            interstitialAd.loadAd();


            try {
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
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Navigates when ad_id is 0, the value the cancel button sets before
                        // showing the ad; the ad is then reloaded so another one is ready.
                        if (ad_id == 0) {
                            loader.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_spinwin_WinActivity.this, Uc_Pubg_MainActivity.class));
                        }
                        interstitialAd.loadAd();

                    }
                });
            }catch (Exception ex){}
        }



        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the ad about to be shown came from this button, so closing it leads
                // to the main screen.
                ad_id = 0;
                if (interstitialAd.isAdLoaded()) {
                    loader.setVisibility(View.VISIBLE);
                    final Handler handlerpage = new Handler();
                    handlerpage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The ad may have stopped being ready during the delay; the fallback
                            // opens the main screen directly and adds a StartApp ad when
                            // OTHER_AD_ID1 is non-empty.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader.setVisibility(View.GONE);
                            } else {
                                //start new activity
                                loader.setVisibility(View.GONE);
                                startActivity(new Intent(Uc_Pubg_spinwin_WinActivity.this, Uc_Pubg_MainActivity.class));
                                if(!login_const.OTHER_AD_ID1.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_spinwin_WinActivity.this);
                                }
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(Uc_Pubg_spinwin_WinActivity.this, Uc_Pubg_MainActivity.class));


                }

            }
        });

    }
}
