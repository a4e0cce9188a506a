/*
 * Runs one timed four-choice question round for the game kind passed as the "game" extra
 * ("sentences", "quiz" or "maths"), with a per-kind quota read from and spent through PrefManager.
 * onCreate wires the views, checks the quota, and then either shows a limit dialog or calls
 * showGame. showGame draws a random question from ReferenceWrapper's parallel lists and starts a
 * 45-second countdown that a Handler runnable redraws. An answer tap stops the clock, marks the
 * buttons after 500 ms, and after 2 s checkFinalAnswer spends quota and shows the loss overlay or
 * the win popup. The Next and Play Again buttons may first show a loaded interstitial, and its
 * dismissal listener resumes the flow chosen by ad_id.
 */
package com.lornevel.ucfreeapp.quiz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.Uc_Pubg_MainActivity;
import com.lornevel.ucfreeapp.Uc_Pubg_spinwin_MainnewActivity;
import com.lornevel.ucfreeapp.login_const;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class Uc_Pubg_quiz_TSD_OuestioinAnswerActivty extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by the exitAnimation runnables 500 ms after a tap and read by checkFinalAnswer 2000 ms
     * after the same tap, so the verdict reads the mark made for the current question.
     */
    boolean rightAnswer;

    /**
     * Holds the frame-by-frame background of the last tapped answer button; onClick starts it and
     * the matching exitAnimation runnable stops it half a second later.
     */
    private AnimationDrawable frameAnimation;

    /**
     * The four answer buttons; a button is right when its shown text equals answer, ignoring case,
     * so the stored answer must be the option text itself.
     */
    private TextView aText, bText, cText, dText;
    private TextView total_coins;

    /**
     * Static, so one player is shared by every instance of this screen; startSound assigns it and
     * stopSound releases it and sets it back to null.
     */
    public static MediaPlayer mp;

    /**
     * Created in every onCreate even when ads are off, so the isAdLoaded() checks in
     * animClickListener have an object to call.
     */
    private InterstitialAd interstitialAd;
    /**
     * Play Again falls back to this second interstitial only when the first is not loaded; each
     * use checks it for null first.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Overlay shown during the 2-second wait before an interstitial is shown, and hidden on every
     * branch of that wait.
     */
    private RelativeLayout loader;

    private ImageView leave_game;
    private PrefManager prefManager;
    private int Ad_id;

    /**
     * One of "sentences", "quiz" or "maths", compared ignoring case; any other value gives a quota
     * of 0 in every lookup here, which the screen treats as exhausted.
     */
    private String game;

    boolean AUDIENCE_POLL = true;
    boolean FIFTY_FIFTY = true;
    boolean FRIEND_CALL = true;
    boolean SWAP_LIFELINE = true;
    /**
     * Tells onInterstitialDismissed which button opened the ad: 0 for Next, which continues to the
     * next question, and 1 for Play Again, which restarts the screen.
     */
    private int ad_id;

    SharedPreferences.Editor editor;

    SharedPreferences prefs;

    /**
     * The audience-poll chart and its data, rebuilt each time audiencePoll runs.
     */
    PieChartView chart;
    PieChartData data;
    SliceValue sliceValue;
    int count;
    String val;

    /**
     * Handles every non-answer control (Next, Play Again and the lifelines), playing the click
     * sound before acting on the view id.
     */
    View.OnClickListener animClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            referenceWrapper.getGameHandler().playSound();

            switch (v.getId()) {

                // Next on the win popup: advance the ladder and either draw a new question or,
                // when quota is used up, end the session.
                case R.id.nextButton:
                    // Set before any ad is shown so that the dismissal listener runs the same Next
                    // continuation as the branches below.
                    ad_id=0;
                    // With an ad ready, the loader shows for 2 s and the ad state is checked
                    // again; if the ad is no longer loaded by then, the continuation runs inside
                    // the delayed task instead.
                    if( interstitialAd.isAdLoaded()) {
                        loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                    loader.setVisibility(View.GONE);
                                } else {
                                    loader.setVisibility(View.GONE);
                                    // Moves one rung up the prize ladder; it starts at -1, so the
                                    // first win makes it 0, which is "5,000" in moneyArray.
                                    rightAnswerCount++;
                                    // The quota for the current game kind decides whether another
                                    // question may be drawn.
                                    int quotaLeft;
                                    if(game.equalsIgnoreCase("sentences"))
                                    {
                                        quotaLeft=prefManager.getsentencesQuota();
                                    }
                                    else if(game.equalsIgnoreCase("quiz"))
                                    {
                                        quotaLeft=prefManager.getquizQuota();
                                    }
                                    else if(game.equalsIgnoreCase("maths"))
                                    {
                                        quotaLeft=prefManager.getmathsQuota();
                                    }
                                    else
                                    {
                                        quotaLeft=0;
                                    }

                                    // Quota used up: the prize reached is stored as text under
                                    // "rs" in the "rupees" preferences, for example "25,000" after
                                    // three wins (index 2), and the limit dialog sends the player
                                    // to the main screen.
                                    if (quotaLeft <= 0) {
                                        SharedPreferences settings = getSharedPreferences("rupees", MODE_PRIVATE);
                                        SharedPreferences.Editor mEditer = settings.edit();
                                        mEditer.putString("rs", moneyArray[rightAnswerCount]);
                                        mEditer.commit();

                                        final Dialog dialog = new Dialog(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.setContentView(R.layout.exceeded_dialouge);

                                        Button dialogButton = (Button) dialog.findViewById(R.id.positivebtn);

                                        dialogButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this, Uc_Pubg_MainActivity.class));
                                                finish();
                                            }
                                        });
                                        dialog.show();
                                        // Resets the ladder after the session-ending dialog is
                                        // shown.
                                        rightAnswerCount = 0;
                                    } else {
                                        // Quota left: a new question is drawn first, then the win
                                        // popup shrinks away; hiding it makes isPopupShowing false
                                        // again so answer taps are accepted.
                                        showGame();
                                        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        scale.setDuration(500);
                                        findViewById(R.id.winPopUp).setAnimation(scale);
                                        findViewById(R.id.winPopUp).setVisibility(View.GONE);

                                        if (counter % 3 == 0 && getFirstTimeValue()) {

                                            new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f).setDuration(500);

                                        }
                                    }

                                    // Shown only on this delayed path, when the interstitial was
                                    // not ready after the wait and the configured StartApp id is
                                    // not empty.
                                    if(!login_const.OTHER_AD_ID1.equalsIgnoreCase(""))
                                    {
                                        StartAppAd.showAd(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this);
                                    }
                                }
                            }
                        }, 2000);

                    }


                    else
                    {

                        // No interstitial ready: the Next continuation runs at once without the
                        // loader; its steps match the delayed branch above.
                        rightAnswerCount++;

                        int quotaLeft;
                        if(game.equalsIgnoreCase("sentences"))
                        {
                            quotaLeft=prefManager.getsentencesQuota();
                        }
                        else if(game.equalsIgnoreCase("quiz"))
                        {
                            quotaLeft=prefManager.getquizQuota();
                        }
                        else if(game.equalsIgnoreCase("maths"))
                        {
                            quotaLeft=prefManager.getmathsQuota();
                        }
                        else
                        {
                            quotaLeft=0;
                        }


                        // Same session end as the delayed branch: save the prize label, show the
                        // limit dialog, reset the ladder.
                        if (quotaLeft <= 0) {
                            SharedPreferences settings = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor mEditer = settings.edit();
                            mEditer.putString("rs", moneyArray[rightAnswerCount]);
                            mEditer.commit();

                            final Dialog dialog = new Dialog(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.exceeded_dialouge);

                            Button dialogButton = (Button) dialog.findViewById(R.id.positivebtn);

                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this, Uc_Pubg_MainActivity.class));
                                    finish();
                                }
                            });
                            dialog.show();
                            rightAnswerCount = 0;
                        } else {
                            // Same continuation as the delayed branch: new question first, then
                            // the win popup is hidden.
                            showGame();
                            ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scale.setDuration(500);
                            findViewById(R.id.winPopUp).setAnimation(scale);
                            findViewById(R.id.winPopUp).setVisibility(View.GONE);

                            if (counter % 3 == 0 && getFirstTimeValue()) {

                                new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f).setDuration(500);

                            }


                        }


                    }

                    break;
                // Play Again on the loss or time-out overlay restarts this screen.
                case R.id.playAgain:
                    // Marks Play Again for the dismissal listener, which then restarts the screen.
                    ad_id=1;
                    // Neither interstitial is ready: the screen finishes and relaunches with its
                    // own Intent, so the "game" extra carries over to the new instance.
                    if(!interstitialAd.isAdLoaded() && (mInterstitialAd == null || !mInterstitialAd.isLoaded()))
                    {
                        finish();
                        startActivity(getIntent());
                        findViewById(R.id.TimeOutLayout).setVisibility(View.GONE);
                    }
                    else {
                       // An ad is ready: after 2 s the first interstitial is preferred, then the
                       // second, and the restart runs only if neither is still loaded.
                       loader.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                    loader.setVisibility(View.GONE);
                                } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    loader.setVisibility(View.GONE);
                                } else {
                                    loader.setVisibility(View.GONE);
                                    finish();
                                    startActivity(getIntent());
                                    findViewById(R.id.TimeOutLayout).setVisibility(View.GONE);

                                    // The StartApp ad is shown on this restart path only when its
                                    // configured id is not empty.
                                    if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                        StartAppAd.showAd(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this);
                                    }
                                }
                            }
                        }, 2000);

                    }
                    break;
                // Fifty-fifty hides two wrong options on the current question; showGame makes them
                // visible again for the next one.
                case R.id.button50:
                    fiftyFiftyAnimation();
                    break;
                // The poll layout is made visible before the chart is filled; audiencePoll hides
                // it again after 3 s.
                case R.id.audiencePoll:
                    findViewById(R.id.audiencePollLayout).setVisibility(View.VISIBLE);
                    audiencePoll();
                    break;
                // Draws a different question and gives it a full countdown.
                case R.id.swapQuestion:
                    swapQuestion();
                    break;
                // Both ladder buttons toggle the prize ladder; which way it moves depends on tag.
                case R.id.moneyLayoutButton:
                case R.id.moneyLayoutButton2:
                    lifeLineButtonAnimationOn();
                    break;
                // Any other registered view reaches this branch: the phone-a-friend buttons.
                default:
                    isPopupShowing();
                    break;
            }
        }

        // EXIT LISTENER

        class FinishDialogListener implements
                DialogInterface.OnClickListener {

            /**
             * Closes this screen when any dialog button is pressed.
             */
            @Override
            public void onClick(DialogInterface di, int value) {
                finish();

            }
        }

        class SpinWinDialogListener implements
                DialogInterface.OnClickListener {
            /**
             * Opens the spin-win screen and closes this one.
             */
            @Override
            public void onClick(DialogInterface di, int value) {

                startActivity(new Intent(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this, Uc_Pubg_spinwin_MainnewActivity.class));
                finish();
            }
        }

        class FriendLayoutHideRunnable implements Runnable {
            /**
             * Hides the friend panel when posted to a Handler.
             */
            @Override
            public void run() {
                findViewById(R.id.friendUpperLayout).setVisibility(View.GONE);
            }

        }
    };

    /**
     * Text of the correct option for the current question, set by showGame and compared against
     * button texts by the mark, lifeline and verdict code.
     */
    String answer = null;


    /**
     * Shared holder of the question lists (q_id, q_name, q_ans_A to q_ans_D, true_ans), which are
     * read at the same index, plus the sound handler and database helper used here.
     */
    ReferenceWrapper referenceWrapper;

    /**
     * Source of the random question index; see getRandomNumber.
     */
    Random random;
    private ProgressBar pb;

    /**
     * Registered in onResume and unregistered in onPause; the two must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private AppBroadcastReceiver appBroadcastReceiver;
    /**
     * Total elapsed countdown time in ms: banked time plus time since the last start.
     */
    long finalTime = 0;
    boolean isExit = false;
    /**
     * Twelve prize labels, lowest first; rightAnswerCount indexes the prize already won, and
     * setMoneyLayout draws the list top-down with indexes 3, 7 and 11 in orange.
     */
    String[] moneyArray = {"5,000", "15,000", "25,000", "50,000", "1,00,000", "10,00,000", "25,00,000", "50,00,000", "1 CRORE" , "3 CRORE" , "5 CRORE" , "7 CRORE" };

    // Field declaration
    Handler myHandler = new Handler();
    /**
     * Main-thread handler that the countdown runnable is posted to and removed from.
     */
    private TextView timerText1;
    /**
     * Countdown length in seconds; the shown value is myTime minus elapsed whole seconds.
     */
    int myTime = 45;
    /**
     * Index of the current question in the ReferenceWrapper lists, replaced on every showGame.
     */
    int quesNo = 2;
    /**
     * -1 means no prize won yet, so setMoneyLayout highlights index 0 ("5,000") as the next prize.
     */
    int rightAnswerCount = -1;
    /**
     * Uptime in ms at the last startTime; the tick subtracts it to get the running time.
     */
    long startTimeMillis = 0l;
    /**
     * Prize ladder state: 0 when hidden and 1 when slid in; lifeLineButtonAnimationOn reads it and
     * backMoneyPopup resets it.
     */
    int tag = 0;
    /**
     * Running time since the last startTime, refreshed on each tick; stopTime adds it to timeSwap.
     */
    long timeInMillis = 0L;
    /**
     * Time banked across pauses; showGame clears it for a new question, and onResume may load it
     * from the database.
     */
    long timeSwap = 0L;

// RUNNABLE FIELD

    private Runnable updateTimerMethod = new Runnable() {
        @Override
        public void run() {

            // Elapsed time is uptime since startTime plus time banked in timeSwap by stopTime or
            // onResume.
            timeInMillis = SystemClock.uptimeMillis() - startTimeMillis;
            // Example: 2000 ms banked plus 10500 ms running gives finalTime 12500 ms.
            finalTime = timeSwap + timeInMillis;

            // The % 60 never matters before timeUp, because that fires at 45 s.
            int seconds = (int) (finalTime / 1000);
            seconds = seconds % 60;

            // Shows the seconds left, zero-padded; 12500 ms is 12 whole seconds, so "33" is shown.
            timerText.setText("" + String.format("%02d", (myTime - seconds)));

            // Re-posts itself every 45 ms, so the display updates many times a second and the
            // ticking goes on until stopTime removes the runnable.
            myHandler.postDelayed(this, 45);

            // The round ends when the padded text holds "00": at 45 s elapsed, 45 - 45 gives "00";
            // the repost above already happened, and timeUp's stopTime cancels it.
            if (String.format("%02d", (myTime - seconds)).contains("00")) {

                timeUp();
            }
        }
    };

    /**
     * The countdown label updated by each tick and forced to "00" by timeUp.
     */
    TextView timerText;
    List<SliceValue> values;
    /**
     * Questions started so far, incremented by showGame; onResume uses counter % 3 to decide
     * whether to restore banked time.
     */
    int counter = 0;

    // BROADCAST RECEIVER CLASS - ONRECEIVE

    public class AppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the unlock broadcast that onResume registers this receiver for.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
            }
        }

    }

    /**
     * Builds a Google ad request and loads it into the second interstitial; that field must be
     * non-null when this runs.
     */
    private void requestNewInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before any findViewById below, and the quota check
        // at the end needs game, prefManager and referenceWrapper already set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_question);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the support action bar for a full-screen game view.
        getSupportActionBar().hide();


        // The launching Intent must carry extras with a "game" string, because getExtras() is used
        // directly and game is compared in every quota lookup.
        game=getIntent().getExtras().getString("game");


        loader=(RelativeLayout)findViewById(R.id.rvloader);
        pb=(ProgressBar)findViewById(R.id.pb);
        timerText1=(TextView)findViewById(R.id.timeText1);
        total_coins=(TextView)findViewById(R.id.total_coins);


        // Keeps the screen on so the display does not sleep during the countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefManager=new PrefManager(this);
        random=new Random();

        // Gets the shared question and helper holder, which showGame needs before the first
        // question is drawn.
        referenceWrapper=ReferenceWrapper.getReferenceWrapper(this);

        leave_game = (ImageView) findViewById(R.id.button_leave);

        appBroadcastReceiver = new AppBroadcastReceiver();


        // Answer buttons use this activity's own onClick, which scores the tap; the lifelines and
        // result buttons below use animClickListener.
        aText = (TextView) findViewById(R.id.aButton);
        aText.setOnClickListener(this);
        bText = (TextView) findViewById(R.id.bButton);
        bText.setOnClickListener(this);
        cText = (TextView) findViewById(R.id.cButton);
        cText.setOnClickListener(this);
        dText = (TextView) findViewById(R.id.dButton);
        dText.setOnClickListener(this);

        timerText = (TextView) findViewById(R.id.timeText);


        // phoneFriend and frnd1 to frnd3 have no case of their own in animClickListener and reach
        // its default branch.
        findViewById(R.id.button50).setOnClickListener(animClickListener);
        findViewById(R.id.audiencePoll).setOnClickListener(animClickListener);
        findViewById(R.id.phoneFriend).setOnClickListener(animClickListener);
        findViewById(R.id.swapQuestion).setOnClickListener(animClickListener);
        findViewById(R.id.moneyLayoutButton).setOnClickListener(animClickListener);
        findViewById(R.id.moneyLayoutButton2).setOnClickListener(animClickListener);
        findViewById(R.id.frnd1).setOnClickListener(animClickListener);
        findViewById(R.id.frnd2).setOnClickListener(animClickListener);
        findViewById(R.id.frnd3).setOnClickListener(animClickListener);
        findViewById(R.id.nextButton).setOnClickListener(animClickListener);
        findViewById(R.id.playAgain).setOnClickListener(animClickListener);


        // Shows the coin total before play; checkFinalAnswer refreshes it after a win.
        total_coins.setText("UC : " + prefManager.getTotalCoins());

        // The quota is checked before the first question so that a used-up kind never starts a
        // countdown.
        int quotaLeft;
        if(game.equalsIgnoreCase("sentences"))
        {
            quotaLeft=prefManager.getsentencesQuota();
        }
        else if(game.equalsIgnoreCase("quiz"))
        {
            quotaLeft=prefManager.getquizQuota();
        }
        else if(game.equalsIgnoreCase("maths"))
        {
            quotaLeft=prefManager.getmathsQuota();
        }
        else
        {
            quotaLeft=0;
        }


        if (quotaLeft <= 0) {

            // Quota used up at launch: the dialog's button leads to the main screen and closes
            // this one.
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.exceeded_dialouge);


            Button dialogButton = (Button) dialog.findViewById(R.id.positivebtn);

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivity(new Intent(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this, Uc_Pubg_MainActivity.class));
                    finish();
                }
            });
            // Back closes the screen with the dialog, as no question was drawn to answer.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    finish();
                }
            });

            dialog.show();
        } else {
            // Quota left: start the first round.
            showGame();
        }


        // QUIT GAME

        leave_game.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The leave icon reuses the back-press confirmation dialog.
                onBackPressed();
            }

            // Local listeners that only dismiss the dialog they are attached to.
            class CancelLeaveListener implements
                    DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface di, int value) {
                    di.dismiss();

                }

            }

            class CancelLeaveListenerTwo implements
                    DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface di, int value) {
                    di.dismiss();

                }

            }
        });

        // Clears the progress counter before play starts.
        progressStatus = 0;

        // Built with the interstitial id from login_const; it is loaded only when ads are active,
        // so isAdLoaded() stays false otherwise.
        interstitialAd=new InterstitialAd(this,login_const.Fb_INTRESTITIAL());


        if(login_const.is_Ads_Active) {
            // Loading starts before the listener is set; any exception while attaching the
            // listener is swallowed and ads simply have no dismissal handling.
            interstitialAd.loadAd();
            try {

                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Dismissal resumes what the button started: ad_id 0 runs the Next
                        // continuation (ladder up, quota check, new question or limit dialog),
                        // matching animClickListener's branches.
                        if(ad_id==0)
                        {

                            loader.setVisibility(View.GONE);
                            rightAnswerCount++;
                            int quotaLeft;
                            if(game.equalsIgnoreCase("sentences"))
                            {
                                quotaLeft=prefManager.getsentencesQuota();
                            }
                            else if(game.equalsIgnoreCase("quiz"))
                            {
                                quotaLeft=prefManager.getquizQuota();
                            }
                            else if(game.equalsIgnoreCase("maths"))
                            {
                                quotaLeft=prefManager.getmathsQuota();
                            }
                            else
                            {
                                quotaLeft=0;
                            }

                            // Quota used up after the ad: save the prize label, show the limit
                            // dialog and reset the ladder, as in the Next path.
                            if (quotaLeft <= 0) {
                                SharedPreferences settings = getSharedPreferences("rupees", MODE_PRIVATE);
                                SharedPreferences.Editor mEditer = settings.edit();
                                mEditer.putString("rs", moneyArray[rightAnswerCount]);
                                mEditer.commit();

                                final Dialog dialog = new Dialog(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.exceeded_dialouge);

                                Button dialogButton = (Button) dialog.findViewById(R.id.positivebtn);

                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this, Uc_Pubg_MainActivity.class));
                                        finish();
                                    }
                                });
                                dialog.show();
                                rightAnswerCount = 0;
                            } else {
                                showGame();
                                ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                scale.setDuration(500);
                                findViewById(R.id.winPopUp).setAnimation(scale);
                                findViewById(R.id.winPopUp).setVisibility(View.GONE);

                                if (counter % 3 == 0 && getFirstTimeValue()) {

                                    new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f).setDuration(500);

                                }


                            }


                        }
                        else if(ad_id==1)
                        {

                            loader.setVisibility(View.GONE);
                            finish();
                            startActivity(getIntent());
                        }

                        // Loads a fresh ad after every dismissal so that a later Next or Play
                        // Again can show one.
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
            } catch (Exception e) {
            }
        }

    }

    /**
     * Returns an index in [0, q_id.size()); nextInt throws on 0, so callers must check the lists
     * first, and the other lists must be at least as long as q_id.
     */
    public int getRandomNumber() {
        return random.nextInt(referenceWrapper.q_id.size());
    }

    /**
     * Rebuilds the prize ladder from scratch each round, highlighting the next prize to win.
     */
    private void setMoneyLayout() {

        // Splits the screen height into 12 rows, one per prize.
        int height = getResources().getDisplayMetrics().heightPixels / 12;

        LinearLayout moneyLayout = (LinearLayout) findViewById(R.id.moneyLayout);
        // Clears the old rows so that repeated rounds do not stack duplicate entries.
        moneyLayout.removeAllViews();

        // One params object is shared by all twelve rows; the margin set in the loop is the same
        // each time.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

        // Runs from the highest prize down, so the top row shows "7 CRORE" and the bottom row
        // "5,000".
        for (int i = moneyArray.length - 1; i >= 0; i--) {

            TextView moneyText = new TextView(this);
            params.leftMargin = referenceWrapper.getScreenSizeClass().margin;
            moneyText.setLayoutParams(params);
            moneyText.setGravity(Gravity.CENTER);
            moneyText.setTextColor(Color.WHITE);
            moneyText.setTextSize(12.0f);
            if (i == rightAnswerCount) {
                moneyText.setText("" + moneyArray[i]);

            } else {
                moneyText.setText("" + moneyArray[i]);
            }

            // The next prize gets the slider background and gold text; with rightAnswerCount at 1,
            // index 2 ("25,000") is marked.
            if (i == rightAnswerCount + 1) {
                moneyText.setBackgroundResource(R.drawable.slider);
                moneyText.setTextColor(Color.parseColor("#FFDF00"));
            }
            // Milestone rows 3, 7 and 11 turn orange; this runs after the gold colour, so a
            // milestone that is also the next prize shows orange text on the slider.
            if (i == 3 || i == 7 ||i == 11)
                moneyText.setTextColor(Color.parseColor("#FFA500"));
            moneyLayout.addView(moneyText);
        }
    }

    /**
     * Starts a round: animates the controls in, counts the round, clears the banked time, draws a
     * random question, resets the answer buttons, redraws the prize ladder and starts the countdown.
     */
    private void showGame() {

        // Entry animations run first so the new question's controls slide in as the text changes.
        AnimationText();
        counter++;

        // A fresh question starts with nothing banked, so the countdown shows the full 45 s.
        timeSwap = 0;
        int currentQuestion = rightAnswerCount;

        // Clears the red and green marks left from the previous question.
        aText.setBackgroundResource(R.drawable.ans_one);
        bText.setBackgroundResource(R.drawable.ans_one);
        cText.setBackgroundResource(R.drawable.ans_one);
        dText.setBackgroundResource(R.drawable.ans_one);

        // An empty question bank sends the player to language selection and ends the round here,
        // before a question is drawn.
        if (referenceWrapper.q_id.isEmpty() || referenceWrapper.q_name.isEmpty() || referenceWrapper.true_ans.isEmpty()) {
            startActivity(new Intent(this, quiz_TSD_SelectLanguageActivity.class));
            finish();
            return;
        }

        // Questions are drawn with replacement, so the same question can come up again.
        quesNo = getRandomNumber();

        TextView questionText = (TextView) findViewById(R.id.questionText);

        questionText.setText("" + referenceWrapper.q_name.get(quesNo));
        aText.setText("" + referenceWrapper.q_ans_A.get(quesNo));
        bText.setText("" + referenceWrapper.q_ans_B.get(quesNo));
        cText.setText("" + referenceWrapper.q_ans_C.get(quesNo));
        dText.setText("" + referenceWrapper.q_ans_D.get(quesNo));

        // Stored as text because every check compares it against button text.
        answer = "" + referenceWrapper.true_ans.get(quesNo);

        Log.e("Answer", ":-" + answer);

        // Restores visibility and clickability that fifty-fifty or a previous tap took away.
        clickButtonTrue();
        setMoneyLayout();
        // Starts the countdown after the question is shown; callers must have stopped the previous
        // countdown, which swapQuestion and the answer tap do.
        startTime();

    }

    /**
     * Plays entry animations: the left column slides in from 200 px left, the right column from
     * 200 px right, the timer drops from above and the question grows from its centre.
     */
    private void AnimationText()
    {

        // One animation object is shared by several views, so they move together.
        TranslateAnimation trans=new TranslateAnimation(-200,0,0,0);
        trans.setDuration(500);
        findViewById(R.id.aButton).setAnimation(trans);
        findViewById(R.id.cButton).setAnimation(trans);
        findViewById(R.id.button50).setAnimation(trans);
        findViewById(R.id.audiencePoll).setAnimation(trans);

        trans=new TranslateAnimation(0,0,-200,0);
        trans.setDuration(600);
        // fillAfter keeps the timer at its end position once the slide finishes.
        trans.setFillAfter(true);
        findViewById(R.id.timerlayout).setAnimation(trans);


        trans=new TranslateAnimation(200,0,0,0);
        trans.setDuration(700);
        findViewById(R.id.bButton).setAnimation(trans);
        findViewById(R.id.dButton).setAnimation(trans);
        findViewById(R.id.phoneFriend).setAnimation(trans);
        findViewById(R.id.swapQuestion).setAnimation(trans);

        ScaleAnimation scale=new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f);
        scale.setDuration(800);
        scale.setFillAfter(true);
        findViewById(R.id.questionText).setAnimation(scale);

    }


    @Override
    public void onClick(View v) {

        // isPopupShowing() is true while the time-out or win overlay shows, so no second answer
        // can be scored over a shown result.
        if (!isPopupShowing()) {
            referenceWrapper.getGameHandler().playSound();
            stopTime();

            if (v.getId() == R.id.aButton) {

                // Disables all four buttons so that no second answer can be tapped during the
                // 2-second reveal, which isPopupShowing does not yet cover.
                clickButtonFalse();

                aText.setBackgroundResource(R.drawable.answer_a);
                // The answer_a to answer_d drawables must be frame animations, or this cast throws
                // ClassCastException.
                frameAnimation = (AnimationDrawable) aText.getBackground();
                frameAnimation.start();
                exitAnimationA();
            }
            else if (v.getId() == R.id.bButton) {

                clickButtonFalse();

                bText.setBackgroundResource(R.drawable.answer_b);
                frameAnimation = (AnimationDrawable) bText.getBackground();
                frameAnimation.start();
                exitAnimationB();

            } else if (v.getId() == R.id.cButton) {

                clickButtonFalse();

                cText.setBackgroundResource(R.drawable.answer_c);
                frameAnimation = (AnimationDrawable) cText.getBackground();
                frameAnimation.start();
                exitAnimationC();

            } else if (v.getId() == R.id.dButton) {

                clickButtonFalse();

                dText.setBackgroundResource(R.drawable.answer_d);
                frameAnimation = (AnimationDrawable) dText.getBackground();
                frameAnimation.start();
                exitAnimationD();

            }

            // Timeline of a tap: at 0 ms the choice animates, at 500 ms the buttons are marked and
            // rightAnswer is set, and at 2000 ms the verdict is shown.
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {

                                              checkFinalAnswer();

                                          }
                                      }
                    , 2000);

        }

    }

    /**
     * Turns the mark into a result: both outcomes spend one quota unit for the known kinds; a win
     * also counts the solved question, advances that kind's question number and adds coins.
     */
    private void checkFinalAnswer() {

        // Wrong answer: the time-out overlay is reused with loss text and the correct answer, and
        // its Play Again button then restarts the screen.
        if(rightAnswer==false)
        {
            if(game.equalsIgnoreCase("maths"))
            {
                prefManager.decrementmathsQuota();
            }
            else if(game.equalsIgnoreCase("quiz"))
            {
                prefManager.decrementquizQuota();
            }
            else if(game.equalsIgnoreCase("sentences"))
            {
                prefManager.decrementsentencesQuota();
            }
            ScaleAnimation scale=new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f);
            scale.setDuration(500);
            findViewById(R.id.TimeOutLayout).setAnimation(scale);
            findViewById(R.id.TimeOutLayout).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.timeUpText)).setText("You Loss the Game try Again !");
            ((TextView) findViewById(R.id.playAgainText)).setText("Ans :- " + answer);

        }
        else
        {
            // Right answer: quota down by one, solved count up by one and the stored question
            // number up by one, for the matching kind only.
            if(game.equalsIgnoreCase("maths"))
            {
                prefManager.decrementmathsQuota();
                prefManager.increasemathsquestion(1);
                PrefManager.setmathno(this,PrefManager.getmathno(this)+1);

            }
            else if(game.equalsIgnoreCase("quiz"))
            {
                prefManager.decrementquizQuota();
                prefManager.increasequizquestion(1);
                PrefManager.setquestionno(this,PrefManager.getquestionno(this)+1);

            }
            else if(game.equalsIgnoreCase("sentences"))
            {
                prefManager.decrementsentencesQuota();
                prefManager.increasesentencesquestion(1);
                PrefManager.setsentancesno(this,PrefManager.getsentencesno(this)+1);
            }

            // Five coins are added on every win, whatever the game kind.
            prefManager.increaseCoins(5);
            ScaleAnimation scale=new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f);
            scale.setDuration(500);
            findViewById(R.id.winPopUp).setAnimation(scale);
            // The win popup blocks further answer taps through isPopupShowing until Next hides it.
            findViewById(R.id.winPopUp).setVisibility(View.VISIBLE);

            total_coins.setText("UC: " + prefManager.getTotalCoins());
        }
    }

    /**
     * Runs 500 ms after D is tapped: stops its animation and marks D green if it matches answer;
     * otherwise D turns red, the matching option turns green, and rightAnswer is set to false.
     */
    private void exitAnimationD() {

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          frameAnimation.stop();

                                          // The tapped button is checked first, so a correct tap
                                          // never falls through to the other comparisons.
                                          if (answer.equalsIgnoreCase("" + dText.getText())) {

                                              dText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=true;
                                          } else if (answer.equalsIgnoreCase("" + bText.getText())) {

                                              dText.setBackgroundResource(R.drawable.false_ans_new);
                                              bText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          } else if (answer.equalsIgnoreCase("" + cText.getText())) {

                                              dText.setBackgroundResource(R.drawable.false_ans_new);
                                              cText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          } else if (answer.equalsIgnoreCase("" + aText.getText())) {

                                              dText.setBackgroundResource(R.drawable.false_ans_new);
                                              aText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          }

                                      }
                                  }
                , 500);
    }

    /**
     * Same marking for C: green when C matches answer, else C red and the correct option green,
     * with rightAnswer set to match.
     */
    private void exitAnimationC() {

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          frameAnimation.stop();

                                          if (answer.equalsIgnoreCase("" + cText.getText())) {

                                              cText.setBackgroundResource(R.drawable.true_ans_new);
                                              rightAnswer=true;

                                          } else if (answer.equalsIgnoreCase("" + bText.getText())) {

                                              cText.setBackgroundResource(R.drawable.false_ans_new);
                                              bText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          } else if (answer.equalsIgnoreCase("" + aText.getText())) {

                                              cText.setBackgroundResource(R.drawable.false_ans_new);
                                              aText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          } else if (answer.equalsIgnoreCase("" + dText.getText())) {

                                              cText.setBackgroundResource(R.drawable.false_ans_new);
                                              dText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          }

                                      }
                                  }
                , 500);
    }

    /**
     * Same marking for B: green when B matches answer, else B red and the correct option green,
     * with rightAnswer set to match.
     */
    private void exitAnimationB() {

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          frameAnimation.stop();

                                          if (answer.equalsIgnoreCase("" + bText.getText())) {

                                              bText.setBackgroundResource(R.drawable.true_ans_new);
                                              rightAnswer=true;

                                          } else if (answer.equalsIgnoreCase("" + aText.getText())) {

                                              bText.setBackgroundResource(R.drawable.false_ans_new);
                                              aText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          } else if (answer.equalsIgnoreCase("" + cText.getText())) {

                                              bText.setBackgroundResource(R.drawable.false_ans_new);
                                              cText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          } else if (answer.equalsIgnoreCase("" + dText.getText())) {

                                              bText.setBackgroundResource(R.drawable.false_ans_new);
                                              dText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          }

                                      }
                                  }
                , 500);
    }

    /**
     * Same marking for A: green when A matches answer, else A red and the correct option green,
     * with rightAnswer set to match.
     */
    private void exitAnimationA() {

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          frameAnimation.stop();

                                          if (answer.equalsIgnoreCase("" + aText.getText())) {

                                              aText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=true;


                                          } else if (answer.equalsIgnoreCase("" + bText.getText())) {

                                              aText.setBackgroundResource(R.drawable.false_ans_new);
                                              bText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;

                                          } else if (answer.equalsIgnoreCase("" + cText.getText())) {

                                              aText.setBackgroundResource(R.drawable.false_ans_new);
                                              cText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;


                                          } else if (answer.equalsIgnoreCase("" + dText.getText())) {

                                              aText.setBackgroundResource(R.drawable.false_ans_new);
                                              dText.setBackgroundResource(R.drawable.true_ans_new);

                                              rightAnswer=false;


                                          }

                                      }
                                  }
                , 500);
    }

    // ANIMATE LIFE LINE BUTTON

    private void lifeLineButtonAnimationOn() {

        // Measured on each call; the ladder must already be laid out for the slide distance to be
        // its real width.
        int width = findViewById(R.id.moneyLayout).getWidth();

        // With the ladder hidden, it slides in from its own width to the right; otherwise it
        // slides out.
        if (tag == 0) {

            TranslateAnimation trans = new TranslateAnimation(
                    width, -1, 0, 0);
            trans.setDuration(500);
            findViewById(R.id.moneyLayout).setAnimation(trans);
            findViewById(R.id.moneyLayout).startAnimation(trans);
            findViewById(R.id.moneyLayoutButton).setAnimation(trans);
            findViewById(R.id.moneyLayoutButton).startAnimation(trans);
            findViewById(R.id.moneyLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.moneyLayoutButton).setVisibility(View.VISIBLE);
            findViewById(R.id.moneyLayoutButton2).setVisibility(View.GONE);
            // tag flips before the slide ends, so a second tap during the slide-in starts the
            // slide-out at once.
            tag = 1;
            // The listener is added after startAnimation but still fires, because the animation
            // only runs on a later frame.
            trans.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Once the slide-in ends, the ladder closes itself 2 s later.
                    closeMoney();

                }
            });

        } else {

            backMoneyPopup(width);

        }

    }

    /**
     * Slides the ladder out to the right over 1 s, then hides it and shows the second button as
     * the reopen handle.
     */
    private void backMoneyPopup(int width) {
        // Reset first, so the next tap slides the ladder in again.
        tag = 0;

        TranslateAnimation trans = new TranslateAnimation(
                -1, width, 0, 0);

        trans.setDuration(1000);
        findViewById(R.id.moneyLayout).setAnimation(trans);
        findViewById(R.id.moneyLayout).startAnimation(trans);
        findViewById(R.id.moneyLayoutButton).setAnimation(trans);
        findViewById(R.id.moneyLayoutButton).startAnimation(trans);

        trans.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // INVISIBLE, unlike GONE, keeps the ladder measured, so getWidth() still gives the
                // slide distance next time.
                findViewById(R.id.moneyLayoutButton).setVisibility(View.INVISIBLE);
                findViewById(R.id.moneyLayout).setVisibility(View.INVISIBLE);
                findViewById(R.id.moneyLayoutButton2).setVisibility(View.VISIBLE);

            }
        });
    }

    private void closeMoney() {

        // Re-reads the width when the delay ends rather than reusing the earlier value.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          backMoneyPopup(findViewById(R.id.moneyLayout).getWidth());

                                      }
                                  }
                , 2000);
    }

    // SET FIRST VALUE IN SHARED PREFERENCE

    public void setFirstTimeValue(boolean status) {

        // commit writes synchronously, so a getFirstTimeValue call right after sees the new value.
        SharedPreferences.Editor editor = getSharedPreferences("first_time_value", MODE_PRIVATE).edit();
        editor.putBoolean("FirstTimeValue", status);
        editor.commit();

    }

    // GET FIRST VALUE FROM SHARED PREFERENCE

    public boolean getFirstTimeValue() {

        SharedPreferences prefs = getSharedPreferences("first_time_value", MODE_PRIVATE);
        // Defaults to true when the flag was never written.
        return prefs.getBoolean("FirstTimeValue", true);


    }

    /**
     * True while the time-out or loss overlay or the win popup is visible; the answer handler uses
     * it to ignore taps over a shown result.
     */
    private boolean isPopupShowing() {

        return findViewById(R.id.TimeOutLayout).getVisibility() == View.VISIBLE
                || findViewById(R.id.winPopUp).getVisibility() == View.VISIBLE;


    }

    // LIFE LINE ANIMATION - FIFTY - FIFTY

    protected void fiftyFiftyAnimation() {

        // Hides two wrong options in a fixed pattern: if A is correct, B and D are hidden; B hides
        // A and C; C hides A and D; D hides B and C, so one wrong option always stays.
        if (answer.equalsIgnoreCase("" + aText.getText())) {

            bText.setVisibility(View.INVISIBLE);
            dText.setVisibility(View.INVISIBLE);


        } else if (answer.equalsIgnoreCase("" + bText.getText())) {
            aText.setVisibility(View.INVISIBLE);
            cText.setVisibility(View.INVISIBLE);

        } else if (answer.equalsIgnoreCase("" + cText.getText())) {
            aText.setVisibility(View.INVISIBLE);
            dText.setVisibility(View.INVISIBLE);

        } else if (answer.equalsIgnoreCase("" + dText.getText())) {
            bText.setVisibility(View.INVISIBLE);
            cText.setVisibility(View.INVISIBLE);

        }

    }


    /**
     * Fills the poll with fixed shares 40, 30, 20 and 10 arranged so the correct option always
     * gets 40; for example, when C is correct the shares are A 10, B 20, C 40 and D 30.
     */
    protected void audiencePoll() {


        chart = (PieChartView) findViewById(R.id.chart);
        // Rotates the chart by 90 degrees with animation each time the poll opens.
        chart.setChartRotation(90, true);

        values = new ArrayList<SliceValue>();

        if (answer.equalsIgnoreCase("" + aText.getText())) {

            values.add(new SliceValue(40, ChartUtils.COLOR_BLUE).setLabel("A").setValue(40));
            values.add(new SliceValue(30, ChartUtils.COLOR_RED).setLabel("B").setValue(30));
            values.add(new SliceValue(20, ChartUtils.COLOR_GREEN).setLabel("C").setValue(20));
            values.add(new SliceValue(10, ChartUtils.COLOR_ORANGE).setLabel("D").setValue(10));

            data = new PieChartData(values);
            chart.setPieChartData(data);

        } else if (answer.equalsIgnoreCase("" + bText.getText())) {

            values.add(new SliceValue(10, ChartUtils.COLOR_BLUE).setLabel("A").setValue(10));
            values.add(new SliceValue(40, ChartUtils.COLOR_RED).setLabel("B").setValue(40));
            values.add(new SliceValue(30, ChartUtils.COLOR_GREEN).setLabel("C").setValue(30));
            values.add(new SliceValue(20, ChartUtils.COLOR_ORANGE).setLabel("D").setValue(20));
            data = new PieChartData(values);
            chart.setPieChartData(data);
        } else if (answer.equalsIgnoreCase("" + cText.getText())) {
            values.add(new SliceValue(10, ChartUtils.COLOR_BLUE).setLabel("A").setValue(10));
            values.add(new SliceValue(20, ChartUtils.COLOR_RED).setLabel("B").setValue(20));
            values.add(new SliceValue(40, ChartUtils.COLOR_GREEN).setLabel("C").setValue(40));
            values.add(new SliceValue(30, ChartUtils.COLOR_ORANGE).setLabel("D").setValue(30));
            data = new PieChartData(values);
            chart.setPieChartData(data);
        } else if (answer.equalsIgnoreCase("" + dText.getText())) {
            values.add(new SliceValue(30, ChartUtils.COLOR_BLUE).setLabel("A").setValue(30));
            values.add(new SliceValue(20, ChartUtils.COLOR_RED).setLabel("B").setValue(20));
            values.add(new SliceValue(10, ChartUtils.COLOR_GREEN).setLabel("C").setValue(10));
            values.add(new SliceValue(40, ChartUtils.COLOR_ORANGE).setLabel("D").setValue(40));
            data = new PieChartData(values);
            chart.setPieChartData(data);
        }

        // The poll layout closes itself 3 s after opening.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          findViewById(R.id.audiencePollLayout).setVisibility(View.GONE);
                                      }
                                  }
                , 3000);

    }

    // LIFE LINE - SWAP QUESTION

    protected void swapQuestion() {
        // The clock is stopped before showGame starts a new one; showGame also clears the banked
        // time, so the swapped question gets the full 45 s.
        stopTime();
        showGame();
    }

    // START TIME

    private void startTime() {

        // Records the start point; the first tick comes 45 ms later.
        startTimeMillis = SystemClock.uptimeMillis();
        myHandler.postDelayed(updateTimerMethod, 45);
    }

    // STOP TIME

    private void stopTime() {

        // Banks the running time into timeSwap and cancels pending ticks; every answer tap, swap
        // and time-out calls it.
        timeSwap += timeInMillis;
        myHandler.removeCallbacks(updateTimerMethod);
    }

    // BUTTON - CLICKED - FALSE

    private void clickButtonFalse() {
        // Blocks taps on all four options until clickButtonTrue runs for the next question.
        aText.setClickable(false);
        bText.setClickable(false);
        cText.setClickable(false);
        dText.setClickable(false);

    }

    private int progressStatus;
    private Handler handler = new Handler();
    boolean isStart = true;

    /**
     * Clears the progress counter and marks progress as stopped.
     */
    public void stopprogress() {

        progressStatus = 0;
        isStart = false;
    }

    /**
     * Clears the progress counter and marks progress as started.
     */
    public void startprogress() {

        progressStatus = 0;
        isStart = true;

    }

    /**
     * Makes all four options visible and tappable again; showGame calls it for each new question.
     */
    private void clickButtonTrue() {

        aText.setVisibility(View.VISIBLE);
        bText.setVisibility(View.VISIBLE);
        cText.setVisibility(View.VISIBLE);
        dText.setVisibility(View.VISIBLE);
        aText.setClickable(true);
        bText.setClickable(true);
        cText.setClickable(true);
        dText.setClickable(true);

    }

    // SOUND - MUSICS

    private void startSound() {
        // Creates a looping tick player each call and starts it only when the sound setting in the
        // game handler is on.
        mp = MediaPlayer.create(this, R.raw.tic);
        mp.setLooping(true);
        if (!mp.isPlaying()) {
            if (referenceWrapper.getGameHandler().sound) {
                mp.start();
            }
        }
    }

    /**
     * The player is released only if it is still playing, and the field is then cleared.
     */
    public static void stopSound() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }


    @Override
    protected void onPause() {
        // Unregisters before super.onPause, mirroring the registration in onResume.
        unregisterReceiver(appBroadcastReceiver);

        super.onPause();
    }

    // ON RESUME

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {

        // Used to tell whether the device is locked when the screen comes back.
        KeyguardManager myKM = (KeyguardManager)
                getSystemService(Context.KEYGUARD_SERVICE);

        // Restores banked countdown time from the stored record only when the device is unlocked,
        // the round number is not a multiple of 3, and the stored value is non-zero.
        if (!myKM.inKeyguardRestrictedInputMode()
                && counter % 3 != 0 && referenceWrapper.getDataBaseClass().getFirstTime(this) != 0L) {
            // The stored value becomes banked time that every later tick adds; for example, with
            // counter 1 it is restored, but with counter 3 it is skipped.
            timeSwap = referenceWrapper.getDataBaseClass().getFirstTime(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on each resume for unlock broadcasts; onPause removes it.
        registerReceiver(appBroadcastReceiver, intentFilter);
        super.onResume();
    }

    /**
     * Shows the time-out overlay, which also blocks further answer taps through
     * isPopupShowing(). It does not change the quota.
     */
    private void timeUp() {

        // Cancels the tick that updateTimerMethod posted just before calling this, so the
        // countdown stops at zero.
        stopTime();
        // Forces the display to "00" in case the last computed text differed.
        timerText.setText("00");

        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        // A slow 2-second grow with fillAfter, so the overlay stays at full size.
        scale.setDuration(2000);
        scale.setFillAfter(true);
        findViewById(R.id.TimeOutLayout).setAnimation(scale);
        findViewById(R.id.TimeOutLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.timeUpText).setVisibility(View.VISIBLE);
        findViewById(R.id.playAgainText).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.timeUpText)).setText("Your Time is Up !!");
        ((TextView) findViewById(R.id.playAgainText)).setText("Do You want to Play Again ?");

    }

    // ON BACK PRESSED

    @Override
    public void onBackPressed() {


        // Asks before leaving; Yes closes this screen and opens the main screen, No only
        // dismisses; the countdown is not stopped while the dialog shows.
        new AlertDialog.Builder(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this)
                .setTitle("Leave Game")
                .setMessage("Are You sure you want to leave this Game ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        startActivity(new Intent(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this, Uc_Pubg_MainActivity.class));
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        }).show();

    }

    /**
     * Opens the spin-win screen and closes this one when a dialog button is pressed.
     */
    private class SpinWinExitListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int value) {

            startActivity(new Intent(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.this, Uc_Pubg_spinwin_MainnewActivity.class));
            finish();
        }

    }
}
