/*
 * Launch screen that sets up the ad SDKs, the preference store and the notification service, then
 * either shows an offline dialog or starts several background HTTP POSTs. AdIDFetch loads ad unit
 * ids into static login_const fields; when it finishes, nextActivity routes to the main or login
 * screen after 700 ms. UserData fills the redeem list, UpdateDownloadCounter runs once per install
 * and WinnerData runs at most once per calendar day. Every request sends the package name as a
 * form field and reads a JSON reply whose status and messsge keys decide whether further work
 * happens. Network, protocol and JSON failures are swallowed, and navigation happens only when
 * AdIDFetch completes, whatever its outcome.
 */
package com.lornevel.ucfreeapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.lornevel.ucfreeapp.AllVideo.GlobalData;
import com.lornevel.ucfreeapp.register.Loginmain_Activity;
import com.lornevel.ucfreeapp.utils.NotificationService;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivtiy extends AppCompatActivity {
    public static final String HOST_URL = "http://adservice.example/prank_adservice/";
    private static final String TAG = "MainActivity";
    /**
     * Key of the flag in the package-named preferences file that records whether this install has
     * already sent its download-counter request.
     */
    private static String INSTALL_PREF = "install_pref_infius";
    private SplashActivtiy mContext;
    private LinearLayout winPopUp;
    PrefManager prefManager;
    private Button nextButton;
    /**
     * Collects redeem entries parsed by UserData. It is an instance field, so each new activity
     * starts with an empty list, and the same list object is assigned to
     * login_const.userDatareedemArray.
     */
    ArrayList<UserDataModel> userData = new ArrayList<UserDataModel>();
    private login_const login;

    /**
     * Receives the raw reply of the download-counter request and is written from a background
     * thread.
     */
    String result = "";
    String str_getName, str_getEmail;
    LottieAnimationView animationview, animationview_loading;

    //    sharedPreferences
    public static SharedPreferences sh;
    public static SharedPreferences.Editor editor;

//    For login
    public static Boolean is_login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;

        StartAppAd.disableSplash();
        // init ads here
        MobileAds.initialize(this, login_const.ADMOB_APP_ID);

        prefManager=new PrefManager(this);
        prefManager.initialize();
        if (prefManager.isFirstTimeLaunch()) prefManager.setFirstTimeLaunch();
        startService(new Intent(this, NotificationService.class));
        winPopUp = (LinearLayout) findViewById(R.id.winPopUp);
        nextButton = (Button) findViewById(R.id.nextButton);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is connected. In that case none of the
        // requests run and nextActivity is never called, so the splash does not move on by itself.
        if (activeNetwork == null) {
            displayAlert();
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
        else {

            // Its onPostExecute triggers navigation, so this task has to start on every online
            // launch.
            new AdIDFetch().execute();

//            app update Download counter
            if(!wasStartedBefore()) {
                new UpdateDownloadCounter().execute();
            }

            new UserData().execute();
            // Runs on the main thread only to compare the stored date; the network work moves to
            // WinnerData.
            CallWinnerService();

        }


        str_getName = prefManager.getlogin_user();
        str_getEmail = prefManager.getlogin_email();
        // is_login is assigned after the tasks start. AdIDFetch's onPostExecute runs on the main
        // thread only after onCreate returns, so nextActivity always sees this value.
        is_login = prefManager.login_check();

        Log.d("isLogin", "onCreate: "+is_login);

    }


    /**
     * Compares the last stored check day with today at day precision and starts WinnerData only
     * when today is later. Today is formatted and parsed back through dd/MM/yyyy to drop the time
     * of day. On the same day both values are midnight of that day and after() is false; on the
     * next day it is true. If the stored string does not parse, java.text.ParseException is caught
     * and no check runs on that launch.
     */
    public void CallWinnerService() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date lastCheckDate = formatter.parse(prefManager.get_WSdate());
            Log.d("WS_Date", "onClick: "+formatter.format(lastCheckDate));

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date dateobj = new Date();
            Log.d("WC_Date", "onClick: "+sdf.format(dateobj));

            String input = sdf.format(dateobj);
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(input);

            String today = new SimpleDateFormat("dd/MM/yyyy").format(date);

            if (date.after(lastCheckDate)){
                new WinnerData().execute(today);
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that ignores touches outside it. Its OK button opens the home screen and
     * finishes this splash activity.
     */
    public void displayAlert() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.data_internet_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Button yesBtn = (Button) dialog.findViewById(R.id.btnok);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Checks whether the app was started before and marks it as started.
     * Returns false on the first start after install and true otherwise
     **/
    private boolean wasStartedBefore() {
        // Restore preferences
        SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean startedBefore = settings.getBoolean(INSTALL_PREF, false);
        if (!startedBefore) {
            // commit writes synchronously, so the flag is stored before this method returns and
            // any later launch reads true.
            settings.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return startedBefore;
    }

    /**
     * Called on the main thread from AdIDFetch.onPostExecute, so the Handler binds to the main
     * looper. After 700 ms it opens the main screen when is_login is true and the login screen
     * otherwise.
     */
    public void nextActivity(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (is_login) {

                    Intent mainIntent = new Intent(getApplicationContext(), Uc_Pubg_MainActivity.class);
                    startActivity(mainIntent);
                }
                else {
                    Intent mainIntent = new Intent(getApplicationContext(), Loginmain_Activity.class);
                    startActivity(mainIntent);
                }


            }
        }, 700);

    }

    /**
     * Makes a blocking network call and runs on a background thread through UpdateDownloadCounter.
     * It posts the package name form-encoded and keeps the reply in result. Protocol and I/O
     * errors are ignored, and because the install flag is already set, a failed count is never
     * sent again.
     */
    private void updateDownloadCounter() {
        String URLpath = login_const.HOST_URL_New + "updatedownloadcounter";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(URLpath);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            result = EntityUtils.toString(response.getEntity());
            Log.i("updateDownloadCounter: ", "" + getPackageName());

        } catch (ClientProtocolException e) {
        } catch (IOException e) {

        }

    }

    /**
     * Runs updateDownloadCounter off the main thread; its pre and post hooks only call super.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            updateDownloadCounter();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

// adid fetch

    public class AdIDFetch extends AsyncTask<Void, Void, Void> {

        private String messsge;
        private String status;

        private String ad_active;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts the package name and expects JSON with status, messsge and is_ad_active.
         * is_ad_active is copied to login_const.AD_SCREEN_VISIBLE before status is checked, so it
         * is set even when status is not true. With status true and messsge Success, YES loads the
         * ids from the first adsid_list entry and NO blanks them; any other value leaves the
         * static ids as they were.
         */
        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(login_const.HOST_URL_ADList);

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                String adResult = EntityUtils.toString(response.getEntity());
                Log.i("getAdDataExit:", "" + mContext.getPackageName());
                Log.i("Response AdPopup: ", ""+adResult);

                JSONObject jsonObject = new JSONObject(adResult);
                status = jsonObject.getString("status");
                messsge = jsonObject.getString("messsge");
                ad_active = jsonObject.getString("is_ad_active");
                login_const.AD_SCREEN_VISIBLE = ad_active;

                if (status.equalsIgnoreCase("true")) {
                    if (messsge.equalsIgnoreCase("Success")) {
                        if (login_const.AD_SCREEN_VISIBLE.equalsIgnoreCase("YES")) {
                            JSONArray adIdList = jsonObject.getJSONArray("adsid_list");
                            // Only element 0 is read. An empty array makes getJSONObject throw
                            // JSONException, and a missing key stops the assignments partway,
                            // leaving the earlier fields set and StartAppSDK not initialised.
                            JSONObject jsonObjectAdId = adIdList.getJSONObject(0);

                            login_const.FB_INTRESTITIAL_AD_PUB_ID1 = jsonObjectAdId.getString("fb_interestial_1");
                            login_const.FB_INTRESTITIAL_AD_PUB_ID2 = jsonObjectAdId.getString("fb_interestial_2");
                            login_const.FB_INTRESTITIAL_AD_PUB_ID3 = jsonObjectAdId.getString("fb_interestial_3");
                            login_const.FB_INTRESTITIAL_AD_PUB_ID4 = jsonObjectAdId.getString("fb_interestial_4");
                            login_const.FB_INTRESTITIAL_AD_PUB_ID5 = jsonObjectAdId.getString("fb_interestial_5");

                            login_const.FB_BANNER_PUB_ID_1 = jsonObjectAdId.getString("fb_banner_1");
                            login_const.FB_BANNER_PUB_ID_2 = jsonObjectAdId.getString("fb_banner_2");
                            login_const.FB_NATIVE_PUB_ID1 = jsonObjectAdId.getString("fb_native_1");
                            login_const.FB_NATIVE_PUB_ID2 = jsonObjectAdId.getString("fb_native_2");

                            login_const.OTHER_AD_ID1 = jsonObjectAdId.getString("otherid_1");
                            login_const.OTHER_AD_ID2 = jsonObjectAdId.getString("otherid_2");

                            login_const.START_APP_ID = jsonObjectAdId.getString("startup_ad_id");

                            StartAppSDK.init(SplashActivtiy.this, login_const.START_APP_ID, true);

                        } else if (login_const.AD_SCREEN_VISIBLE.equalsIgnoreCase("NO"))
                        {
                        // getJSONArray throws if adsid_list is absent, which skips all of the
                        // clearing below.
                        JSONArray adIdList = jsonObject.getJSONArray("adsid_list");

                        login_const.FB_INTRESTITIAL_AD_PUB_ID1 = "";
                        login_const.FB_INTRESTITIAL_AD_PUB_ID2 = "";
                        login_const.FB_INTRESTITIAL_AD_PUB_ID3 = "";
                        login_const.FB_INTRESTITIAL_AD_PUB_ID4 = "";
                        login_const.FB_INTRESTITIAL_AD_PUB_ID5 = "";

                        login_const.FB_BANNER_PUB_ID_1 = "";
                        login_const.FB_BANNER_PUB_ID_2 = "";
                        login_const.FB_NATIVE_PUB_ID1 = "";
                        login_const.FB_NATIVE_PUB_ID2 = "";

                        login_const.OTHER_AD_ID1 = "";
                        login_const.OTHER_AD_ID2 = "";

                        login_const.START_APP_ID = "";

                        StartAppSDK.init(SplashActivtiy.this, login_const.START_APP_ID, false);
                        }
                    }

                }

            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground whether or not the request or parsing
            // succeeded, so an online launch always moves on.
            nextActivity();
        }
    }

//    redeem request list fetch

    private class UserData extends AsyncTask<String, String, String> {
        private String status, messsge;

        @Override
        protected void onPreExecute() {
        }

        /**
         * Posts the GlobalData token and the package name, then turns each
         * dailyreedeemrequest_list entry into a UserDataModel appended to userData; gender is
         * stored in the icon field. An empty list still publishes userData to
         * login_const.userDatareedemArray. A missing key throws JSONException partway through the
         * loop: entries already added stay in userData and have been passed to setArrAdDataExit,
         * but the login_const assignment is skipped.
         */
        @Override
        protected String doInBackground(String... arg0) {
            try {

                HttpPost httppost = new HttpPost(login_const.HOST_URL_Reedemuser);
                HttpClient httpclient = new DefaultHttpClient();
                GlobalData global = GlobalData.getInstance(SplashActivtiy.this);
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("token", global.getToken()));
                pairs.add(new BasicNameValuePair("packagename", getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(pairs));
                HttpResponse response = httpclient.execute(httppost);
                String responce = EntityUtils.toString(response.getEntity());
                Log.d("Response", responce.toString());

                if (responce != null) {
                    JSONObject obj = new JSONObject(responce);
                    status = obj.getString("status");
                    messsge = obj.getString("messsge");

                    if (status.equalsIgnoreCase("true")) {
                        if (messsge.equalsIgnoreCase("Success")) {

                            JSONArray redeemRequests = obj.getJSONArray("dailyreedeemrequest_list");
                            for (int i=0; i<redeemRequests.length(); i++){

                                JSONObject jo = redeemRequests.getJSONObject(i);
                                String username = jo.getString("username");
                                String mobileNo = jo.getString("mobile");
                                String reedeempoint = jo.getString("reedeem_point");
                                String paypal_email_id = jo.getString("paypal_email_id");
                                String paytmORpaypal = jo.getString("payment_mode");
                                String gender = jo.getString("gender");

                                UserDataModel redeemUser = new UserDataModel();
                                redeemUser.setUsername(username);
                                redeemUser.setMobileno(mobileNo);
                                redeemUser.setReedempoint(reedeempoint);
                                redeemUser.setEmailid(paypal_email_id);
                                redeemUser.setUsericon(gender);
                                redeemUser.setPayment_mode(paytmORpaypal);
                                userData.add(redeemUser);
                                // Called once per entry with the list as it stands after that
                                // entry.
                                UserDataModel.setArrAdDataExit(userData);

                            }
                            login_const.userDatareedemArray = userData;
                        }
                    }


                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

    }

//     Winner Status

private class WinnerData extends AsyncTask<String, String, String> {
    private String status, messsge, participatemesssge;

    /**
     * Posts the token, the package name and the stored login email. The day string passed by
     * CallWinnerService is saved through update_date as soon as a reply arrives and before
     * parsing. A malformed reply therefore still marks the day as checked, while an I/O failure
     * leaves it unsaved so the next launch tries again.
     */
    @SuppressLint("WrongThread")
    @Override
    protected String doInBackground(String... arg0) {
        try {

            HttpPost httppost = new HttpPost(login_const.HOST_URL_CheckWinner);
            HttpClient httpclient = new DefaultHttpClient();
            GlobalData global = GlobalData.getInstance(SplashActivtiy.this);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
            pairs.add(new BasicNameValuePair("token", global.getToken()));
            pairs.add(new BasicNameValuePair("packagename", getPackageName()));
            pairs.add(new BasicNameValuePair("email_id", prefManager.getlogin_email()));
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse response = httpclient.execute(httppost);
            String responce = EntityUtils.toString(response.getEntity());
            prefManager.update_date(arg0[0]);
            Log.d("Result Data=", responce);

            if (responce != null) {
                JSONObject obj = new JSONObject(responce);
                status = obj.getString("status");
                messsge = obj.getString("messsge");

                if (status.equalsIgnoreCase("true")) {
                    if (messsge.equalsIgnoreCase("Success")) {


                        // doInBackground runs off the main thread, so the toast is posted to the
                        // UI thread.
                        SplashActivtiy.this.runOnUiThread(new Runnable(){
                            public void run(){
                                Toast.makeText(SplashActivtiy.this, "Winner", Toast.LENGTH_SHORT).show();
                            }
                        });


                        // Credits 5 coins through PrefManager whenever the server reports Success
                        // for this check.
                        prefManager.increaseCoins(5);

                    }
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

    @Override
    protected void onPause() {
        super.onPause();
    }

}
