/*
 * Registers a new account: the form's name, email and mobile are checked against patterns, the
 * password must be at least six characters, and the chosen gender comes from a radio group. A
 * valid form starts RegisterData, which posts the fields with the stored token and package name
 * and reads a JSON reply. On success it saves the email and username through PrefManager, calls
 * ResetCoins with 0 and opens Loginmain_Activity. A loading overlay is shown while the request
 * runs, and a toast reports the outcome. The sign-in link and the back key both lead to
 * Loginmain_Activity.
 */
package com.lornevel.ucfreeapp.LoginData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.lornevel.ucfreeapp.AllVideo.GlobalData;
import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.login_const;
import com.lornevel.ucfreeapp.register.Loginmain_Activity;
import com.lornevel.ucfreeapp.utils.PrefManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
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

public class Uc_Pubg_Registration_Activity extends AppCompatActivity
{
    private EditText muname,memail,mpwd,mmno,mgender;
    private ImageView btn_signup;
    private TextView edt_gender,btn_txt_signin;
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z][a-zA-Z]{0,64}(.[a-zA-Z]{0,25})+");
    private AwesomeValidation awesomeValidation;
    SharedPreferences sharedpreferences;
    private String status,messsge,uname,email,password,mno,genderr;
    PrefManager prefManager;
    LottieAnimationView animationview_loading,animationview;
    private RelativeLayout rv_loading;
    Spinner spinner;
    List<String> genderlist;
    private String item;
    private RadioButton gender;
    public static final String PREFERENCE="preference";
    public static final String PREF_NAME="name";
    public static final String PREF_PASSWD="passwd";
    private boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_register);
        // full screen mode active
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // BASIC style shows each rule's error string on its own field when validate() fails; the
        // rules are added further down in onCreate.
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);

        sharedpreferences = getSharedPreferences(login_const.pref, Context.MODE_PRIVATE);
        prefManager =new PrefManager(this);
        prefManager.initialize();

        muname=findViewById(R.id.edt_uname);
        memail=findViewById(R.id.edt_email);
        mpwd=findViewById(R.id.edt_pwd);
        mmno=findViewById(R.id.edt_mno);

        btn_signup=findViewById(R.id.btn_signup);
        btn_txt_signin =findViewById(R.id.btn_txt_signin);
        rv_loading=findViewById(R.id.rv_loading);
        // The overlay stays hidden until RegisterData shows it in onPreExecute and hides it again
        // in onPostExecute.
        rv_loading.setVisibility(View.GONE);
        animationview_loading=findViewById(R.id.animation_view2);
        animationview_loading.setAnimation("loading_round.json");
        animationview_loading.loop(true);
        radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);

        btn_txt_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Uc_Pubg_Registration_Activity.this, Loginmain_Activity.class));
            }
        });

        // Names are letters and spaces with at most one dot after the first part, so "J. Smith"
        // passes and "J..Smith" or "J3" fails.
        awesomeValidation.addValidation(Uc_Pubg_Registration_Activity.this, R.id.edt_uname, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$",R.string.nameerror);
        awesomeValidation.addValidation(Uc_Pubg_Registration_Activity.this, R.id.edt_email, Patterns.EMAIL_ADDRESS,R.string.emailerror);
        // Needs exactly ten digits whose first two are 2 to 9, so "9876543210" passes while
        // "1234567890" and the nine-digit "987654321" fail.
        awesomeValidation.addValidation(Uc_Pubg_Registration_Activity.this, R.id.edt_mno, "^[2-9]{2}[0-9]{8}$",R.string.mobileerror);

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = radioSexGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                radioSexButton = (RadioButton) findViewById(selectedId);

                // The inputs are copied into activity fields because RegisterData reads uname,
                // email, password, mno and genderr from its worker thread.
                uname=muname.getText().toString();
                email=memail.getText().toString();
                password=mpwd.getText().toString();
                mno=mmno.getText().toString();
                genderr=radioSexButton.getText().toString();

                // Length is checked only after the pattern rules pass: a 5-character password
                // shows the toast, and one of 6 or more starts the request.
                if(awesomeValidation.validate())
                {
                    if(password.length()< 6)
                    {
                        Toast.makeText(Uc_Pubg_Registration_Activity.this,"Password must be gratherthan 6 character", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // A fresh task is made on each tap because an AsyncTask instance can be
                        // executed only once.
                        new RegisterData().execute();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent(Uc_Pubg_Registration_Activity.this, Loginmain_Activity.class);
            // CLEAR_TOP removes activities above an existing Loginmain_Activity, and the EXIT
            // extra is passed along to it; the superclass call below still runs afterwards.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Its own status and messsge fields shadow the activity's fields of the same names, so
     * onPostExecute sees only what this task's doInBackground set.
     */
    private class RegisterData extends AsyncTask<String, String, String> {
        private String emailmesssge;
        private  String messsge,status;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the overlay is visible for the whole
            // request.
            animationview_loading.playAnimation();
            animationview_loading.setVisibility(View.VISIBLE);
            rv_loading.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // The reply is parsed as JSON with string keys "status" and "messsge", plus
                // "emailmessge" when registration does not succeed.
                HttpPost httppost = new HttpPost(login_const.HOST_URL_UserRegister);
                // Create a new HttpClient and Post Header
                HttpClient httpclient = new DefaultHttpClient();

                //global class
                GlobalData globalvariable = GlobalData.getInstance(Uc_Pubg_Registration_Activity.this);
                String mytoken = globalvariable.getToken();

                // The 3 is only an initial capacity; seven pairs are added and the list grows as
                // needed.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("token", mytoken));
                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
                nameValuePairs.add(new BasicNameValuePair("username", uname));
                nameValuePairs.add(new BasicNameValuePair("email_id", email));
                nameValuePairs.add(new BasicNameValuePair("password", password));
                nameValuePairs.add(new BasicNameValuePair("mobile", mno));
                nameValuePairs.add(new BasicNameValuePair("gender", genderr));

                // The pairs are sent as an application/x-www-form-urlencoded body.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                String responseString = EntityUtils.toString(entity);
                Log.d("Result Data=",responseString);

                if (responseString != null) {
                    JSONObject json = new JSONObject(responseString);

                    // Keys must match the server's spelling, including "messsge". A missing key
                    // throws JSONException, which is caught below; onPostExecute then reports it.
                    status = json.getString("status");
                    messsge = json.getString("messsge");

                    // Both checks are case-insensitive. If status is not "true", onPostExecute
                    // tells the user that the registration failed.
                    if (status.equalsIgnoreCase("true"))
                    {

                        // Both checks must hold: status "true" with messsge "Success" saves the
                        // user; any other messsge falls to the email-message check.
                        if (messsge.equalsIgnoreCase("Success"))
                        {
                            // Saves the registered email and username and calls ResetCoins with 0
                            // before the login screen opens.
                            prefManager.login_email(email);
                            prefManager.login_user(uname);
                            prefManager.ResetCoins(0);

                            Intent intent =new Intent(Uc_Pubg_Registration_Activity.this, Loginmain_Activity.class);
                           // Toasts and view changes go through runOnUiThread because
                           // doInBackground runs off the main thread.
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   Toast.makeText(Uc_Pubg_Registration_Activity.this,"Register successfully",Toast.LENGTH_SHORT).show();
                                  memail.setText("");
                               }
                           });
                            startActivity(intent);

                        }
                        else
                        {
                            // "available" (any case) means the email is already registered, so the
                            // field is cleared; any other value gives a generic error toast.
                            emailmesssge = json.getString("emailmessge");
                            if (emailmesssge.equalsIgnoreCase("available"))
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Uc_Pubg_Registration_Activity.this,"Email ID Already Exist !!",Toast.LENGTH_SHORT).show();
                                        memail.setText("");

                                    }
                                });

                            }
                            else
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Uc_Pubg_Registration_Activity.this,"Please Enter Correct Detail..",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                }

            } catch (IOException e) {
                // Failures are printed here; onPostExecute hides the overlay and tells the user.
                e.printStackTrace();
            } catch (JSONException e) {
                // Clears a status that may already have been read, e.g. "true" followed by a
                // missing "messsge" key, so onPostExecute reports the failure.
                status = null;
                e.printStackTrace();
            }
            // The result is unused; onPostExecute decides the outcome from the status field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            animationview_loading.setVisibility(View.GONE);
            rv_loading.setVisibility(View.GONE);
            // The constant-first comparison keeps a null status, as left by an IOException, from
            // throwing and shows the failure toast for it.
            if (!"true".equalsIgnoreCase(status))
                Toast.makeText(Uc_Pubg_Registration_Activity.this, "Registration failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

}
