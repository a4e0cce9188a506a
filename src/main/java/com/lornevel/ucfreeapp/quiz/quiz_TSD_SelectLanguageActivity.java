/*
 * Lets the player choose a quiz language, then asks for storage access before closing. onCreate
 * handles an optional "url" extra, runs first-run setup keyed on the shared "first"/"Time"
 * preference, and wires each language radio button to a shake animation. The submit button gets
 * its listener only after a delay. On submit, the checked button's label picks which language
 * loader of the game handler to call, the language name is stored through PrefManager, and
 * checkAndroidVersion decides between finishing at once and requesting read and write storage
 * permissions. After a recognised submit, the screen finishes only when both permissions are
 * granted or the device is below Android M.
 */
package com.lornevel.ucfreeapp.quiz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.utils.PrefManager;

import java.io.IOException;

public class quiz_TSD_SelectLanguageActivity extends Activity implements View.OnClickListener {

    /**
     * Request code passed to every requestPermissions call here and matched in
     * onRequestPermissionsResult; results that carry any other code are ignored there.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 143;
    private RadioButton radio_english, radio_hindi, radio_marathi, radio_gujarati, radio_tamil, radio_telugu, radio_urdu, radio_bengali;
    private ReferenceWrapper referenceWrapper;

    DatabaseHandler databaseHandler;

    /**
     * The eight radio buttons route here for feedback only: each case plays the vibrate animation
     * on the tapped button. The checked state itself is left to the RadioButton and its group, and
     * the choice is read from the group on submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_english:
                Animation shakeenglish = AnimationUtils.loadAnimation(this, R.anim.vibrate);
                radio_english.startAnimation(shakeenglish);

                break;
            case R.id.radio_hindi:
                Animation shakehindi = AnimationUtils.loadAnimation(this, R.anim.vibrate);
                radio_hindi.startAnimation(shakehindi);

                break;

            case R.id.radio_marathi:
                Animation shakemarathi = AnimationUtils.loadAnimation(this, R.anim.vibrate);
                radio_marathi.startAnimation(shakemarathi);

                break;
            case R.id.radio_gujarati:
                Animation shakegujarati = AnimationUtils.loadAnimation(this, R.anim.vibrate);
                radio_gujarati.startAnimation(shakegujarati);

                break;
            case R.id.radio_tamil:
                Animation shaketamil = AnimationUtils.loadAnimation(this, R.anim.vibrate);
                radio_tamil.startAnimation(shaketamil);
                break;
            case R.id.radio_telugu:
                Animation shaketelugu = AnimationUtils.loadAnimation(this, R.anim.vibrate);
                radio_telugu.startAnimation(shaketelugu);
                break;
            case R.id.radio_urdu:
                Animation shakeurdu = AnimationUtils.loadAnimation(this, R.anim.vibrate);
                radio_urdu.startAnimation(shakeurdu);
                break;
            case R.id.radio_bengali:
                Animation shakebengali = AnimationUtils.loadAnimation(this, R.anim.vibrate);
                radio_bengali.startAnimation(shakebengali);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_select_languaue);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle extras = getIntent().getExtras();
        // When started with a "url" extra, this opens it with ACTION_VIEW and finishes; the rest
        // of onCreate still runs.
        if (extras != null) {
            String receiveData = extras.getString("url");
            if (receiveData != null) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(receiveData));
                startActivity(in);
                finish();
            }
        }

        // The shared ReferenceWrapper is fetched before the first-run block because that block
        // needs its database class. A failed DatabaseHandler construction is only printed.
        referenceWrapper = ReferenceWrapper.getReferenceWrapper(this);
        try {
            databaseHandler = new DatabaseHandler(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getTime defaults to true, so setFirstTime(10) runs on the first launch and not again
        // once the flag has been written false. The level screen's setTime uses the same file and
        // key and can change this check.
        if (getTime()) {
            referenceWrapper.getDataBaseClass().setFirstTime(10);
            setTime(false);
        }

        // Every button registers this activity as its click listener, which sends each tap to
        // onClick above.
        radio_hindi = (RadioButton) findViewById(R.id.radio_hindi);
        radio_english = (RadioButton) findViewById(R.id.radio_english);
        radio_gujarati = (RadioButton) findViewById(R.id.radio_gujarati);
        radio_marathi = (RadioButton) findViewById(R.id.radio_marathi);
        radio_tamil = (RadioButton) findViewById(R.id.radio_tamil);
        radio_telugu = (RadioButton) findViewById(R.id.radio_telugu);
        radio_urdu = (RadioButton) findViewById(R.id.radio_urdu);
        radio_bengali = (RadioButton) findViewById(R.id.radio_bengali);

        radio_hindi.setOnClickListener(this);
        radio_english.setOnClickListener(this);
        radio_gujarati.setOnClickListener(this);
        radio_marathi.setOnClickListener(this);
        radio_tamil.setOnClickListener(this);
        radio_telugu.setOnClickListener(this);
        radio_urdu.setOnClickListener(this);
        radio_bengali.setOnClickListener(this);

        // Started last, after setContentView, so the delayed task can find the submit button and
        // radio group in the layout.
        startTimer();
    }

    private void startTimer() {
        // For 2900 ms the submit button has no listener and taps on it do nothing.
        Handler handler = new Handler();
        handler.postDelayed(new ShowLanguageScreenTask(), 2900);// 1s = 1000 miliseconds.
    }

    /**
     * Posted by startTimer and only calls showLanguageScreen. The Handler is created in onCreate,
     * so this runs on the main thread.
     */
    class ShowLanguageScreenTask implements Runnable {

        @Override
        public void run() {
            showLanguageScreen();
        }
    }

    /**
     * Looks up the group and submit button when the timer fires and attaches the submit listener.
     * The group is captured final, so each tap on submit reads the id that is checked at that
     * moment.
     */
    private void showLanguageScreen() {

        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        TextView submitButton = (TextView) findViewById(R.id.submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // find the radioButton by returned id
                RadioButton radioButton = (RadioButton) findViewById(selectedId);

                // With nothing checked the id is View.NO_ID and the lookup above gives no view, so
                // this check has to come before radioButton is used.
                if (selectedId == View.NO_ID) {
                    Toast.makeText(quiz_TSD_SelectLanguageActivity.this, "Select at least one Language", Toast.LENGTH_SHORT).show();
                } else {
                    // Matching uses the button's shown label, ignoring case, so the labels in the
                    // layout must read exactly Hindi, English and so on. Each branch runs the same
                    // order: load that language's data, store the name, then check permissions. An
                    // IOException from loading is only printed, and the name is still stored and
                    // the flow goes on.
                    if (radioButton.getText().toString().equalsIgnoreCase("Hindi")) {
                        try {
                            referenceWrapper.getGameHandler().loadHindiData(quiz_TSD_SelectLanguageActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "Hindi");
                        checkAndroidVersion();
                    } else if (radioButton.getText().toString().equalsIgnoreCase("English")) {
                        try {
                            referenceWrapper.getGameHandler().loadEnglishData(quiz_TSD_SelectLanguageActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "English");
                        checkAndroidVersion();
                    } else if (radioButton.getText().toString().equalsIgnoreCase("Marathi")) {
                        try {
                            referenceWrapper.getGameHandler().loadmarathiData(quiz_TSD_SelectLanguageActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "Marathi");
                        checkAndroidVersion();
                    } else if (radioButton.getText().toString().equalsIgnoreCase("Gujarati")) {
                        try {
                            referenceWrapper.getGameHandler().loadgujaratiData(quiz_TSD_SelectLanguageActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "Gujarati");
                        checkAndroidVersion();
                    } else if (radioButton.getText().toString().equalsIgnoreCase("Tamil")) {
                        try {
                            referenceWrapper.getGameHandler().loadtamilData(quiz_TSD_SelectLanguageActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "Tamil");
                        checkAndroidVersion();
                    } else if (radioButton.getText().toString().equalsIgnoreCase("Telugu")) {
                        try {
                            referenceWrapper.getGameHandler().loadteluguData(quiz_TSD_SelectLanguageActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "Telugu");
                        checkAndroidVersion();
                    } else if (radioButton.getText().toString().equalsIgnoreCase("Urdu")) {
                        try {
                            referenceWrapper.getGameHandler().loadurduData(quiz_TSD_SelectLanguageActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "Urdu");
                        checkAndroidVersion();
                    } else if (radioButton.getText().toString().equalsIgnoreCase("Bengali")) {
                        try {
                            referenceWrapper.getGameHandler().loadbengaliData(quiz_TSD_SelectLanguageActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "Bengali");
                        checkAndroidVersion();
                    } else {
                        // Reached only when a checked button's label matches none of the eight
                        // names: English is stored, but no data is loaded and the screen stays
                        // open.
                        PrefManager.setlanguage(quiz_TSD_SelectLanguageActivity.this, "English");
                        Toast.makeText(quiz_TSD_SelectLanguageActivity.this, "Select at least one Language", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Same file and key as the level screen's setTime. commit writes synchronously, so the flag is
     * saved before onCreate goes on.
     */
    public void setTime(boolean setval) {
        SharedPreferences.Editor editor = getSharedPreferences("first", MODE_PRIVATE).edit();
        editor.putBoolean("Time", setval);
        editor.commit();
    }

    public boolean getTime() {
        SharedPreferences prefs = getSharedPreferences("first", MODE_PRIVATE);
        return prefs.getBoolean("Time", true);
    }

    /**
     * Below Android M, permissions are granted at install, so the screen finishes at once; from M
     * on it goes through the runtime check.
     */
    private void checkAndroidVersion() {
        // only for marshmallow and newer versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            finish();
        }
    }

    private void checkPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
        // PERMISSION_GRANTED only when both are granted. Read granted with write denied gives 0 +
        // -1 = -1, which leads to a request.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat
                .checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Whichever way the rationale check turns out, both branches make the same request for
            // both permissions; no rationale is shown to the player.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat
                    .shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_MULTIPLE_REQUEST);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_MULTIPLE_REQUEST);
                }
            }
        } else {
            // Both permissions are already granted, so there is nothing to ask and the screen
            // closes.
            finish();
        }
    }

    /**
     * grantResults follows the order of the requested array: index 0 is read and index 1 is write.
     * If either one is denied, nothing else happens and the screen stays open until the player
     * submits again. An empty result array, which Android delivers when the request is
     * interrupted, triggers a new request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case PERMISSIONS_MULTIPLE_REQUEST:
                if (grantResults.length > 0) {
                    boolean readstorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writestorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (readstorage && writestorage) {
                        finish();

                    }


                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSIONS_MULTIPLE_REQUEST);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour, which finishes this screen, unlike the level screen's
        // override.
        super.onBackPressed();
    }

}
