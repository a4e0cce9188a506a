/*
 * Runs the spin screen: a twelve-segment wheel whose segments carry reward amounts, a
 * remaining-spin counter and a coin total in the action bar. Tapping play checks the connection
 * and the spin quota, then asks WheelView to rotate to a random index. WheelView calls back
 * rotateDone, which turns that segment's text into an amount for showPopup. showPopup updates
 * quota and coins through PrefManager and stores the result in the title, content and won fields.
 * It then opens the result screen either at once or after an interstitial, whose dismissal
 * listener reads those same fields.
 */
package com.lornevel.ucfreeapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lornevel.ucfreeapp.utils.MaterialDesignView;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.model.LuckyItem;

/**
 * Implements WheelView.WheelRotateListener so the wheel can report the index it landed on; the
 * listener is registered in initializeWheel.
 */
@SuppressLint("WrongConstant")
public class Uc_Pubg_spinwin_SpinActivity extends AppCompatActivity implements WheelView.WheelRotateListener {

    /**
     * Refers to this activity itself; rotateDone uses it to skip the popup when the activity is
     * finishing, since the wheel animation can end after the user has left.
     */
    private final WeakReference<Uc_Pubg_spinwin_SpinActivity> SpinWinActivityWeakRef = new WeakReference<>(this);
    /**
     * Key passed to MaterialDesignView.getRandomColor for every segment colour.
     */
    String colorKey = "200";
    PrefManager prefManager;
    TextView spinquota;
    /**
     * Segment labels in wheel order; the index the wheel lands on selects an entry here, so the
     * order of this list decides which amount each landing index pays.
     */
    List<LuckyItem> data = new ArrayList<>();
    int counter = 0;
    private WheelView luckyWheelView;
    private InterstitialAd interstitialAd;
    private int ad_id;
    /**
     * Result of the last showPopup, kept in fields because the delayed runnable and the
     * interstitial dismissal listener read them later to build the result intent.
     */
    private String title, content;
    private boolean won;

    /**
     * Assigned in showPopup, not in onCreate; the dismissal listener reads it, which works in
     * order because an ad is only shown after showPopup has set it.
     */
    private RelativeLayout loader;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        this.mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Called by WheelView when the spin animation ends, with the index it rotated to. Example:
     * index 5 holds "10", so showPopup(10) runs; index 7 holds "0", the losing segment.
     */
    @Override
    public void rotateDone(int index) {
        if (SpinWinActivityWeakRef.get() != null && !SpinWinActivityWeakRef.get().isFinishing()) {
            showPopup(Integer.parseInt(data.get(index).text));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the up arrow; onOptionsItemSelected handles the resulting android.R.id.home
        // item.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);        //adding back button
        setContentView(R.layout.spinwin_activity_spin);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Picks one of the configured interstitial IDs at random for each activity instance.
        interstitialAd = new InterstitialAd(this, login_const.Fb_INTRESTITIAL());
        // With ads switched off the interstitial is never loaded, so isAdLoaded stays false and
        // showPopup goes straight to the result screen.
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

                    // Continues the result flow after the user closes the ad: opens the result
                    // screen with the stored title, content and won, then loads another ad for the
                    // next spin.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        loader.setVisibility(View.GONE);
                        Intent intent = new Intent(Uc_Pubg_spinwin_SpinActivity.this, Uc_Pubg_spinwin_WinActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("content", content);
                        intent.putExtra("bool", won);
                        startActivity(intent);
                        interstitialAd.loadAd();
                    }
                });
            }catch (Exception ex){}
        }



        prefManager = new PrefManager(this);
        spinquota = (TextView) findViewById(R.id.spinquota);
        // Shows the stored remaining spins before any spin happens.
        spinquota.setText(String.valueOf(prefManager.getSpinQuota()));
        initializeWheel();
        // The return value is ignored here; when offline this only raises the blocking dialog.
        checkInternet();
    }

    /**
     * Returns true when online; otherwise shows a dialog that cannot be cancelled and whose RETRY
     * button calls back into this method, so the dialog reappears until a connection exists.
     */
    private boolean checkInternet() {
        if (isConnected()) {
            return true;
        } else { // Otherwise, prompt user to connect
            // show dialog
            new AlertDialog.Builder(this)
                    .setTitle("Seems like you are offline. Please connect to Internet.")
                    .setPositiveButton("RETRY", new RetryClickListener())
                    .setMessage("")
                    .setCancelable(false)
                    .show();
            return false;
        }
    }

    private boolean isConnected() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // A null active network means no connection; a network that is still connecting counts as
        // online.
        return (activeInfo != null && activeInfo.isConnectedOrConnecting());
    }

    private void initializeWheel() {
        luckyWheelView = findViewById(R.id.luckyWheel);
        // Twelve parts matches the twelve LuckyItems below and the bound used by getRandomIndex.
        luckyWheelView.setWheelParts(12);
        luckyWheelView.setWheelRotateListener(this);
        // Amounts run from 5 at index 0 to 11 at index 6, then 0 at index 7 and 1 to 4 at indexes
        // 8 to 11.
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = "5";
        luckyItem1.icon = R.drawable.white;
        luckyItem1.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "6";
        luckyItem2.icon = R.drawable.white;
        luckyItem2.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "7";
        luckyItem3.icon = R.drawable.white;
        luckyItem3.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = "8";
        luckyItem4.icon = R.drawable.white;
        luckyItem4.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "9";
        luckyItem5.icon = R.drawable.white;
        luckyItem5.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = "10";
        luckyItem6.icon = R.drawable.white;
        luckyItem6.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = "11";
        luckyItem7.icon = R.drawable.white;
        luckyItem7.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.text = "0";
        luckyItem8.icon = R.drawable.white;
        luckyItem8.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.text = "1";
        luckyItem9.icon = R.drawable.white;
        luckyItem9.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem9);

        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.text = "2";
        luckyItem10.icon = R.drawable.white;
        luckyItem10.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem10);

        LuckyItem luckyItem11 = new LuckyItem();
        luckyItem11.text = "3";
        luckyItem11.icon = R.drawable.white;
        luckyItem11.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem11);

        LuckyItem luckyItem12 = new LuckyItem();
        luckyItem12.text = "4";
        luckyItem12.icon = R.drawable.white;
        luckyItem12.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem12);
        // With no connection a tap only shows the offline dialog; with a quota of 0 or less it
        // shows the quota-exceeded popup without spinning; otherwise the wheel spins to a random
        // index. WheelView ignores taps while a spin is running.
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInternet()) {
                    if (prefManager.getSpinQuota() <= 0) {
                        showPopup(-1);
                    } else {
                        luckyWheelView.rotateTo(getRandomIndex());
                    }
                }
            }
        });
    }

    /**
     * Turns an amount into a result message and updates stored state. 0 is a losing spin that
     * still uses one spin, -1 means no spins are left and changes nothing, and any other value
     * uses one spin and adds that many coins. Example: amount 8 with a quota of 3 shows 2 and adds
     * 8 coins.
     */
    private void showPopup(int amount) {
        title = "Congratulations!";
        content="Congratulations!!! You won "+amount+" UC.";
        // Defaults to a loss; only the reward branch sets it true.
        won=false;
        if (amount == 0) {
            title = "Oops!";
            content="You got unlucky. Try Again.";
            spinquota.setText(String.valueOf(prefManager.decrementSpinQuota()));
        } else if (amount == -1) {
            title = "Oops!";
            content="You have exceeded your spin quota. Try Again Tommorrow.";
        } else {
            spinquota.setText(String.valueOf(prefManager.decrementSpinQuota()));
            prefManager.increaseCoins(amount);
            // Makes the framework call onPrepareOptionsMenu again, so the coin total in the action
            // bar shows the new sum.
            invalidateOptionsMenu();
            won = true;
        }

        loader = (RelativeLayout) findViewById(R.id.rvloader);

        // When an ad is ready, a loader covers the screen for 2000 ms before the ad is shown; the
        // result screen then opens from onInterstitialDismissed instead of here.
        if (interstitialAd.isAdLoaded()) {
            loader.setVisibility(View.VISIBLE);
            final Handler handlerpage = new Handler();
            handlerpage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checks the ad, which may no longer be ready after the delay; in that case
                    // the result screen opens here, followed by a StartApp ad when OTHER_AD_ID1 is
                    // non-empty.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        loader.setVisibility(View.GONE);
                    } else {
                        loader.setVisibility(View.GONE);
                        Intent intent = new Intent(Uc_Pubg_spinwin_SpinActivity.this, Uc_Pubg_spinwin_WinActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("content", content);
                        intent.putExtra("bool", won);
                        startActivity(intent);
                        if(!login_const.OTHER_AD_ID1.equalsIgnoreCase("")) {
                            StartAppAd.showAd(Uc_Pubg_spinwin_SpinActivity.this);
                        }
                    }
                }
            }, 2000);
        } else {
            Intent intent = new Intent(Uc_Pubg_spinwin_SpinActivity.this, Uc_Pubg_spinwin_WinActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("bool", won);
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial before the activity goes away; the ad object is created in
        // onCreate whether or not ads are active.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Uniform index from 0 to 11, one per segment.
     */
    private int getRandomIndex() {
        Random rand = new Random();
        return rand.nextInt(12);
    }

    private boolean getSet() {
        Random rand = new Random();
        int random = rand.nextInt(15);
        if (random < 5) {
            return true;
        }
        return false;
    }

    private int getRandomRound() {
        Random rand = new Random();
        return rand.nextInt(10) + 15;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Returns to the parent activity declared for this screen rather than just finishing.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuspin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, including after invalidateOptionsMenu in showPopup,
        // so the title always reads the current stored coin total.
        menu.findItem(R.id.coins).setTitle("UC : " + prefManager.getTotalCoins());
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each RETRY press closes the dialog and re-runs checkInternet, which opens a new dialog if
     * the device is still offline.
     */
    class RetryClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            checkInternet();
        }
    }
}
