/*
 * Holds the quiz's shared state. That state is seven parallel lists that DataLoader fills, lazily
 * built helpers (sound, screen size, DataLoader, quiz_TSD_DataBaseClass) and string values kept in
 * SharedPreferences. getReferenceWrapper keeps a single static instance, built with the activity
 * passed on the first call.
 */
package com.lornevel.ucfreeapp.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.ucfreeapp.R;

import java.util.ArrayList;

class ReferenceWrapper {
    ScreenSizeClass screenSizeClass;
    public int AD_REFRESH_COUNT = 0;
    /**
     * Parallel lists: one index gives one question's id, text, four options and answer in every
     * list.
     */
    ArrayList<String> q_id = new ArrayList<>();
    ArrayList<String> q_name = new ArrayList<>();
    ArrayList<String> q_ans_A = new ArrayList<>();
    ArrayList<String> q_ans_B = new ArrayList<>();
    ArrayList<String> q_ans_C = new ArrayList<>();
    ArrayList<String> q_ans_D = new ArrayList<>();
    ArrayList<String> true_ans = new ArrayList<>();

    private Activity activity;
    SoundManager soundManager;
    SQLiteDatabase db;
    DataLoader gameHandler;
    public static ReferenceWrapper refrenceWrapper;
    quiz_TSD_DataBaseClass dataBaseClass;

    /**
     * Registers sound id 1 as R.raw.click_on, which DataLoader.playSound plays, and builds the
     * screen size helper at once.
     */
    public ReferenceWrapper(Activity activity) {
        this.activity = activity;
        getSoundManager().initSounds(this.activity.getApplicationContext());
        getSoundManager().addSound(1, R.raw.click_on);
        getScreenSizeClass();
    }

    public ScreenSizeClass getScreenSizeClass() {
        if (screenSizeClass == null) {
            screenSizeClass = new ScreenSizeClass(this, activity);
        }
        return screenSizeClass;
    }
    /**
     * Later calls return the first instance and ignore their own activity argument.
     */
    public static ReferenceWrapper getReferenceWrapper(Activity activity) {
        if (refrenceWrapper == null) {
            refrenceWrapper = new ReferenceWrapper(activity);
        }
        return refrenceWrapper;
    }

    SoundManager getSoundManager() {
        if (soundManager == null) {
            soundManager = new SoundManager();
        }
        return soundManager;
    }

    public DataLoader getGameHandler() {
        if (gameHandler == null) {
            gameHandler = new DataLoader(this);
        }
        return gameHandler;
    }
    public quiz_TSD_DataBaseClass getDataBaseClass() {
        if (dataBaseClass == null) {
            dataBaseClass = new quiz_TSD_DataBaseClass(this,activity);
        }
        return dataBaseClass;
    }

    String getRecordStore(Activity a, String key) {
        // Preferences file named after the package, private to the app. Returns
        // null when the key was never stored.
        SharedPreferences sp = a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * commit writes before returning, so a following getRecordStore with the same key sees the new
     * value.
     */
    void addRecordStore(Activity a, String key, String value) {
        SharedPreferences sp = a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
