package com.lornevel.ucfreeapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.ucfreeapp.AllVideo.GlobalData;
import com.lornevel.ucfreeapp.utils.PrefManager;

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
import org.json.JSONException;
import org.json.JSONObject;

public class Uc_Pubg_Walletmain_Activity extends AppCompatActivity {

    private RadioButton chkpaytm, chkpaypal, currencydemo, currency, mainpaymentmode;
    private RelativeLayout llmno, llemail;
    private LinearLayout btn_reedem;
    private EditText edt_mno, edt_email, edt_coin, edt_pubgid;
    private TextView total_coins, rupeevalue, dollervalue;
    private ImageView button_leave;
    private RadioGroup payment_radiogroup, radioGroup, currency_radiogroup, radioSexGroup;
    private String currencymode, reedem_point, paymentmode, paypal_email, paytmmobile_no, paytmval, paypalval, str_getEmail;
    private int checkedId1;
    private int coinvalue;
    private int newcoinvalue;
    private String val;

    //Shared Preferences
    PrefManager prefManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletdemo);

        // remove status bar black
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // init pref manager
        prefManager = new PrefManager(this);
        prefManager.initialize();

        coinvalue = prefManager.getTotalCoins();

        edt_pubgid = (EditText) findViewById(R.id.edt_pubgid);
        btn_reedem = (LinearLayout) findViewById(R.id.btn_reedem);
        total_coins = (TextView) findViewById(R.id.total_coins1);


        button_leave = (ImageView) findViewById(R.id.button_leave);
        button_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Uc_Pubg_Walletmain_Activity.this, Uc_Pubg_MainActivity.class));
            }
        });

        prefManager.getTotalCoins();
        total_coins.setText("UC : " + prefManager.getTotalCoins());


        btn_reedem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_pubgid.getText().toString().length() < 9) {
                    Toast.makeText(Uc_Pubg_Walletmain_Activity.this, "Invalid PUBG ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                coinvalue = prefManager.getTotalCoins();
                if (coinvalue >= 1000) {
                    new AlertDialog.Builder(Uc_Pubg_Walletmain_Activity.this)
                            .setTitle("UC Transferred")
                            .setMessage("UC Transferred Successfully to your pubg account.")
                            .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    prefManager.ResetCoins(0);
                                    total_coins.setText("UC: "+prefManager.getTotalCoins());
                                    edt_pubgid.setText("");
                                }
                            })
                            .setIcon(R.drawable.ic_gift_open)
                            .show();
                } else {
                    Toast.makeText(Uc_Pubg_Walletmain_Activity.this, "You Don't have enough UC to claim, Minimum 1000 UC required", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        prefManager.getTotalCoins();
        startActivity(new Intent(Uc_Pubg_Walletmain_Activity.this, Uc_Pubg_MainActivity.class));
    }

    private class ReedemData extends AsyncTask<String, String, String> {
        private String status, messsge, emailmesssge;

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... param) {
            try {
                HttpPost post = new HttpPost(login_const.HOST_URL_ReedemRequest);
                HttpClient client = new DefaultHttpClient();

                GlobalData globalData = GlobalData.getInstance(Uc_Pubg_Walletmain_Activity.this);

                List<NameValuePair> list = new ArrayList<>(3);
                list.add(new BasicNameValuePair("token", globalData.getToken()));
                list.add(new BasicNameValuePair("packagename", getPackageName()));
                list.add(new BasicNameValuePair("email_id", str_getEmail));
                list.add(new BasicNameValuePair("currency", currencymode));
                list.add(new BasicNameValuePair("reedeem_point", reedem_point));
                list.add(new BasicNameValuePair("payment_mode", paymentmode));
                list.add(new BasicNameValuePair("mobile", paytmmobile_no));
                list.add(new BasicNameValuePair("paypal_email_id", paypal_email));
                post.setEntity(new UrlEncodedFormEntity(list));
                HttpResponse httpResponse = client.execute(post);
                HttpEntity entity = httpResponse.getEntity();
                String result = EntityUtils.toString(entity);
                Log.d("Result Data=", result);

                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    status = jsonObject.getString("status");
                    messsge = jsonObject.getString("messsge");
                    if (status.equalsIgnoreCase("true")) {
                        if (messsge.equalsIgnoreCase("Success")) {

                            newcoinvalue = prefManager.getTotalCoins() - Integer.parseInt(reedem_point);


                            prefManager.SetCoins(newcoinvalue);


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Uc_Pubg_Walletmain_Activity.this, "Reedem request successfully", Toast.LENGTH_SHORT).show();
                                    total_coins.setText("UC: " + newcoinvalue);
                                }
                            });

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
}
