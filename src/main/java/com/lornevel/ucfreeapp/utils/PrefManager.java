/*
 * Keeps the app's per-device state in SharedPreferences: login details, the coin balance, daily
 * quotas for the spin, scratch, quiz, maths and sentences activities, answered-question totals, a
 * generated referral code and several stored date strings. Each instance opens one preferences
 * file in its constructor and reuses a single editor for every instance write, committing
 * synchronously after each change, so reads through the same instance see new values at once.
 * Quotas only return to their full values when initialize() finds that the stored yyMMdd date
 * differs from today's. The static helpers and the spin-count pair instead open separate small
 * preferences files named after key strings and write with apply().
 */
package com.lornevel.ucfreeapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class PrefManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "polyspintowin";

    /**
     * Keys inside the main preferences file; renaming any of these strings leaves values already
     * saved under the old key unread on installed devices.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String DATE = "date";
    private static final String SPIN_QUOTA = "spinquota";
    private static final String Scratch_Quota = "scratchquota";
    private static final String QUIZ_QUOTA = "quizquota";
    private static final String maths_QUOTA = "maths_QUOTA";
    private static final String sentences_QUOTA = "sentences_QUOTA";
    private static final String TOTAL_COINS = "totalcoins";
    private static final String TOTAL_question= "TOTAL_question";
    private static final String TOTAL_maths_question= "TOTAL_maths_question";
    private static final String Quiz_Question= "Quiz_Question";
    private static final String maths_Question= "maths_Question";
    private static final String sentences_Question= "sentences_Question";
    private static final String REFERRAL_CODE = "referral";
    private static final String IS_CHECKIN = "IsCheckin";
    private static final String Scratch_COUNT = "spinCount";
    private static final String is_login = "is_Login";
    private static final String login_email = "login_email";
    private static final String login_user = "login_user";
    private static final String questionNO = "questionNO";
    private static final String mathano = "mathano";
    private static final String sentencesno = "sentencesno";
    private static final String LANGUAGE = "language";
    private static final String S_date = "S_date";
    private static final String WS_date = "WS_date";
    private static final String WC_date = "WC_date";
    private static final String C_date = "C_date";




    /**
     * Full allowances, also used as read defaults, so a fresh install reads 5 for every quota; the
     * maths and sentences quotas reuse QUIZ_NO.
     */
    private static final int SPINS_NO = 5;
    private static final int Scartchcard_NO = 5;
    private static final int QUIZ_NO = 5;
    /**
     * Returned as the referral code until setFirstTimeLaunch stores a generated one.
     */
    private static final String BLANK = "-";

    /**
     * Mode 0 is Context.MODE_PRIVATE; the editor created here is shared by every instance setter
     * below.
     */
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Stores the string verbatim under S_date, which get_Sdate reads back, with a fixed fallback
     * string when nothing has been stored.
     */
    public void check_date(String s_date) {
        editor.putString(S_date, s_date);
        editor.commit();
    }

    public String get_Sdate() {
        return pref.getString(S_date, "09/09/2019");
    }

    /**
     * Read, increment, write: on a fresh install the stored count goes from the default 0 to 1;
     * the log call re-reads the committed value.
     */
    public void scratch_update() {
        int count = scratch_count()+1;
        editor.putInt(Scratch_COUNT, count);
        editor.commit();
        Log.d("Scratch_count", "scratch_update:" + scratch_count());
    }

    public void scratch_reset() {
        editor.putInt(Scratch_COUNT, 0);
        editor.commit();

    }

    public int scratch_count() {
        return pref.getInt(Scratch_COUNT, 0);
    }

    public String get_WSdate() {
        return pref.getString(WS_date, "09/09/2019");
    }


    /**
     * Writes the WS_date slot read by get_WSdate; S_date is a separate slot written by check_date.
     */
    public void update_date(String date) {
        editor.putString(WS_date, date);
        editor.commit();
    }


    public void login_update(boolean bool) {
        editor.putBoolean(is_login, bool);
        editor.commit();
    }


    public void login_email(String email) {
        editor.putString(login_email, email);
        editor.commit();
    }

    public String getlogin_email() {
        return pref.getString(login_email, "");
    }

    public String getlogin_user() {
        return pref.getString(login_user, "");
    }

    public void login_user(String user) {
        editor.putString(login_user, user);
        editor.commit();
    }

    /**
     * Returns the flag written by login_update, or false when it has never been written.
     */
    public boolean login_check() {
        if (pref.getBoolean(is_login,false)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The spin, quiz, maths and sentences quotas and the check-in flag are reset here; the scratch
     * quota keeps its stored value across days.
     */
    public void initialize() {
        String date = getCurrentDate();
        // intern() makes both strings canonical, so != compares their contents; the fallback "0"
        // never equals a six-digit date, so the first call on a fresh install runs the reset.
        if (pref.getString(DATE, "0").intern() != date.intern()) {
            editor.putString(DATE, date);
            editor.putInt(SPIN_QUOTA, SPINS_NO);
            // Clearing the flag lets isCheckIn report false once more on the new day.
            editor.putBoolean(IS_CHECKIN, false);
            editor.putInt(QUIZ_QUOTA, QUIZ_NO);
            editor.putInt(maths_QUOTA, QUIZ_NO);
            editor.putInt(sentences_QUOTA, QUIZ_NO);
            editor.commit();
        }
    }

    /**
     * Test-and-set: the first call after a reset returns false and records the check-in, so every
     * later call that day returns true; calling it only to query the state therefore uses up the
     * check-in.
     */
    public boolean isCheckIn() {
        if (pref.getBoolean(IS_CHECKIN, false)) {
            return true;
        } else {
            editor.putBoolean(IS_CHECKIN, true);
            editor.commit();
            return false;
        }
    }


    public int getSpinQuota() {
        return pref.getInt(SPIN_QUOTA, SPINS_NO);
    }

    public int getScratchQuota() {
        return pref.getInt(Scratch_Quota, Scartchcard_NO);
    }

    public int getquizQuota() {
        return pref.getInt(QUIZ_QUOTA, QUIZ_NO);
    }

    public int getmathsQuota() {
        return pref.getInt(maths_QUOTA, QUIZ_NO);
    }

    public int getsentencesQuota() {
        return pref.getInt(sentences_QUOTA, QUIZ_NO);
    }

    public String getReferralCode() {
        return pref.getString(REFERRAL_CODE, BLANK);
    }

    /**
     * No lower bound is applied: a quota of 5 becomes 4, and a quota of 0 becomes -1, which is
     * stored and returned.
     */
    public int decrementSpinQuota() {
        int i = getSpinQuota() - 1;
        editor.putInt(SPIN_QUOTA, i);
        editor.commit();
        return i;
    }

    /**
     * initialize() never resets the scratch quota, so these decrements build up across days from
     * the default of 5.
     */
    public int decrementScratchQuota() {
        int i = getScratchQuota() - 1;
        editor.putInt(Scratch_Quota, i);
        editor.commit();
        return i;
    }

    public int decrementquizQuota() {
        int i = getquizQuota() - 1;
        editor.putInt(QUIZ_QUOTA, i);
        editor.commit();
        return i;
    }
    public int decrementmathsQuota() {
        int i = getmathsQuota() - 1;
        editor.putInt(maths_QUOTA, i);
        editor.commit();
        return i;
    }
    public int decrementsentencesQuota() {
        int i = getsentencesQuota() - 1;
        editor.putInt(sentences_QUOTA, i);
        editor.commit();
        return i;
    }

    /**
     * Adds to the balance (default 0) and returns the new total; for example 120 plus 30 stores
     * and returns 150, and a negative argument lowers it.
     */
    public int increaseCoins(int coins) {
        int total = getTotalCoins() + coins;
        editor.putInt(TOTAL_COINS, total);
        editor.commit();
        return total;
    }


    /**
     * Reads the entry "value" from a separate preferences file named by the Scratch_COUNT string,
     * not the Scratch_COUNT entry of the main file that scratch_count uses; any exception yields
     * 0.
     */
    public int getSpinsCount(Context context) {

        try {
            SharedPreferences prefs = context.getSharedPreferences(Scratch_COUNT, Context.MODE_PRIVATE);
            return prefs.getInt("value", 0);
        }

        catch (Exception e) {

        }
        return 0;
    }

    public void setSpinCount(Context context,int spinsCount) {

        // apply() updates the in-memory values at once and writes to disk in the background.
        SharedPreferences.Editor prefs = context.getSharedPreferences(Scratch_COUNT, Context.MODE_PRIVATE).edit();
        prefs.putInt("value", spinsCount);
        prefs.apply();
    }

    /**
     * Running totals per category, each starting from 0; the argument is added and the new total
     * returned.
     */
    public int increasequizquestion(int count) {
        int total = getTotalquestion() + count;
        editor.putInt(Quiz_Question, total);
        editor.commit();
        return total;
    }

    public int increasemathsquestion(int count) {
        int total = getTotalmathsquestion() + count;
        editor.putInt(maths_Question, total);
        editor.commit();
        return total;
    }
    public int increasesentencesquestion(int count) {
        int total = getTotalsentenceesquestion() + count;
        editor.putInt(sentences_Question, total);
        editor.commit();
        return total;
    }


    /**
     * Two-digit year, month and day in the device's default time zone, so the daily reset happens
     * at local midnight.
     */
    private String getCurrentDate() {
        return new SimpleDateFormat("yyMMdd").format(Calendar.getInstance().getTime());
    }

    /**
     * Builds a 10-character code from the 36 letters and digits; nextFloat is below 1, so the
     * index always stays within 0 to 35.
     */
    private String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 10) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }

    /**
     * Each call replaces any earlier referral code with a newly generated one.
     */
    public void setFirstTimeLaunch() {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, false);
        editor.putString(REFERRAL_CODE, getSaltString());
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    //get total number of coins collected
    public int getTotalCoins() {
        return pref.getInt(TOTAL_COINS, 0);
    }
    /**
     * Overwrites the balance with the given number, exactly as SetCoins does.
     */
    public void ResetCoins(int number) {
        editor.putInt(TOTAL_COINS, number);
        editor.commit();
    }
    public void SetCoins(int number) {
        editor.putInt(TOTAL_COINS, number);
        editor.commit();
    }
    public int getTotalquestion() {
        return pref.getInt(Quiz_Question, 0);
    }
    public int getTotalmathsquestion() {
        return pref.getInt(maths_Question, 0);
    }
    public int getTotalsentenceesquestion() {
        return pref.getInt(sentences_Question, 0);
    }

    /**
     * Subtracts with no floor: redeeming 200 from a balance of 150 stores -50.
     */
    public void redeem(int number) {
        int userCoins = getTotalCoins() - number;
        editor.putInt(TOTAL_COINS, userCoins);
        editor.commit();
    }



    /**
     * The language lives in its own preferences file named by the LANGUAGE string, under the entry
     * "password"; getlanguage returns an empty string when it is unset and "English" only if the
     * read throws.
     */
    public static void setlanguage(Context context, String language) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(LANGUAGE, Context.MODE_PRIVATE).edit();
        prefs.putString("password", language);
        prefs.apply();
    }

    public static String getlanguage(Context context) {

        try {
            SharedPreferences prefs = context.getSharedPreferences(LANGUAGE, Context.MODE_PRIVATE);
            return prefs.getString("password", "");
        } catch (Exception e) {
            return "English";
        }

    }

    /**
     * Each category's question position is kept in its own preferences file under the entry
     * "password"; the getters return 0 when it is unset or when the read throws.
     */
    public static void setquestionno(Context context, int  NO) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(questionNO, Context.MODE_PRIVATE).edit();
        prefs.putInt("password", NO);
        prefs.apply();
    }

    public static int getquestionno(Context context) {

        try {
            SharedPreferences prefs = context.getSharedPreferences(questionNO, Context.MODE_PRIVATE);
            return prefs.getInt("password", 0);
        } catch (Exception e) {
            return 0;
        }

    }

    public static void setmathno(Context context, int  NO) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(mathano, Context.MODE_PRIVATE).edit();
        prefs.putInt("password", NO);
        prefs.apply();
    }

    public static int getmathno(Context context) {

        try {
            SharedPreferences prefs = context.getSharedPreferences(mathano, Context.MODE_PRIVATE);
            return prefs.getInt("password", 0);
        } catch (Exception e) {
            return 0;
        }

    }
    /**
     * Pairs with getsentencesno through the file named by the sentencesno string.
     */
    public static void setsentancesno(Context context, int  NO) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(sentencesno, Context.MODE_PRIVATE).edit();
        prefs.putInt("password", NO);
        prefs.apply();
    }

    public static int getsentencesno(Context context) {

        try {
            SharedPreferences prefs = context.getSharedPreferences(sentencesno, Context.MODE_PRIVATE);
            return prefs.getInt("password", 0);
        } catch (Exception e) {
            return 0;
        }

    }





}
