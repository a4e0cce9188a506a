/*
 * Login screen that sends the typed email and password, with a token from GlobalData, as a form
 * POST to the login URL. On a successful reply it stores the login flag, email, user name and coin
 * count in PrefManager and opens the main activity. A button click copies the two fields into the
 * activity and starts a LoginData task. Its onPreExecute shows a looping loading overlay,
 * doInBackground does the request and JSON parsing, and onPostExecute hides the overlay and
 * reports failure from the status field left by the background step. A sign-up link opens the
 * registration activity.
 */
package com.lornevel.ucfreeapp.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.lornevel.ucfreeapp.AllVideo.GlobalData;
import com.lornevel.ucfreeapp.LoginData.Uc_Pubg_Registration_Activity;
import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.Uc_Pubg_MainActivity;
import com.lornevel.ucfreeapp.login_const;
import com.lornevel.ucfreeapp.utils.PrefManager;

import java.io.IOException;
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

public class Loginmain_Activity extends AppCompatActivity {

    private EditText musername,mpwd;
    private TextView btn_signuptxt;
    private ImageView btn_login;
    // Entered email and password
    private String email,password;
    /**
     * Written from LoginData's background thread when a login succeeds.
     */
    PrefManager prefManager;
    LottieAnimationView animationview,animationview_loading;
    private RelativeLayout rv_loading;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginmain);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initialize is called right after construction, before any login read or write.
        prefManager = new PrefManager(this);
        prefManager.initialize();

        musername = (EditText) findViewById(R.id.ed_uname);
        mpwd  = (EditText) findViewById(R.id.ed_pwd);
        btn_login = (ImageView) findViewById(R.id.btn_login);
        btn_signuptxt = (TextView) findViewById(R.id.btn_signuptxt);

        sharedpreferences   = getSharedPreferences(login_const.pref, Context.MODE_PRIVATE);

        btn_signuptxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Loginmain_Activity.this,Uc_Pubg_Registration_Activity.class));
            }
        });

        rv_loading = (RelativeLayout)findViewById(R.id.rv_loading);
        // Hidden until a login starts; onPreExecute shows it and onPostExecute hides it again.
        rv_loading.setVisibility(View.GONE);

        animationview_loading = (LottieAnimationView)findViewById(R.id.animation_view2);
        animationview_loading.setAnimation("loading_round.json");
        // Looping keeps the spinner running for as long as the request takes, until the view is
        // hidden.
        animationview_loading.loop(true);

        // Login button click event
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = musername.getText().toString();
                password = mpwd.getText().toString();
                // An AsyncTask can run only once, so each click builds a new one; email and
                // password are copied first so the background thread sends the values typed at the
                // moment of the click.
                new LoginData().execute();
            }
        });
    }

    /**
     * Runs one login attempt. status and messsge belong to each instance, so every attempt starts
     * with status null.
     */
    private class LoginData extends AsyncTask<String, String, String> {

        private String status,messsge;

        @Override
        protected void onPreExecute() {
            animationview_loading.playAnimation();
            animationview_loading.setVisibility(View.VISIBLE);
            rv_loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                HttpPost httpPost = new HttpPost(login_const.HOST_URL_UserLogin);
                HttpClient httpClient = new DefaultHttpClient();
                GlobalData globalData = GlobalData.getInstance(Loginmain_Activity.this);
                // The capacity of 3 matches the three form fields added below.
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
                nameValuePair.add(new BasicNameValuePair("token",globalData.getToken()));
                nameValuePair.add(new BasicNameValuePair("email_id",email));
                nameValuePair.add(new BasicNameValuePair("password",password));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                HttpResponse response = httpClient.execute(httpPost);
                String responseText = EntityUtils.toString(response.getEntity());
                // The body is read into responseText before the shutdown, because shutting down
                // the connection manager releases the connection the entity is read from.
                httpClient.getConnectionManager().shutdown();
                Log.d("Response",responseText.toString());

                if (responseText != null)
                {
                    // A missing "status" or "messsge" key makes getString throw JSONException.
                    // That is caught below, and onPostExecute tells the user that the login failed.
                    JSONObject json = new JSONObject(responseText);
                    status = json.getString("status");
                    messsge = json.getString("messsge");
                    // A status other than "true" is reported as a failed login in onPostExecute.
                    // Only a "true" status with a message other than Success reports invalid
                    // credentials.
                    if (status.equalsIgnoreCase("true"))
                    {
                        if (messsge.equalsIgnoreCase("Success")) {
                            // All reads from login_user_data happen before any PrefManager write.
                            // An empty array makes getJSONObject(0) throw, which is caught below,
                            // so no partial login is stored.
                            JSONArray jsonArray = json.getJSONArray("login_user_data");
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String Username = jsonObject.getString("username");
                            String Emailid  = jsonObject.getString("email_id");
                            int Usercoins  = jsonObject.getInt("current_coin");
                            prefManager.login_update(true);
                            prefManager.login_email(Emailid);
                            prefManager.login_user(Username);
                            prefManager.SetCoins(Usercoins);
                            Log.d("logincheck",""+prefManager.login_check());
                            Log.d("UC",""+prefManager.getTotalCoins());
                            // Toasts must be shown on the UI thread, and this code runs on the
                            // background thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Loginmain_Activity.this, "You have successfully login", Toast.LENGTH_LONG).show();
                                }
                            });
                            // This screen is not finished, so pressing Back from the main activity
                            // returns to it.
                            startActivity(new Intent(Loginmain_Activity.this,Uc_Pubg_MainActivity.class));
                            }
                        else {
                            runOnUiThread(new Runnable() {
                                              public void run() {
                                                  Toast.makeText(Loginmain_Activity.this, "Please Enter Valid Email and Password", Toast.LENGTH_SHORT).show();
                                              }
                                          }
                            );
                        }
                    }
                }
                    } catch (IOException e) {
                // A network failure leaves status null, so onPostExecute shows the failure toast.
                e.printStackTrace();
            } catch (JSONException e) {
                // status can already be "true" here, for example when login_user_data is missing.
                // Clearing it makes onPostExecute still report the failure.
                status = null;
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute decides from the status field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            animationview_loading.setVisibility(View.GONE);
            rv_loading.setVisibility(View.GONE);
            // With status "false" this toast appears. With status "true" and message "Wrong", only
            // the invalid-credentials toast from doInBackground is shown.
            if (!"true".equalsIgnoreCase(status))
                Toast.makeText(Loginmain_Activity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
