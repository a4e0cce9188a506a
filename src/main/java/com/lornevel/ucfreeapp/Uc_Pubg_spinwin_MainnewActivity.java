package com.lornevel.ucfreeapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_TSD_levelActivity;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_maths_levelActivity;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_sentences_levelActivity;
import com.lornevel.ucfreeapp.quiz.quiz_TSD_SelectLanguageActivity;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PageItemClickListener;
import me.crosswall.lib.coverflow.core.PagerContainer;

@SuppressLint("WrongConstant")
public class Uc_Pubg_spinwin_MainnewActivity extends AppCompatActivity {

    private TextView total_coins;
    private LinearLayout earning_coins, daily_reward, invite_friends, settings;
    private InterstitialAd interstitialAd;
    private String msg;
    private boolean checkedIn;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private int ad_no;
    private String str;
    private Button btnlanguage;
    Button checkin, redeem, refer, spin;

    // start app banner
    private Banner startAppBanner;

    //Shared Preferences
    PrefManager prefManager;

    // images shown in the view pager
    public static ArrayList<Integer> bg_images_small = new ArrayList<>();

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_main);

        // remove statusbar
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // remove action bar
        getSupportActionBar().hide();

        mainBackgroundSmallImage();

        prefManager = new PrefManager(this);
        prefManager.initialize();

        PagerContainer mContainer = (PagerContainer) findViewById(R.id.pager_container);
        ViewPager pager = mContainer.getViewPager();
        MyPagerAdapter adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        pager.setClipChildren(false);

        pager.setOffscreenPageLimit(15);


        // Set the pageItemClickListener to the pager
        mContainer.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        new CoverFlow.Builder()
                .with(pager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .build();
        earning_coins = (LinearLayout) findViewById(R.id.earning_coins);
        invite_friends = (LinearLayout) findViewById(R.id.invite_frnd);
        settings = (LinearLayout) findViewById(R.id.settings);

        total_coins = (TextView) findViewById(R.id.total_coins);
        total_coins.setText("UC: " + prefManager.getTotalCoins());
        earning_coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Uc_Pubg_spinwin_MainnewActivity.this, Uc_Pubg_spinwin_RedeemActivity.class));
            }
        });
        invite_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Uc_Pubg_spinwin_MainnewActivity.this, Uc_Pubg_spinwin_ReferActivity.class));
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Uc_Pubg_spinwin_MainnewActivity.this, quiz_TSD_SelectLanguageActivity.class));
            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Uc_Pubg_spinwin_MainnewActivity.this, Uc_Pubg_MainActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean checkInternet() {
        if (!isConnected()) {
            new AlertDialog.Builder(this)
                    .setTitle("Seems like you are Offline. Please connect to Internet.")
                    .setPositiveButton("RETRY", new RetryClickListener())
                    .setMessage("")
                    .setCancelable(false)
                    .show();
        }
        return true;
    }

    private boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    class RetryClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            checkInternet();
        }
    }

    class NoOpClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // do nothing
        }
    }

    public void mainBackgroundSmallImage() {

        bg_images_small.clear();
        bg_images_small.add(R.drawable.viewpager_quiz);
        bg_images_small.add(R.drawable.viewpager_sentence);
        bg_images_small.add(R.drawable.viewpager_math);
    }

    class NoOpClickListener2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // do nothing
        }
    }

    class NoOpClickListener3 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // do nothing
        }
    }

    class NoOpClickListener4 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // do nothing
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bg_images_small.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View parent_view = LayoutInflater.from(Uc_Pubg_spinwin_MainnewActivity.this).inflate(R.layout.item_viewpager, null);
            ImageView iv_image = (ImageView) parent_view.findViewById(R.id.iv_image);

            iv_image.setImageDrawable(getResources().getDrawable(bg_images_small.get(position)));

            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        Intent intent = new Intent(Uc_Pubg_spinwin_MainnewActivity.this, Uc_Pubg_quiz_TSD_levelActivity.class);
                        intent.putExtra("game", "quiz");
                        startActivity(intent);
                    }else if (position == 1) {
                        Intent intent = new Intent(Uc_Pubg_spinwin_MainnewActivity.this, Uc_Pubg_quiz_sentences_levelActivity.class);
                        intent.putExtra("game", "sentences");
                        startActivity(intent);
                    }else if (position == 2) {
                        Intent intent = new Intent(Uc_Pubg_spinwin_MainnewActivity.this, Uc_Pubg_quiz_maths_levelActivity.class);
                        intent.putExtra("game", "maths");
                        startActivity(intent);
                    }
                }
            });
            container.addView(parent_view);
            return parent_view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
