/*
 * Shows the user's referral code, read from PrefManager, and shares a text invitation built from
 * the app's package name and that code through the system share chooser. The share button first
 * shows a Facebook interstitial if one is loaded, and the share then happens in its dismissal
 * callback. Otherwise it shares at once and then requests a StartApp ad. Both paths build the same
 * text from the code field.
 */
package com.lornevel.ucfreeapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Uc_Pubg_spinwin_ReferActivity extends AppCompatActivity {


    /**
     * Assigned in onCreate before the share button gets its listener, so both share paths read the
     * same value.
     */
    private String code;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Only defers to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.spinwin_activity_referral);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Unlike the redeem screen, this ad loads whether or not login_const.is_Ads_Active is set,
        // and it uses the Native_Fb() placement.
        interstitialAd=new InterstitialAd(Uc_Pubg_spinwin_ReferActivity.this,login_const.Native_Fb());
        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // The share starts only after the ad closes. The text joins a fixed message, a
                    // store address built from getPackageName(), and the referral code.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String package_name=getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Spin To Win");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this amazing app to earn money from home.\n" +
                            "https://play.google.com/store/apps/details?id="+package_name + "\n"
                            + "Referral Id : " + code);
                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                    // Loads a fresh ad so the next tap can show one again.
                    interstitialAd.loadAd();
                }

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
            });
        }catch (Exception e){

        }

        PrefManager prefManager=new PrefManager(this);
         // Read once here, so a code changed later in PrefManager shows only after the activity is
         // recreated.
         code=prefManager.getReferralCode();
        TextView referral_code=(TextView)findViewById(R.id.referral_code);
        referral_code.setText(code);
        Button share=(Button)findViewById(R.id.signinBtn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no loaded ad, the share runs at once instead of waiting for a dismissal.
                if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
                else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String package_name=getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Spin To Win");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this amazing app to earn money from home.\n" +
                            "https://play.google.com/store/apps/details?id="+package_name + "\n"
                            + "Referral Id : " + code);
                    // The chooser wrapper makes the user pick a target app on every share.
                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                    if (login_const.START_APP_ID != "")
                        StartAppAd.showAd(Uc_Pubg_spinwin_ReferActivity.this);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the ad, which onCreate always constructs.
        interstitialAd.destroy();
        super.onDestroy();
    }
}
