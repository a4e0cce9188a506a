/*
 * Shows six redeem cards, each pairing a coin threshold (1500, 3000 or 5000) with the PayPal or
 * PayTM option. A tap reads the balance from PrefManager and shows a dialog that cannot be
 * cancelled when the balance is too low. Otherwise it either shows a loaded Facebook interstitial
 * or at once starts spinwin_ProcessRedeem with "points" and "option" extras and finishes. The
 * ad_no field carries the chosen card from the click listener to the interstitial's dismissal
 * callback, which rebuilds the same intent, so a listener must set ad_no before calling show().
 * Ads load only when login_const.is_Ads_Active is true.
 */
package com.lornevel.ucfreeapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Uc_Pubg_spinwin_RedeemActivity extends AppCompatActivity {

    /**
     * Sent as the "option" extra: PayPal for ad_no 0 to 2 and PayTM for ad_no 3 to 5.
     */
    public  final static String PayPal="paypal";
    public  final static String PayTM="paytm";
    PrefManager prefManager;
    /**
     * Index of the chosen card, read by onInterstitialDismissed: 0 is PayPal 1500, 1 is PayPal
     * 3000, 2 is PayPal 5000, 3 is PayTM 5000, 4 is PayTM 3000 and 5 is PayTM 1500. It stays 0
     * until a card with enough coins is tapped.
     */
    private  int ad_no;
    private Banner startAppBanner;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Holds the dialog most recently built by showMessageDialog, and DismissDialogListener closes
     * whatever it refers to. Each new dialog replaces the reference.
     */
    private Dialog main_dialog;
    /**
     * Bound in onCreate after setContentView, so they are valid only once the layout is inflated.
     */
    CardView pay1,pay2,pay3,pay4,pay5,pay6;

    /**
     * Builds an AdMob request that carries a test-device entry and loads it into mInterstitialAd.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.spinwin_activity_redeem);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ad object is built even when ads are inactive, so onDestroy can call destroy()
        // without a check. When it never loads, the card listeners take the direct redeem path.
        interstitialAd=new InterstitialAd(Uc_Pubg_spinwin_RedeemActivity.this,login_const.Fb_INTRESTITIAL());
        if(login_const.is_Ads_Active){
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Maps ad_no back to points and option. For example, tapping pay4 sets
                        // ad_no to 4, so dismissing the ad starts the redeem screen with 3000
                        // points and PayTM.
                        if(ad_no==0){
                            Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                            intent.putExtra("points",1500);
                            intent.putExtra("option",PayPal);
                            startActivity(intent);
                            finish();
                        }

                        else if(ad_no==1){
                            Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                            intent.putExtra("points",3000);
                            intent.putExtra("option",PayPal);
                            startActivity(intent);
                            finish();
                        }
                        else if (ad_no==2){
                            Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                            intent.putExtra("points",5000);
                            intent.putExtra("option",PayPal);
                            startActivity(intent);
                            finish();
                        }


                        else if(ad_no==3){
                            Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                            intent.putExtra("points",5000);
                            intent.putExtra("option",PayTM);
                            startActivity(intent);
                            finish();
                        }
                        else if (ad_no==4){
                            Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                            intent.putExtra("points",3000);
                            intent.putExtra("option",PayTM);
                            startActivity(intent);
                            finish();
                        }
                        else if (ad_no==5){
                            Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                            intent.putExtra("points",1500);
                            intent.putExtra("option",PayTM);
                            startActivity(intent);
                            finish();
                        }
                        // Requests the next ad once the redeem screen has been started. It runs
                        // after finish() in whichever branch matched.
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
        }



        // Must be assigned before any card can be tapped, because every listener reads
        // getTotalCoins() from it.
        prefManager=new PrefManager(this);



        pay1=(CardView)findViewById(R.id.pay1);
        pay2=(CardView)findViewById(R.id.pay2);
        pay3=(CardView)findViewById(R.id.pay3);
        pay4=(CardView)findViewById(R.id.pay4);
        pay5=(CardView)findViewById(R.id.pay5);
        pay6=(CardView)findViewById(R.id.pay6);
        // Listeners are attached last, after all six cards have been looked up.
        setOnclickEvents();
    }

    @Override
    protected void onDestroy() {
        // Never null here, because onCreate always constructs it whether or not ads are active.
        interstitialAd.destroy();
        super.onDestroy();
    }



    /**
     * The val argument is not used, so every shortfall shows the same title and text.
     */
    private void showError(int val) {
        showMessageDialog("Oops!","Not Enough UC",false);
    }

    /**
     * Inflates progress_dialog into a new Dialog with the CustomAlertDialog style. The title goes
     * into R.id.message and the message into R.id.desc. When hide is false the image becomes
     * redeem1; otherwise it keeps the layout's default. Back and outside touches are disabled, so
     * cancel_btn is the only way to close it.
     */
    private void showMessageDialog(String title, String message, boolean hide) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialog = factory.inflate(R.layout.progress_dialog, null);
        main_dialog=new Dialog(this,R.style.CustomAlertDialog);
        main_dialog.setContentView(dialog);
        Button cancel_btn=(Button)dialog.findViewById(R.id.cancel_btn);
        TextView title_text=(TextView)(dialog.findViewById(R.id.message));
        TextView message_text=(TextView)dialog.findViewById(R.id.desc);
        ImageView happyimage = (ImageView) dialog.findViewById(R.id.happyimage);
        title_text.setText(title);
        message_text.setText(message);
        if (!hide)
            happyimage.setImageResource(R.drawable.redeem1);


        cancel_btn.setOnClickListener(new DismissDialogListener());

        main_dialog.setCancelable(false);
        main_dialog.setCanceledOnTouchOutside(false);
        main_dialog.show();
    }

    /**
     * Card to offer: pay1 is PayPal 1500, pay2 is PayTM 1500, pay3 is PayPal 3000, pay4 is PayTM
     * 3000, pay5 is PayPal 5000 and pay6 is PayTM 5000.
     */
    private void setOnclickEvents() {
        pay1.setOnClickListener(new PaypalFifteenHundredListener());
        pay2.setOnClickListener(new PaytmFifteenHundredListener());
        pay3.setOnClickListener(new PaypalThreeThousandListener());
        pay4.setOnClickListener(new PaytmThreeThousandListener());
        pay5.setOnClickListener(new PaypalFiveThousandListener());
        pay6.setOnClickListener(new PaytmFiveThousandListener());
    }

    /**
     * Takes no action on a click.
     */
    class EmptyDialogClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {


        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes up to the parent screen in the same task. All other items go to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The check is strictly less-than, so a balance of 1499 shows the error and exactly 1500
     * qualifies. No coins are deducted here; only the amount is passed on.
     */
    class PaypalFifteenHundredListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(prefManager.getTotalCoins()<1500){
                showError(2);
            }
            else{
                // Set before show() so the dismissal callback sends PayPal with 1500.
                ad_no=0;
                if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
                else {
                    // This direct path runs when no ad is loaded. Unlike the other five cards, it
                    // does not request a StartApp ad afterwards.
                    Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                    intent.putExtra("points",1500);
                    intent.putExtra("option",PayPal);
                    startActivity(intent);
                    finish();
                }

            }
        }
    }
    class PaytmFifteenHundredListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(prefManager.getTotalCoins()<1500){
                showError(2);
            }
            else{
                // Index 5 makes the dismissal callback send PayTM with 1500.
                ad_no=5;
                if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
                else {
                    Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                    intent.putExtra("points",1500);
                    intent.putExtra("option",PayTM);
                    startActivity(intent);
                    finish();
                    // The StartApp ad is requested after finish(), still using this activity as
                    // its context.
                    if (login_const.START_APP_ID != "")
                        StartAppAd.showAd(Uc_Pubg_spinwin_RedeemActivity.this);
                }

            }
        }
    }

    class PaypalThreeThousandListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(prefManager.getTotalCoins()<3000){
                showError(2);
            }
            else{
                // Index 1 makes the dismissal callback send PayPal with 3000.
                ad_no=1;
                if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
                else {
                    Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                    intent.putExtra("points",3000);
                    intent.putExtra("option",PayPal);
                    startActivity(intent);
                    finish();
                    if (login_const.START_APP_ID != "")
                        StartAppAd.showAd(Uc_Pubg_spinwin_RedeemActivity.this);
                }

            }
        }
    }

    class PaytmThreeThousandListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(prefManager.getTotalCoins()<3000){
                showError(2);
            }
            else{
                // Index 4 makes the dismissal callback send PayTM with 3000.
                ad_no=4;
                if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
                else {
                    Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                    intent.putExtra("points",3000);
                    intent.putExtra("option",PayTM);
                    startActivity(intent);
                    finish();
                    if (login_const.START_APP_ID != "")
                        StartAppAd.showAd(Uc_Pubg_spinwin_RedeemActivity.this);
                }

            }
        }
    }

    class PaypalFiveThousandListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(prefManager.getTotalCoins()<5000){
                showError(2);
            }
            else{
                // Index 2 makes the dismissal callback send PayPal with 5000.
                ad_no=2;
                if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
                else {
                    Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                    intent.putExtra("points",5000);
                    intent.putExtra("option",PayPal);
                    startActivity(intent);
                    finish();
                    if (login_const.START_APP_ID != "")
                        StartAppAd.showAd(Uc_Pubg_spinwin_RedeemActivity.this);
                }

            }
        }
    }

    class PaytmFiveThousandListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(prefManager.getTotalCoins()<5000){
                showError(2);
            }
            else{
                // Index 3 makes the dismissal callback send PayTM with 5000.
                ad_no=3;
                if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
                else {
                    Intent intent=new Intent(Uc_Pubg_spinwin_RedeemActivity.this,spinwin_ProcessRedeem.class);
                    intent.putExtra("points",5000);
                    intent.putExtra("option",PayTM);
                    startActivity(intent);
                    finish();
                    if (login_const.START_APP_ID != "")
                        StartAppAd.showAd(Uc_Pubg_spinwin_RedeemActivity.this);
                }

            }
        }
    }

    class DismissDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes the dialog main_dialog currently points to, which is the most recently shown
            // one.
            main_dialog.dismiss();
        }
    }

}
