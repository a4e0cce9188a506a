/*
 * Shows a list of past participants, each with a name, an email and an avatar picked by gender. On
 * create it starts ParticipateHistoryData, which posts the stored token and package name and
 * parses the "participate_list" array into HistoryDataModel objects. When the task finishes, the
 * list goes into a HistoryDataAdapter on the RecyclerView. A loading overlay covers the screen
 * while the request runs, and the back icon opens Uc_Pubg_ParticipateNow_Activity.
 */
package com.lornevel.ucfreeapp.ParticipateNow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lornevel.ucfreeapp.AllVideo.GlobalData;
import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.login_const;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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

public class Uc_Pubg_Participant_Histoy_activity extends AppCompatActivity {
private ImageView iconback;
LottieAnimationView animationview_loading,animationview;
private RelativeLayout rv_loading;
private RecyclerView historyrecyview;
private HistoryDataAdapter historydataadapter;
private LinearLayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant__histoy_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        iconback=findViewById(R.id.iconback);
        iconback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ParticipateNow activity is started; this one is not finished here.
                startActivity(new Intent(Uc_Pubg_Participant_Histoy_activity.this,Uc_Pubg_ParticipateNow_Activity.class));
            }
        });

        rv_loading=findViewById(R.id.rv_loading);
        // Hidden at first; ParticipateHistoryData shows it in onPreExecute and hides it in
        // onPostExecute.
        rv_loading.setVisibility(View.GONE);
        animationview_loading=findViewById(R.id.animation_view2);
        animationview_loading.setAnimation("loading_round.json");
        animationview_loading.loop(true);

        historyrecyview=findViewById(R.id.historyrecyview);
        // Started last so that rv_loading, the animation view and historyrecyview are already
        // bound when the task's UI-thread callbacks use them.
        new ParticipateHistoryData().execute();
    }

    /**
     * Binds each HistoryDataModel to a historydata_row view, showing username and email and
     * setting the avatar background by gender.
     */
    public class HistoryDataAdapter extends RecyclerView.Adapter<HistoryDataAdapter.MyViewHolder> {

        private List<HistoryDataModel> HistoryData;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView username,usermail;
public CircleImageView usericon;
            public MyViewHolder(View view) {
                super(view);
usericon=(CircleImageView) view.findViewById(R.id.usericon);
                username = (TextView) view.findViewById(R.id.username);
                usermail = (TextView) view.findViewById(R.id.usermail);
            }
        }

        public HistoryDataAdapter(List<HistoryDataModel> historyList) {
            // The list passed in is kept as is, so the adapter shows the task's list rather than
            // its own copy.
            this.HistoryData = historyList;
        }

        @Override
        public HistoryDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.historydata_row, parent, false);
            return new HistoryDataAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(HistoryDataAdapter.MyViewHolder holder, int position) {
            HistoryDataModel historydata = HistoryData.get(position);
            holder.username.setText(historydata.getusername());
            holder.usermail.setText(historydata.getUseremail());
// The gender text decides the avatar: "Male" in any case ("MALE", "male") gets the male image, and
// every other value, including "Female" or an empty string, gets the female one.
if (historydata.getUserimg().equalsIgnoreCase("Male"))
{
   holder.usericon.setBackground(getResources().getDrawable(R.drawable.avtar_male));

}
else {
    holder.usericon.setBackground(getResources().getDrawable(R.drawable.avtar_female));

}
        }

        @Override
        public int getItemCount() {
            // Row count is the list size; an empty list from a failed fetch gives zero rows.
            return HistoryData.size();
        }
    }


    private class ParticipateHistoryData extends AsyncTask<String, String, String> {
        /**
         * Filled on the worker thread and read only in onPostExecute, after doInBackground has
         * returned.
         */
        ArrayList<HistoryDataModel> HistoryData = new ArrayList<HistoryDataModel>();
        private String status, messsge, participatemesssge;

        @Override
        protected void onPreExecute() {
            animationview_loading.playAnimation();
            animationview_loading.setVisibility(View.VISIBLE);
            rv_loading.setVisibility(View.VISIBLE);
        }

        @Override
        @SuppressLint("WrongThread")
        protected String doInBackground(String... params) {
            try {
                HttpPost httppost = new HttpPost(login_const.HOST_URL_Participate_History);
                // Create a new HttpClient and Post Header
                HttpClient httpclient = new DefaultHttpClient();
                //global class
                GlobalData globalvariable = GlobalData.getInstance(Uc_Pubg_Participant_Histoy_activity.this);
                String mytoken = globalvariable.getToken();

                // 3 is the initial capacity; only the token and package name pairs are added.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("token", mytoken));
                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                String responseString = EntityUtils.toString(entity);
                Log.d("Result Data=", responseString);

                if (responseString != null) {
                    JSONObject json = new JSONObject(responseString);

                    status = json.getString("status");
                    messsge = json.getString("messsge");
                    // Entries are read only when status is "true" and messsge is "Success", both
                    // compared without regard to case; otherwise the list stays empty.
                    if (status.equalsIgnoreCase("true")) {
                        if (messsge.equalsIgnoreCase("Success")) {
                            // A missing array or a missing key in any entry throws JSONException;
                            // entries added before that one stay in the list, so a failure at
                            // index 2 still shows the first two.
                            JSONArray jsonarray = json.getJSONArray("participate_list");

                                for (int i = 0; i < jsonarray.length(); i++)
                                {
                                    // Each entry must have "username", "email_id" and "gender";
                                    // gender is stored through setUserimg and later picks the
                                    // avatar.
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    String historyusername=jsonobject.getString("username");
                                    String historyuseremail=jsonobject.getString("email_id");
                                    String gender=jsonobject.getString("gender");
                                    HistoryDataModel historydata = new HistoryDataModel();
                                    historydata.setusername(historyusername);
                                    historydata.setUseremail(historyuseremail);
                                    historydata.setUserimg(gender);
                                    HistoryData.add(historydata);
                                }


                            }
                        }
                    }

                } catch(IOException e){
                    e.printStackTrace();
                } catch(JSONException e){
                    e.printStackTrace();
                }
                // The return value is unused; results reach the UI through the HistoryData list.
                return null;
            }

            @Override
            protected void onPostExecute (String result){
                animationview_loading.setVisibility(View.GONE);
                rv_loading.setVisibility(View.GONE);
                // An adapter is set even when the fetch failed, and the list is then empty.
                layoutManager = new LinearLayoutManager(Uc_Pubg_Participant_Histoy_activity.this);
                historyrecyview.setLayoutManager(layoutManager);
                // The adapter is created here on the UI thread, after the worker thread has
                // finished filling HistoryData.
                historydataadapter = new HistoryDataAdapter(HistoryData);
                historyrecyview.setAdapter(historydataadapter);

            }
        }
    }
