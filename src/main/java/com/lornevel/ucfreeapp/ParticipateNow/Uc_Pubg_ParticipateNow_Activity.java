/*
 * Shows a list of past winners fetched from a server and lets the signed-in user open their
 * participation history or send a participation request. On creation it reads the stored user name
 * and email, and starts WinnerHistoryData, which posts the token and package name and fills the
 * RecyclerView through WinnerDataAdapetr. Both action buttons first record in ad_id which action
 * is pending. If an interstitial ad is loaded, they wait two seconds and show it, and the dismiss
 * listener then runs that action; otherwise the action runs at once. ParticipateData posts the
 * request with the stored name and email, then routes the server's reply to a dialog activity, an
 * in-page popup or a failure toast.
 */
package com.lornevel.ucfreeapp.ParticipateNow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lornevel.ucfreeapp.AllVideo.GlobalData;
import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.Uc_Pubg_MainActivity;
import com.lornevel.ucfreeapp.login_const;
import com.lornevel.ucfreeapp.utils.PrefManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click handlers, the ad listener and both background tasks are inner classes that read and
 * write this instance's views, ad_id and interstitialAd, so they only work while started from this
 * activity.
 */
public class Uc_Pubg_ParticipateNow_Activity extends AppCompatActivity {

    private RecyclerView winnerrecyview;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced with a new adapter each time WinnerHistoryData finishes, rather than being updated
     * in place.
     */
    private WinnerDataAdapetr winnerdataadapter;
    private ImageView txt_part_history, iconback, message_royalpass1, ic_cancel;
    private TextView winn_history;
    private View viewwin;
    /**
     * winPopUp_over is the popup shown when the server answers "time is over"; rv_loading is the
     * overlay shown while the winner list loads.
     */
    private RelativeLayout winPopUp_over, rv_loading;
    private Button nextButton1;
    /**
     * Covers the screen during the two-second wait before an interstitial is shown.
     */
    private RelativeLayout loader;
    /**
     * Assigned in onCreate after the click listeners are registered, which still happens before
     * any click can be handled, because clicks are only dispatched after onCreate returns.
     */
    private InterstitialAd interstitialAd;
    // 0 = participant history, 1 = participate request
    private int ad_id;
    PrefManager prefManager;
    int counter = 0;
    /**
     * Read once in onCreate and sent with every participation request, so later changes to the
     * stored login are not seen by this screen.
     */
    String str_getName, str_getEmail;
    LottieAnimationView animationview, animationview_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_now);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefManager = new PrefManager(this);
        prefManager.initialize();

        str_getName = prefManager.getlogin_user();
        str_getEmail = prefManager.getlogin_email();

        winnerrecyview = (RecyclerView) findViewById(R.id.winnerrecyview);
        txt_part_history = (ImageView) findViewById(R.id.txt_part_history);
        iconback = (ImageView) findViewById(R.id.iconback);
        winn_history = (TextView) findViewById(R.id.winn_history);
        winPopUp_over = (RelativeLayout) findViewById(R.id.winPopUp_over);
        ic_cancel = (ImageView) findViewById(R.id.ic_cancel);
        nextButton1 = (Button) findViewById(R.id.nextButton1);
        viewwin = findViewById(R.id.viewwin);

        loader = (RelativeLayout) findViewById(R.id.rvloader);

        // Starts the main activity without calling finish, so this screen stays in the task
        // underneath it.
        iconback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Uc_Pubg_ParticipateNow_Activity.this, Uc_Pubg_MainActivity.class));
            }
        });
        txt_part_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ad_id must be set before the ad is shown, because onInterstitialDismissed reads
                // it to decide which action to run afterwards.
                ad_id = 0;
                // The loaded state is checked again inside the delayed runnable because it may
                // change during the two seconds. If the ad is no longer loaded by then, the
                // history screen opens directly instead.
                if (interstitialAd.isAdLoaded()) {
                    loader.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                // Navigation is not done here; it happens in
                                // onInterstitialDismissed once the user closes the ad.
                                interstitialAd.show();
                                loader.setVisibility(View.GONE);
                            } else {
                                loader.setVisibility(View.GONE);
                                startActivity(new Intent(Uc_Pubg_ParticipateNow_Activity.this, Uc_Pubg_Participant_Histoy_activity.class));
                                // The fallback StartApp ad is shown only when START_APP_ID is not
                                // empty.
                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_ParticipateNow_Activity.this);
                                }
                            }
                        }
                    }, 2000);
                } else
                    startActivity(new Intent(Uc_Pubg_ParticipateNow_Activity.this, Uc_Pubg_Participant_Histoy_activity.class));
            }
        });
        message_royalpass1 = (ImageView) findViewById(R.id.message_royalpass1);
        message_royalpass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same delayed-ad pattern as the history button, but the pending action is sending
                // a participation request.
                ad_id = 1;
                if (interstitialAd.isAdLoaded()) {
                    loader.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loader.setVisibility(View.GONE);
                            } else {
                                loader.setVisibility(View.GONE);
                                // Without an interstitial, the request is sent right after the
                                // loader hides, followed by the optional StartApp ad.
                                new ParticipateData().execute();
                                if (!login_const.START_APP_ID.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(Uc_Pubg_ParticipateNow_Activity.this);
                                }
                            }
                        }
                    }, 2000);
                } else
                    new ParticipateData().execute();
            }
        });

        rv_loading = (RelativeLayout) findViewById(R.id.rv_loading);
        // Kept hidden until WinnerHistoryData.onPreExecute shows it.
        rv_loading.setVisibility(View.GONE);
        animationview_loading = (LottieAnimationView) findViewById(R.id.animation_view2);
        // The animation loops until onPostExecute hides its view; playback starts in onPreExecute.
        animationview_loading.setAnimation("loading_round.json");
        animationview_loading.loop(true);

        // The winner list is loaded whether or not ads are active, and independently of the ad
        // setup below.
        new WinnerHistoryData().execute();

        interstitialAd = new InterstitialAd(this, login_const.Fb_INTRESTITIAL());

        // When ads are inactive, loadAd is never called, so the ad never becomes loaded and both
        // buttons take their direct branch.
        if (login_const.is_Ads_Active) {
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
                    public void onInterstitialDismissed(Ad ad) {
                        // ad_id selects the pending action; a value other than 0 or 1 runs nothing
                        // and only reloads the ad.
                        if (ad_id == 0) {
                            loader.setVisibility(View.GONE);
                            startActivity(new Intent(Uc_Pubg_ParticipateNow_Activity.this, Uc_Pubg_Participant_Histoy_activity.class));
                        } else if (ad_id == 1) {
                            loader.setVisibility(View.GONE);
                            new ParticipateData().execute();
                        }
                        // Reloads after each dismissal so the next button press can show a fresh
                        // interstitial.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the main activity is started and this activity is
        // not finished here.
        startActivity(new Intent(Uc_Pubg_ParticipateNow_Activity.this, Uc_Pubg_MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Binds each WinnerDataModel to a winnerlist_row view showing name, email, formatted date and
     * an avatar chosen by gender.
     */
    public class WinnerDataAdapetr extends RecyclerView.Adapter<WinnerDataAdapetr.MyViewHolder> {
        /**
         * Holds the list by reference. WinnerHistoryData fills it completely before the adapter is
         * built, so no change notifications are needed.
         */
        private List<WinnerDataModel> WinnerData;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CircleImageView usericon;
            public TextView username, usermail, windate;

            public MyViewHolder(View view) {
                super(view);

                usericon = (CircleImageView) view.findViewById(R.id.usericon);
                username = (TextView) view.findViewById(R.id.username);
                usermail = (TextView) view.findViewById(R.id.usermail);
                windate = (TextView) view.findViewById(R.id.windate);
            }
        }

        public WinnerDataAdapetr(List<WinnerDataModel> windata) {
            this.WinnerData = windata;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.winnerlist_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The header views become visible only once a row is bound. With an empty list they
            // keep the visibility the layout gives them.
            viewwin.setVisibility(View.VISIBLE);
            winn_history.setVisibility(View.VISIBLE);
            WinnerDataModel windata = WinnerData.get(position);

            holder.username.setText(windata.getusername());

            // Dates arrive in year-month-day form and are shown as two-digit day, short month name
            // and year. Month names follow the device's default locale.
            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MMM yyyy");

            String dateInString;
            try {
                // If the date cannot be parsed, the exception is only logged and windate keeps
                // whatever text the holder already had.
                dateInString = sdfDestination.format(sdfSource.parse(windata.getWinningdate()));

                holder.windate.setText(dateInString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.usermail.setText(windata.getUseremail());

            // Only a gender of "Male", in any letter case, picks the male avatar; every other
            // value, including an empty one, picks the female avatar.
            if (windata.getUserimg().equalsIgnoreCase("Male")) {
                holder.usericon.setBackground(getResources().getDrawable(R.drawable.avtar_male));
            } else
                holder.usericon.setBackground(getResources().getDrawable(R.drawable.avtar_female));

        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the list the adapter was built with.
            return WinnerData.size();
        }
    }

    /**
     * Fetches the winner list off the UI thread, then installs a fresh adapter on the
     * RecyclerView.
     */
    private class WinnerHistoryData extends AsyncTask<String, String, String> {
        /**
         * Filled in doInBackground and read in onPostExecute. AsyncTask runs these in order, so
         * the UI thread sees the finished list.
         */
        ArrayList<WinnerDataModel> WinnerData = new ArrayList();
        private String status, messsge, participatemesssge;

        /**
         * Runs on the UI thread before the request starts, so the loading overlay is visible for
         * the whole fetch.
         */
        protected void onPreExecute() {
            animationview_loading.playAnimation();
            animationview_loading.setVisibility(View.VISIBLE);
            rv_loading.setVisibility(View.VISIBLE);
        }

        @SuppressLint("WrongThread")
        protected String doInBackground(String... args) {
            try {
                // The request is a form-encoded POST carrying the shared token and this app's
                // package name.
                HttpPost request = new HttpPost(login_const.HOST_URL_WinnerHistory);
                HttpClient httpClient = new DefaultHttpClient();
                GlobalData gd = GlobalData.getInstance(Uc_Pubg_ParticipateNow_Activity.this);
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("token", gd.getToken()));
                pairs.add(new BasicNameValuePair("packagename", getPackageName()));

                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(pairs);
                request.setEntity(formEntity);
                HttpResponse response = httpClient.execute(request);

                String responseString = EntityUtils.toString(response.getEntity());
                // The connection manager is shut down only after the whole response body has been
                // read into a string.
                httpClient.getConnectionManager().shutdown();

                Log.d("Result Data=", responseString);

                if (responseString != null) {
                    JSONObject obj = new JSONObject(responseString);
                    status = obj.getString("status");
                    messsge = obj.getString("messsge");

                    // Entries are added only when status is "true" and messsge is "Success"; any
                    // other reply leaves the list empty, and the screen shows no rows.
                    if (status.equalsIgnoreCase("true")) {
                        if (messsge.equalsIgnoreCase("Success")) {

                            JSONArray jsonarray = obj.getJSONArray("winner_list");

                            // Each entry must have all four keys. A missing key throws
                            // JSONException, which stops the loop but keeps the entries already
                            // added.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject winnerJson = jsonarray.getJSONObject(i);

                                String username = winnerJson.getString("username");
                                String email_id = winnerJson.getString("email_id");
                                String gender = winnerJson.getString("gender");
                                String date = winnerJson.getString("date");

                                WinnerDataModel winnerData = new WinnerDataModel();

                                winnerData.setusername(username);
                                winnerData.setUseremail(email_id);
                                // The gender string is stored as the image selector that
                                // onBindViewHolder checks against "Male".
                                winnerData.setUserimg(gender);
                                winnerData.setWinningdate(date);
                                WinnerData.add(winnerData);

                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The task's result is unused; onPostExecute works from the WinnerData list instead.
            return null;
        }

        /**
         * Runs even after a network or parse error, so the overlay always hides and a possibly
         * empty list is installed.
         */
        protected void onPostExecute(String result) {

            animationview_loading.setVisibility(View.GONE);
            rv_loading.setVisibility(View.GONE);

            layoutManager = new LinearLayoutManager(Uc_Pubg_ParticipateNow_Activity.this);
            winnerrecyview.setLayoutManager(layoutManager);

            winnerdataadapter = new WinnerDataAdapetr(WinnerData);
            winnerrecyview.setAdapter(winnerdataadapter);
        }
    }

    /**
     * Sends the participation request and turns the server's reply into one of several UI
     * outcomes, or a toast when status is not "true".
     */
    private class ParticipateData extends AsyncTask<String, String, String> {
        /**
         * status is written in doInBackground and read in onPostExecute; it stays null if the
         * request fails before parsing.
         */
        private String status, messsge, participatemesssge;

        @SuppressLint("WrongThread")
        protected String doInBackground(String... args) {
            try {
                HttpPost request = new HttpPost(login_const.HOST_URL_Royalpass_Request);
                HttpClient httpClient = new DefaultHttpClient();
                GlobalData gd = GlobalData.getInstance(Uc_Pubg_ParticipateNow_Activity.this);
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("token", gd.getToken()));
                pairs.add(new BasicNameValuePair("packagename", getPackageName()));
                // The email and name come from the values read from preferences in onCreate.
                pairs.add(new BasicNameValuePair("email_id", str_getEmail));
                pairs.add(new BasicNameValuePair("username", str_getName));

                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(pairs);
                request.setEntity(formEntity);
                HttpResponse response = httpClient.execute(request);

                String responseString = EntityUtils.toString(response.getEntity());
                httpClient.getConnectionManager().shutdown();

                Log.d("Result Data=", responseString);

                if (responseString != null) {
                    JSONObject obj = new JSONObject(responseString);
                    status = obj.getString("status");
                    messsge = obj.getString("messsge");
                    // participatemessge is read before status is checked. If the key is missing, a
                    // JSONException is thrown and caught, and onPostExecute reports the failure.
                    participatemesssge = obj.getString("participatemessge");

                    // Only three outcomes reach the UI. "successfully participated" when messsge
                    // is Success, and "time is over" or "already participated" when it is not. Any
                    // other combination with status "true" ends silently.
                    if (status.equalsIgnoreCase("true")) {
                        if (messsge.equalsIgnoreCase("Success")) {
                            if (participatemesssge.equalsIgnoreCase("successfully participated")) {
                                // The dialog is started through runOnUiThread because this code
                                // runs on the background thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Intent intent = new Intent(Uc_Pubg_ParticipateNow_Activity.this,
                                                Uc_Pubg_ParticipateNowDialog_Activity.class);
                                        // The same extra key is used for the success and "already
                                        // participated" cases; its value carries the server's
                                        // message for the dialog to use.
                                        intent.putExtra("successfully participated", participatemesssge);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            if (participatemesssge.equalsIgnoreCase("time is over")) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both the close icon and the next button only hide the
                                        // popup. Their listeners are set again each time this
                                        // outcome occurs.
                                        winPopUp_over.setVisibility(View.VISIBLE);


                                        ic_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                winPopUp_over.setVisibility(View.GONE);
                                            }
                                        });
                                        nextButton1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                winPopUp_over.setVisibility(View.GONE);

                                            }
                                        });
                                    }
                                });

                            } else if (participatemesssge.equalsIgnoreCase("already participated")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Intent intent = new Intent(Uc_Pubg_ParticipateNow_Activity.this,
                                                Uc_Pubg_ParticipateNowDialog_Activity.class);
                                        intent.putExtra("successfully participated", participatemesssge);
                                        startActivity(intent);

                                    }
                                });
                            }
                        }
                    }
                }

            } catch (IOException e) {
                // An IOException leaves status unset, so onPostExecute shows the failure toast.
                e.printStackTrace();
            } catch (JSONException e) {
                // Clearing status makes onPostExecute report the failure even if status was parsed
                // before the exception.
                status = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // For example, a reply with status "false" triggers no UI outcome in doInBackground,
            // but it does show this toast. A reply with status "true" never shows the toast.
            if (!"true".equalsIgnoreCase(status))
                Toast.makeText(Uc_Pubg_ParticipateNow_Activity.this, "Participation failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
