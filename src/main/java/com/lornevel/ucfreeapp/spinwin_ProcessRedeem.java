/*
 * Redeem screen. onCreate reads the point amount and the payment option from the intent and fits
 * the single input field to that option. The submit listener checks the field, stores the value in
 * exactly one of two fields, and starts a new ReedemData task. That task posts a form to the
 * redeem endpoint on a background thread and keeps the reply's status and message in its own
 * fields; onPostExecute, on the main thread, acts on them. Nothing is retried: any failure leaves
 * the screen open and shows no message.
 */
package com.lornevel.ucfreeapp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Asks for the PayPal email or the Paytm number, as the "option" extra says, and sends a redeem
 * request for the "points" extra. The points come off the balance only when the server accepts.
 */
public class spinwin_ProcessRedeem extends AppCompatActivity {

    private EditText edt_redeem;
    private int points;
    /**
     * option is used as given: only a value equal to the PayTM constant selects Paytm, and any
     * other value, null included, selects PayPal, both for the layout and in the request.
     */
    private String option, paypal_email, paytmmobile_no;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinwin_activity_processredeem);

        prefManager = new PrefManager(this);
        // A missing extra gives 0, which is still shown and sent as the amount.
        points = getIntent().getIntExtra("points", 0);
        option = getIntent().getStringExtra("option");

        TextView redeem_points = (TextView) findViewById(R.id.redeem_points);
        edt_redeem = (EditText) findViewById(R.id.edt_redeem);
        Button btn_submit = (Button) findViewById(R.id.btn_submit);

        // The hint and keyboard type only guide typing; the real check happens on submit.
        if (Uc_Pubg_spinwin_RedeemActivity.PayTM.equals(option)) {
            redeem_points.setText("Redeem " + points + " UC to Paytm");
            edt_redeem.setHint("Paytm number");
            edt_redeem.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            redeem_points.setText("Redeem " + points + " UC to PayPal");
            edt_redeem.setHint("PayPal email");
            edt_redeem.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = edt_redeem.getText().toString().trim();
                // Clearing both first means a request always carries one filled target and one
                // empty string, never null.
                paypal_email = "";
                paytmmobile_no = "";
                if (Uc_Pubg_spinwin_RedeemActivity.PayTM.equals(option)) {
                    // Only the trimmed length is checked: "98765" is refused, while any ten or
                    // more characters pass.
                    if (value.length() < 10) {
                        edt_redeem.setError("Invalid Paytm number");
                        return;
                    }
                    paytmmobile_no = value;
                } else {
                    // Checked against the platform's EMAIL_ADDRESS pattern; a mismatch shows the
                    // field error and sends nothing.
                    if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                        edt_redeem.setError("Invalid email");
                        return;
                    }
                    paypal_email = value;
                }
                // An AsyncTask can run only once, so each accepted click builds a new task.
                new ReedemData().execute();
            }
        });
    }

    /**
     * Carries the reply from the background thread to the main thread in status and messsge rather
     * than in the return value, which is always null.
     */
    private class ReedemData extends AsyncTask<String, String, String> {
        private String status, messsge;

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... param) {
            try {
                HttpPost post = new HttpPost(login_const.HOST_URL_ReedemRequest);
                HttpClient client = new DefaultHttpClient();

                GlobalData globalData = GlobalData.getInstance(spinwin_ProcessRedeem.this);

                // Eight form fields. Both mobile and paypal_email_id are always sent, one of them
                // empty, and currency follows the option: INR for Paytm, USD otherwise.
                List<NameValuePair> list = new ArrayList<>(8);
                list.add(new BasicNameValuePair("token", globalData.getToken()));
                list.add(new BasicNameValuePair("packagename", getPackageName()));
                list.add(new BasicNameValuePair("email_id", prefManager.getlogin_email()));
                list.add(new BasicNameValuePair("currency",
                        Uc_Pubg_spinwin_RedeemActivity.PayTM.equals(option) ? "INR" : "USD"));
                list.add(new BasicNameValuePair("reedeem_point", String.valueOf(points)));
                list.add(new BasicNameValuePair("payment_mode", option));
                list.add(new BasicNameValuePair("mobile", paytmmobile_no));
                list.add(new BasicNameValuePair("paypal_email_id", paypal_email));
                post.setEntity(new UrlEncodedFormEntity(list));
                // Blocking network call, allowed here because doInBackground runs off the main
                // thread.
                HttpResponse httpResponse = client.execute(post);
                HttpEntity entity = httpResponse.getEntity();
                String result = EntityUtils.toString(entity);
                Log.d("Result Data=", result);

                // getString throws JSONException when a key is missing, and the catch below then
                // leaves that field null.
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    status = jsonObject.getString("status");
                    messsge = jsonObject.getString("messsge");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Both checks ignore case and start from the constant, so null fields simply fail;
            // e.g. status "TRUE" with messsge "success" is accepted, while status "true" with any
            // other message is not.
            if ("true".equalsIgnoreCase(status) && "Success".equalsIgnoreCase(messsge)) {
                prefManager.redeem(points);
                Toast.makeText(spinwin_ProcessRedeem.this, "Reedem request successfully", Toast.LENGTH_LONG).show();
                // The screen closes only on success, so it stays open for another try after a
                // failure.
                finish();
            }
        }
    }
}
