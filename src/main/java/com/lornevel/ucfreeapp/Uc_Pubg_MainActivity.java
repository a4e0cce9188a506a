/*
 * Runs the home screen of a coin-reward app. On creation it reads the logged-in user and the coin
 * total from PrefManager, wires the toolbar, the drawer and every tile, builds a Facebook
 * interstitial, and fills a horizontal list from login_const.userDatareedemArray. Most tiles first
 * store a destination code in ad_id. If an interstitial is loaded, the tile shows a loader for two
 * seconds and then the ad, and the dismiss listener reads ad_id to open the matching screen; if no
 * ad is ready, the screen opens at once. Coin counts are redrawn in onResume and, through
 * invalidateOptionsMenu, in the toolbar menu. Logout runs as a background POST that clears local
 * login state when it succeeds.
 */
package com.lornevel.ucfreeapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lornevel.ucfreeapp.AllVideo.GlobalData;
import com.lornevel.ucfreeapp.ParticipateNow.Uc_Pubg_ParticipateNow_Activity;
import com.lornevel.ucfreeapp.ScratchCard.Uc_Pubg_ScratchCard_Activity;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_TSD_levelActivity;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_maths_levelActivity;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_sentences_levelActivity;
import com.lornevel.ucfreeapp.quiz.quiz_TSD_SelectLanguageActivity;
import com.lornevel.ucfreeapp.register.Loginmain_Activity;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the drawer's item listener too, but drawer entries open screens through their own click
 * listeners wired in ButtonClick, so onNavigationItemSelected only closes the drawer.
 */
public class Uc_Pubg_MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String PREFERENCE = "preference";
    private NavigationView mNavigationView;
    private DrawerLayout drawer;
    private TextView total_coins, profile;
    private ImageView btn_mainspin, btn_scratch, btn_gk, btn_eng_grammer, btn_maths, btn_dailyrewards, btn_allvideo, btn_newvideo, btn_trendingvideo;

    private ImageView btn_playstore, btn_particaipate;
    /**
     * Built once in onCreate whether or not ads are active, so the click handlers can call
     * isAdLoaded without a null check on the field; it is reloaded after every dismissal.
     */
    private InterstitialAd interstitialAd;
    // Which screen to open once the interstitial ad is dismissed
    private int ad_id;
    /**
     * Holds the rate-us dialog so the button listeners inside RateDialog can cancel the same
     * instance they were attached to.
     */
    private Dialog dialog;
    private TextView total_coins_ruppe;
    private LinearLayout ll_scratch, ll_gk, ll_dailyreward, ll_setting, ll_logout, ll_spin, ll_telegram, ll_policy;
    private RecyclerView recycl_reedemuserlist;
    private UsedReedemAdapter mAdapter;
    /**
     * Title and body text for the win screen; both are overwritten just before each launch, so
     * stale values never carry over between taps.
     */
    private String msg, content;
    /**
     * Sent as the "bool" extra to the win screen: true only when this tap actually added the 10
     * check-in coins.
     */
    private boolean checkInRewarded;
    /**
     * loader covers the drawer entries and loader1 covers the main tiles during the two-second
     * wait before an ad; the dismiss listener hides whichever one matches the ad_id branch.
     */
    private RelativeLayout btn_wallet, loader, loader1;
    SharedPreferences sharedpreferences;
    PrefManager prefManager;
    /**
     * Coin total sent to the server on logout; it is re-read inside the logout click so it matches
     * PrefManager at that moment rather than at creation.
     */
    private int coinvalue;
    String str_getName, str_getEmail;
    /**
     * Both first-run flags default to true here and are replaced in onCreate by the values stored
     * in the default shared preferences.
     */
    private boolean isFirstRuntelegram = true;
    private boolean isFirstRunRateus = true;
    ArrayList<UserDataModel> userData = new ArrayList<>();
    private Dialog dialognew;
    /**
     * Counts quiz-tile taps since the last ad attempt and cycles 0, 1, 2, back to 0; as an
     * instance field it starts again from 0 whenever the activity is recreated.
     */
    int counter = 0;
    /**
     * Stored under "isFirstTime" by ShredPreferenceFirstTime when the user taps rate-now in the
     * rate dialog.
     */
    String name = "IsFirstTimeclicked";
    /**
     * Default shared preferences holding isFirstRuntelegram and isFirstRunRateus; onDestroy also
     * writes IS_FIRST_RUN into this same store.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);
        // Hides the status bar for the whole activity.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        sharedpreferences = getSharedPreferences(login_const.pref, Context.MODE_PRIVATE);
        prefManager = new PrefManager(Uc_Pubg_MainActivity.this);
        // PrefManager is initialized before any read, and every getter used below depends on that.
        prefManager.initialize();
        str_getName = prefManager.getlogin_user();
        str_getEmail = prefManager.getlogin_email();

        profile = findViewById(R.id.txt_profile);
        // Upper-cases only the first character, so a stored name "player" is shown as "Player".
        // This assumes a non-empty name, because substring(0, 1) throws on an empty string.
        String capitalizedString = (str_getName.substring(0, 1).toUpperCase() + str_getName.substring(1));
        profile.setText("" + capitalizedString);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        isFirstRuntelegram = prefs.getBoolean("isFirstRuntelegram", true);
        isFirstRunRateus = prefs.getBoolean("isFirstRunRateus", true);

        // The Telegram dialog appears on every creation until its join button stores false;
        // closing it with the X leaves the flag true.
        if (isFirstRuntelegram) {
            TelegramDialog();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("UC for PUBG");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);

        // syncState puts the hamburger icon into the drawer's current open or closed state;
        // without it the icon can show the wrong state after creation.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.Open, R.string.Close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        mNavigationView = findViewById(R.id.side_navigation);
        mNavigationView.setNavigationItemSelectedListener(this);

        prefManager.getTotalCoins();
        total_coins = findViewById(R.id.total_coins_main);
        // Shows the stored coin total; onResume rewrites it whenever the user returns from a game.
        total_coins.setText("" + prefManager.getTotalCoins());

        // Keeps an initial snapshot for logout, which later replaces it with a fresh value.
        coinvalue = prefManager.getTotalCoins();
        btn_wallet = findViewById(R.id.btn_wallet);

        btn_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_Walletmain_Activity.class));
            }
        });
        ll_logout = findViewById(R.id.ll_logout);
        ll_spin = findViewById(R.id.ll_spin);
        ll_scratch = findViewById(R.id.ll_scratch);
        ll_gk = findViewById(R.id.ll_gk);
        ll_dailyreward = findViewById(R.id.ll_dailyreward);
        ll_setting = findViewById(R.id.ll_setting);
        ll_policy = findViewById(R.id.ll_policy);
        btn_particaipate = findViewById(R.id.btn_particaipate);
        ll_telegram = findViewById(R.id.ll_telegram);
        btn_mainspin = findViewById(R.id.btn_mainspin);
        btn_scratch = findViewById(R.id.btn_scratch);
        btn_gk = findViewById(R.id.btn_gk);
        btn_eng_grammer = findViewById(R.id.btn_eng_grammer);
        btn_maths = findViewById(R.id.btn_maths);
        btn_dailyrewards = findViewById(R.id.btn_dailyrewards);
        btn_allvideo = findViewById(R.id.btn_allvideo);
        btn_newvideo = findViewById(R.id.btn_newvideo);
        btn_trendingvideo = findViewById(R.id.btn_trendingvideo);
        loader = findViewById(R.id.rvloader);
        loader1 = findViewById(R.id.rvloader_1);


        // Must run after every findViewById above, because each listener is attached to one of
        // those fields and a field still null at that point would throw.
        ButtonClick();
        interstitialAd = new InterstitialAd(this, login_const.FB_INTRESTITIAL_AD_PUB_ID1);
        // When ads are inactive the ad is never loaded, so isAdLoaded stays false and every tile
        // opens its screen directly.
        if (login_const.is_Ads_Active == true) {
            interstitialAd.loadAd();
            try {
                // The listener is attached after loadAd has already been called; the surrounding
                // catch swallows any exception thrown during setup.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Each branch repeats what the matching click handler would have done
                        // without an ad. Codes 0 to 3 and 7 come from the main tiles and hide
                        // loader1, while codes 4 to 6 come from the drawer, hide loader and close
                        // the drawer.
                        if (ad_id == 0) {  // 0 for spin wheel
                            loader1.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_SpinActivity.class));
                        } else if (ad_id == 1) { // 1 for Gk
                            loader1.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_TSD_levelActivity.class).putExtra("game", "quiz"));
                        } else if (ad_id == 2) { // 2 for maths
                            loader1.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_maths_levelActivity.class).putExtra("game", "maths"));
                        } else if (ad_id == 3) { // 3 for daily login bonus
                            loader1.setVisibility(View.GONE);
                            msg = "Congratulations!";
                            content = "You got 10 coins for checking in today";
                            // When the check-in is already recorded, the user gets the "Oops!"
                            // text and no coins. Otherwise 10 coins are added and
                            // invalidateOptionsMenu makes onPrepareOptionsMenu redraw the coin
                            // title. This logic also appears in the daily-reward tile and the
                            // drawer entry, and all three copies must change together.
                            if (prefManager.isCheckIn()) {
                                msg = "Oops!";
                                content = "You have already been rewarded 10 coins for checking in today";
                                checkInRewarded = false;
                            } else {
                                prefManager.increaseCoins(10);
                                invalidateOptionsMenu();
                                checkInRewarded = true;

                            }
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_WinActivity.class).putExtra("title", msg).putExtra("content", content).putExtra("bool", checkInRewarded));
                        } else if (ad_id == 4) { // 4 for spinwin from the drawer
                            loader.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_SpinActivity.class));
                            drawer.closeDrawers();
                        } else if (ad_id == 5) { // 5 for gk from the drawer
                            loader.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_TSD_levelActivity.class).putExtra("game", "quiz"));
                            drawer.closeDrawers();
                        } else if (ad_id == 6) {  // 6 for setting
                            loader.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, quiz_TSD_SelectLanguageActivity.class));
                            drawer.closeDrawers();
                        } else if (ad_id == 7) { // 7 for participate
                            loader1.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_ParticipateNow_Activity.class));
                        }
                        // Starts loading the next ad so that a later tap can show one; until the
                        // load finishes, taps open their screens directly.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed load is only logged; isAdLoaded then stays false, so the tiles
                        // fall back to opening their screens without an ad.
                        Log.d("Error:", adError.toString());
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
            } catch (Exception e) {

            }
        }
        recycl_reedemuserlist = findViewById(R.id.reedemuserlist);
        // A horizontal list that is not reversed, so the first redemption appears at the left
        // edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycl_reedemuserlist.setLayoutManager(layoutManager);

        // The adapter keeps a reference to the list it is given rather than a copy, so it always
        // reads the current contents of login_const.userDatareedemArray when binding.
        mAdapter = new UsedReedemAdapter(login_const.userDatareedemArray);
        recycl_reedemuserlist.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menuspin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt each time invalidateOptionsMenu runs (in onResume and after a check-in reward),
        // so the title always reflects PrefManager's current total.
        menu.findItem(R.id.coins).setTitle("UC : " + prefManager.getTotalCoins());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the coin title opens the wallet, the same destination as btn_wallet.
        if (item.getItemId() == R.id.coins) {
            Intent intent = new Intent(this, Uc_Pubg_Walletmain_Activity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Wires every tile and drawer entry in one place; it is called once from onCreate after all
     * views have been found.
     */
    private void ButtonClick() {

        ll_telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("https://t.me/example_channel"));
                // Restricting the intent to the Telegram package stops it from opening in a
                // browser; if that app is missing, startActivity throws ActivityNotFoundException
                // and the toast is shown instead.
                sendIntent.setPackage("org.telegram.messenger");

                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Install Telegram", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_particaipate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ad_id must be set before the ad is shown, because the dismiss listener reads it
                // to decide which screen to open afterwards.
                ad_id = 7;
                if (interstitialAd.isAdLoaded()) {
                    loader1.setVisibility(View.VISIBLE);
                    // Shows the loader for 2000 ms before showing the ad.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Ad state is checked again because it can change during the
                            // two-second delay. If it is no longer loaded, the screen opens
                            // directly and a StartApp ad is shown, but only when a StartApp ID is
                            // configured.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader1.setVisibility(View.GONE);
                            } else {
                                loader1.setVisibility(View.GONE);
                                Intent intent = new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_ParticipateNow_Activity.class);
                                startActivity(intent);

                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_MainActivity.this);
                                }
                            }
                        }
                    }, 2000);
                } else {
                    Intent intent = new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_ParticipateNow_Activity.class);
                    startActivity(intent);
                }
            }
        });

        btn_mainspin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad_id = 0;

                if (interstitialAd.isAdLoaded()) {
                    loader1.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader1.setVisibility(View.GONE);
                            } else {
                                loader1.setVisibility(View.GONE);
                                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_SpinActivity.class));
                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_MainActivity.this);
                                }
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_SpinActivity.class));
                }

            }
        });

        // Allows at most 5 scratches and enforces a day boundary through the date stored in
        // PrefManager. The scratch screen opens only when the count is below 5 and today is
        // strictly after the stored date.
        btn_scratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    SimpleDateFormat sdf_old_date = new SimpleDateFormat("dd/MM/yyyy");
                    Date old_date = sdf_old_date.parse(prefManager.get_Sdate());
                    Log.d("S_Date", "onClick: " + sdf_old_date.format(old_date));

                    // Today is formatted as dd/MM/yyyy and then parsed again to drop the time of
                    // day, so both dates become midnight values and are compared by calendar day.
                    // For example, a stored date equal to today gives after() == false and nothing
                    // opens, while the next day gives true.
                    SimpleDateFormat sdf_current_date = new SimpleDateFormat("dd/MM/yyyy");
                    Date current_date = new Date();
                    Log.d("C_Date", "onClick: " + sdf_current_date.format(current_date));
                    String currentdate = sdf_current_date.format(current_date);

                    SimpleDateFormat sdf_check_date = new SimpleDateFormat("dd/MM/yyyy");
                    Date check_date = sdf_check_date.parse(currentdate);
                    // When the quota is reached, the code shows a toast, records today's date
                    // through check_date and resets the count; no screen opens on this tap.
                    if (prefManager.scratch_count() >= 5) {
                        Toast.makeText(Uc_Pubg_MainActivity.this, "You have exceeded your ScratchCard quota. Try Again Tommorrow.", Toast.LENGTH_SHORT).show();
                        String checkdate = sdf_check_date.format(check_date);
                        prefManager.check_date(checkdate);
                        prefManager.scratch_reset();

                    } else if (check_date.after(old_date)) {
                        startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_ScratchCard_Activity.class));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        btn_gk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad_id = 1;

                // Only every third quiz start tries to show an ad
                if (counter == 2) {
                    if (interstitialAd.isAdLoaded()) {
                        loader1.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                    loader1.setVisibility(View.GONE);
                                } else {
                                    loader1.setVisibility(View.GONE);
                                    startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_TSD_levelActivity.class).putExtra("game", "quiz"));
                                    if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                        StartAppAd.showAd(Uc_Pubg_MainActivity.this);
                                    }
                                }
                            }
                        }, 2000);
                    } else {
                        startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_TSD_levelActivity.class).putExtra("game", "quiz"));
                    }
                    counter = 0;
                } else {
                    counter++;
                    startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_TSD_levelActivity.class).putExtra("game", "quiz"));
                }
            }
        });

        // The grammar quiz always opens directly; no ad attempt and no ad_id are involved.
        btn_eng_grammer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_sentences_levelActivity.class).putExtra("game", "sentences"));
            }
        });

        btn_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same ad-then-open pattern as the spin tile, with code 2 mapped to the maths
                // levels in the dismiss listener.
                ad_id = 2;
                if (interstitialAd.isAdLoaded()) {
                    loader1.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader1.setVisibility(View.GONE);
                            } else {
                                loader1.setVisibility(View.GONE);
                                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_maths_levelActivity.class).putExtra("game", "maths"));
                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_MainActivity.this);
                                }
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_maths_levelActivity.class).putExtra("game", "maths"));
                }
            }
        });

        btn_dailyrewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reward is decided in one of three places depending on the ad state: in the
                // dismiss listener (code 3), in the delayed fallback below, or immediately when no
                // ad is loaded. Each tap runs exactly one of these, so coins are added at most
                // once per tap.
                ad_id = 3;
                if (interstitialAd.isAdLoaded()) {
                    loader1.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader1.setVisibility(View.GONE);
                            } else {
                                loader1.setVisibility(View.GONE);
                                msg = "Congratulations!";
                                content = "You got 10 coins for checking in today";
                                if (prefManager.isCheckIn()) {
                                    msg = "Oops!";
                                    content = "You have already been rewarded 10 coins for checking in today";
                                    checkInRewarded = false;
                                } else {
                                    prefManager.increaseCoins(10);
                                    invalidateOptionsMenu();

                                    checkInRewarded = true;
                                }
                                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_WinActivity.class).putExtra("title", msg).putExtra("content", content).putExtra("bool", checkInRewarded));
                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_MainActivity.this);
                                }
                            }
                        }
                    }, 2000);
                } else {
                    msg = "Congratulations!";
                    content = "You got 10 coins for checking in today";
                    if (prefManager.isCheckIn()) {
                        msg = "Oops!";
                        content = "You have already been rewarded 10 coins for checking in today";
                        checkInRewarded = false;
                    } else {
                        prefManager.increaseCoins(10);
                        invalidateOptionsMenu();
                        checkInRewarded = true;
                    }
                    startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_WinActivity.class).putExtra("title", msg).putExtra("content", content).putExtra("bool", checkInRewarded));
                }
            }
        });

        ll_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drawer entries use the full-screen loader rather than loader1, and every path
                // that opens the spin screen also closes the drawer.
                ad_id = 4;
                if (interstitialAd.isAdLoaded()) {
                    loader.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader.setVisibility(View.GONE);
                            } else {
                                loader.setVisibility(View.GONE);
                                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_SpinActivity.class));
                                drawer.closeDrawers();
                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_MainActivity.this);
                                }
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_SpinActivity.class));
                    drawer.closeDrawers();
                }

            }
        });

        // Opens the scratch screen directly and closes the drawer; the date and count checks done
        // by the scratch tile are not run here.
        ll_scratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_ScratchCard_Activity.class));
                drawer.closeDrawers();
            }
        });

        ll_gk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 5 leads to the same quiz levels as the main quiz tile, but without the tap
                // counter, so every tap tries the ad when one is loaded.
                ad_id = 5;
                if (interstitialAd.isAdLoaded()) {
                    loader.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader.setVisibility(View.GONE);
                            } else {
                                loader.setVisibility(View.GONE);
                                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_TSD_levelActivity.class).putExtra("game", "quiz"));
                                drawer.closeDrawers();
                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_MainActivity.this);
                                }
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_quiz_TSD_levelActivity.class).putExtra("game", "quiz"));
                    drawer.closeDrawers();
                }
            }
        });

        // Applies the check-in reward immediately with no ad attempt, using the same messages and
        // the same 10-coin amount as the other two check-in paths.
        ll_dailyreward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msg = "Congratulations!";
                content = "You got 10 coins for checking in today";
                if (prefManager.isCheckIn()) {
                    msg = "Oops!";
                    content = "You have already been rewarded 10 coins for checking in today";
                    checkInRewarded = false;
                } else {
                    prefManager.increaseCoins(10);
                    invalidateOptionsMenu();
                    checkInRewarded = true;
                }
                startActivity(new Intent(Uc_Pubg_MainActivity.this, Uc_Pubg_spinwin_WinActivity.class).putExtra("title", msg).putExtra("content", content).putExtra("bool", checkInRewarded));

            }
        });

        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings entry leads to the quiz language selection screen, using code 6 for
                // the post-ad path.
                ad_id = 6;
                if (interstitialAd.isAdLoaded()) {
                    loader.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader.setVisibility(View.GONE);
                            } else {
                                loader.setVisibility(View.GONE);
                                startActivity(new Intent(Uc_Pubg_MainActivity.this, quiz_TSD_SelectLanguageActivity.class));
                                drawer.closeDrawers();
                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_MainActivity.this);
                                }
                            }
                        }
                    }, 2000);
                } else {
                    startActivity(new Intent(Uc_Pubg_MainActivity.this, quiz_TSD_SelectLanguageActivity.class));
                    drawer.closeDrawers();
                }

            }
        });

        ll_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the privacy-policy address from login_const in whatever app handles
                // ACTION_VIEW for it.
                sendIntent.setData(Uri.parse(login_const.PRIVACY_POLICY));
                startActivity(sendIntent);
                drawer.closeDrawers();
            }
        });

        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the coin total again just before the task starts, so the server receives
                // the current value instead of the one captured in onCreate.
                coinvalue = prefManager.getTotalCoins();
                LogOutData logOutData = new LogOutData();
                // The network call runs on AsyncTask's background thread, because a network
                // request on the main thread would throw.
                logOutData.execute();
            }
        });
    }

    /**
     * Stores the given string under "isFirstTime" in the "FirstTime" preferences file. apply
     * writes the value asynchronously and commit writes it synchronously, so it is persisted once
     * commit returns.
     */
    public void ShredPreferenceFirstTime(String value) {
        SharedPreferences pref = getSharedPreferences("FirstTime", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("isFirstTime", value);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns null when ShredPreferenceFirstTime has never been called on this install.
     */
    public String GetShareFreFerence() {
        SharedPreferences preferences = getSharedPreferences("FirstTime", MODE_PRIVATE);
        return preferences.getString("isFirstTime", null);
    }

    /**
     * The X button only cancels the dialog. The join button opens Telegram (or shows a toast if it
     * is not installed) and stores isFirstRuntelegram = false, so the dialog no longer appears on
     * later creations.
     */
    private void TelegramDialog() {
        dialognew = new Dialog(this, R.style.Theme_DialogCustom);
        dialognew.setContentView(R.layout.dialog_telegram);

        Button rate_now = (Button) dialognew.findViewById(R.id.rate_now);
        final ImageButton close_view = (ImageButton) dialognew.findViewById(R.id.close_view);

        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialognew.cancel();
            }
        });

        rate_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("https://t.me/example_channel"));
                sendIntent.setPackage("org.telegram.messenger");

                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Install Telegram", Toast.LENGTH_LONG).show();
                }

                dialognew.cancel();
                isFirstRuntelegram = false;
                // commit writes synchronously, so the flag is on disk before the next onCreate
                // reads it.
                prefs.edit().putBoolean("isFirstRuntelegram", isFirstRuntelegram).commit();
            }
        });

        dialognew.show();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only closes the drawer; the drawer rows are separate views with their own listeners set
        // in ButtonClick.
        drawer.closeDrawer(Gravity.LEFT);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Games reached from this screen can change the coin total, so the label and the menu
        // title are both refreshed every time the activity comes back to the foreground.
        total_coins.setText("" + prefManager.getTotalCoins());
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preferences object returned here is not kept; the write below goes through the prefs
        // field.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Stores the editor in SplashActivtiy's static editor field and writes IS_FIRST_RUN = true
        // into the default shared preferences on every destroy.
        SplashActivtiy.editor = prefs.edit();
        SplashActivtiy.editor.putBoolean("IS_FIRST_RUN", true);
        SplashActivtiy.editor.commit();

    }


    @Override
    public void onBackPressed() {
        // While the rate flag is still true, back shows the rate dialog instead of leaving. Once
        // it is false, back sends the user to the home screen and finishes this activity rather
        // than returning to a previous screen.
        if (isFirstRunRateus) {
            RateDialog();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a fresh rate dialog on every back press while the flag is true. The transparent
     * window background lets the layout's own shape show through.
     */
    private void RateDialog() {
        dialog = new Dialog(this, R.style.Theme_DialogCustom);
        dialog.setContentView(R.layout.dialog_ratus);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button rate_now = dialog.findViewById(R.id.rate_now);
        final ImageView close_view = dialog.findViewById(R.id.close_view);

        // Closing without rating still leaves the app, but the flag stays true, so the next back
        // press shows the dialog again.
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                finish();
            }
        });

        rate_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click under "isFirstTime" with the value held in name.
                ShredPreferenceFirstTime(name);
                // The market scheme opens the Play Store app. If no app handles that scheme,
                // ActivityNotFoundException is thrown and the same listing opens through its web
                // address.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.lornevel.ucfreeapp")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.lornevel.ucfreeapp")));
                }
                dialog.cancel();
                isFirstRunRateus = false;
                // With the flag saved as false, later back presses skip the dialog and exit
                // directly.
                prefs.edit().putBoolean("isFirstRunRateus", isFirstRunRateus).commit();
            }
        });

        dialog.show();
    }

    /**
     * Sends the stored token, this package's name and the user's email as a form POST to the
     * Royalpass request endpoint, then reads "status" and "messsge" from the JSON reply. The
     * result returned to AsyncTask is always null.
     */
    private class ParticipateData extends AsyncTask<String, String, String> {
        String participatemesssge, status, messsge;

        /**
         * The lint suppression covers UI-thread checks inside this background method.
         */
        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... params) {


            try {
                HttpPost httpPost = new HttpPost(login_const.HOST_URL_Royalpass_Request);
                HttpClient httpClient = new DefaultHttpClient();
                GlobalData globalData = GlobalData.getInstance(Uc_Pubg_MainActivity.this);
                // The initial capacity of 3 matches the three form fields added below.
                List<NameValuePair> nameValue = new ArrayList<NameValuePair>(3);
                nameValue.add(new BasicNameValuePair("token", globalData.getToken()));
                nameValue.add(new BasicNameValuePair("packagename", getPackageName()));
                nameValue.add(new BasicNameValuePair("email_id", str_getEmail));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValue));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                Log.d("Result Data=", result);

                if (result != null) {
                    JSONObject jsonRootObject = new JSONObject(result);
                    // getString throws JSONException when a key is missing; it is caught below and
                    // only logged, so a malformed reply leaves the fields null.
                    status = jsonRootObject.getString("status");
                    messsge = jsonRootObject.getString("messsge");

                    if (status.equalsIgnoreCase("true")) {
                        messsge.equalsIgnoreCase("Success");
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Logs the user out on the server and, on success, clears local login data. status is read
     * again in onPostExecute on the UI thread to decide whether to show the failure toast.
     */
    private class LogOutData extends AsyncTask<String, String, String> {
        String status, messsge;

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpPost httpPost = new HttpPost(login_const.HOST_URL_UserLogout);
                HttpClient httpClient = new DefaultHttpClient();
                GlobalData globalData = GlobalData.getInstance(Uc_Pubg_MainActivity.this);
                List<NameValuePair> nameValue = new ArrayList<NameValuePair>(3);
                nameValue.add(new BasicNameValuePair("token", globalData.getToken()));
                nameValue.add(new BasicNameValuePair("email_id", str_getEmail));
                // Sends the coin total that the logout click captured just before execute().
                nameValue.add(new BasicNameValuePair("current_coin", String.valueOf(coinvalue)));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValue));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                Log.d("Response", result.toString());
                // The reply must be a JSON object with string keys "status" and "messsge"; only
                // status "true" together with message "Success" counts as a successful logout, and
                // both comparisons ignore case.
                if (result != null) {
                    JSONObject jsonRootObject = new JSONObject(result);
                    status = jsonRootObject.getString("status");
                    messsge = jsonRootObject.getString("messsge");

                    if (status.equalsIgnoreCase("true")) {
                        if (messsge.equalsIgnoreCase("Success")) {
                            // Clears the stored email, sets the login flag to false and sets coins
                            // to 0, so the next start no longer sees a logged-in user with a
                            // balance.
                            prefManager.login_email("");
                            prefManager.login_update(false);
                            prefManager.ResetCoins(0);
                            prefManager.getTotalCoins();

                            // Toasts must be created on the UI thread, and doInBackground runs on
                            // a worker thread, so each toast is posted through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Uc_Pubg_MainActivity.this, "You have successfully Logout", Toast.LENGTH_LONG).show();
                                }
                            });
                            startActivity(new Intent(Uc_Pubg_MainActivity.this, Loginmain_Activity.class));
                            finish();
                        } else {

                            // A reply with status true but any other message shows "Incorrect
                            // Data"; onPostExecute adds no second toast in that case because
                            // status is "true".
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Uc_Pubg_MainActivity.this, "Incorrect Data", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            } catch (IOException e) {
                // On a network error status stays null, so onPostExecute reports the failure.
                e.printStackTrace();
            } catch (JSONException e) {
                // Resetting status ensures that a reply which parsed a status before failing on a
                // later key is still reported as a failure.
                status = null;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Putting the literal first avoids a null dereference when status was never set.
            // Trace: status "false" shows only this toast, and a null status from an IO or JSON
            // error shows it as well.
            if (!"true".equalsIgnoreCase(status))
                Toast.makeText(Uc_Pubg_MainActivity.this, "Logout failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each redemption record to a row showing an avatar, a user name, the redeemed amount,
     * and either a masked mobile number or an email address, depending on the payment mode.
     */
    public class UsedReedemAdapter extends RecyclerView.Adapter<UsedReedemAdapter.MyViewHolder> {

        private List<UserDataModel> userData;

        /**
         * Looks up the row's child views once per holder, so that binding only sets their
         * contents.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView username, reedempoint, mobileno;
            public RelativeLayout llmain_ad;
            public CircleImageView usericon;

            public MyViewHolder(View view) {
                super(view);
                llmain_ad = view.findViewById(R.id.llmain_ad);
                usericon = view.findViewById(R.id.usericon);
                username = view.findViewById(R.id.username);
                reedempoint = view.findViewById(R.id.reedempoint);
                mobileno = view.findViewById(R.id.mobileno);
            }
        }

        public UsedReedemAdapter(List<UserDataModel> userData) {
            this.userData = userData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.userreedem_list_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final UserDataModel userDataModel = userData.get(position);
            // The comparison ignores case, so "male" and "MALE" both match; any other value,
            // including an empty string, gets the female avatar.
            if (userDataModel.getUsericon().equalsIgnoreCase("Male")) {
                holder.usericon.setBackground(getResources().getDrawable(R.drawable.avtar_male));
            } else {
                holder.usericon.setBackground(getResources().getDrawable(R.drawable.avtar_female));
            }
            holder.username.setText(userDataModel.getUsername());
            // Shows the amount after the fixed "UC :" prefix, for example "UC :60".
            holder.reedempoint.setText("UC :" + userDataModel.getReedempoint());

            // Paytm users are shown with a masked mobile number
            if (userDataModel.getPayment_mode().equalsIgnoreCase("paytm")) {
                // Keeps the first six characters and appends four asterisks, so "9876543210"
                // becomes "987654****". The number must have at least six characters, because
                // substring throws otherwise.
                holder.mobileno.setText("" + userDataModel.getMobileno().substring(0, 6) + "****");
            } else {
                // For every other payment mode, the email address is shown in the same text field
                // in full.
                holder.mobileno.setText(userDataModel.getEmailid());
            }
        }

        @Override
        public int getItemCount() {
            // Reads the size of the shared list directly, so the row count always matches whatever
            // that list currently holds.
            return userData.size();
        }
    }

}
