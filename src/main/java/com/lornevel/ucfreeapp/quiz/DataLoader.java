package com.lornevel.ucfreeapp.quiz;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Fills the seven parallel question lists held by the ReferenceWrapper from one table of the
 * bundled SQLite database. Every load method replaces the previous contents, so only one subject
 * is held at a time.
 */
public class DataLoader {

    private BufferedReader input;
    private InputStreamReader inputStreamReader;
    private ReferenceWrapper referenceWrapper;
    private Cursor mCursor9;
    private Cursor mCursor8;
    private Cursor mCursor10;
    DatabaseHandler dbHelper;
    SQLiteDatabase db;
    Cursor mCursor1 = null;
    Cursor mCursor2 = null;
    Cursor mCursor3 = null;
    Cursor mCursor4 = null;
    Cursor mCursor5 = null;
    Cursor mCursor6 = null;
    Cursor mCursor7 = null;
    /**
     * Gates playSound only; loading questions is unaffected by this flag.
     */
    public boolean sound = true;

    public DataLoader(ReferenceWrapper referenceWrapper) {
        this.referenceWrapper = referenceWrapper;
    }

    /**
     * Sound id 1 must match the id registered in the ReferenceWrapper constructor.
     */
    public void playSound() {
        if (sound) {
            referenceWrapper.getSoundManager().playSound(1);
        }
    }

    /**
     * Loads the hindi table. Unlike the other loaders, the query runs before the lists are
     * cleared, so if the query throws, the previous subject's questions stay in place.
     */
    public void loadHindiData(Activity activity) throws IOException {
        try {
            // The DatabaseHandler constructor copies the asset database on first use and can throw
            // IOException. That exception is printed and swallowed here, so the method returns
            // with the lists untouched.
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            // SELECT * makes the column positions read below depend on the table layout: 0 id, 1
            // question, 2 to 5 options A to D, 6 correct answer. Only rows with a null question
            // are skipped; null options or answers are still added.
            mCursor1 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_HINDI + " WHERE " + "question" + " IS NOT NULL", null);
            // Clearing all seven lists together keeps them the same length, so index i in each
            // refers to the same row.
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();

            // moveToFirst returns false on an empty table, which leaves every list empty instead
            // of reading a row that is not there.
            if (mCursor1.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor1.getString(0));
                    referenceWrapper.q_name.add(mCursor1.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor1.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor1.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor1.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor1.getString(5));
                    // The correct answer is stored as a string from column 6; how it is matched
                    // against the options is left to the caller.
                    referenceWrapper.true_ans.add(mCursor1.getString(6));
                } while (mCursor1.moveToNext());
            }
            // The database is closed after every load, so the next load reopens it through a fresh
            // DatabaseHandler.
            mCursor1.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadHindiData for the english table, except the lists are cleared before the
     * query runs, so a failing query leaves them empty.
     */
    public void loadEnglishData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor2 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_ENGLISH + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor2.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor2.getString(0));
                    referenceWrapper.q_name.add(mCursor2.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor2.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor2.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor2.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor2.getString(5));
                    referenceWrapper.true_ans.add(mCursor2.getString(6));
                } while (mCursor2.moveToNext());
            }
            mCursor2.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadEnglishData, reading the marathi table.
     */
    public void loadmarathiData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor3 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_MARATHI + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor3.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor3.getString(0));
                    referenceWrapper.q_name.add(mCursor3.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor3.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor3.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor3.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor3.getString(5));
                    referenceWrapper.true_ans.add(mCursor3.getString(6));
                } while (mCursor3.moveToNext());
            }
            mCursor3.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadEnglishData, reading the gujarati table.
     */
    public void loadgujaratiData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor4 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_GUJARATI + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor4.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor4.getString(0));
                    referenceWrapper.q_name.add(mCursor4.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor4.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor4.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor4.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor4.getString(5));
                    referenceWrapper.true_ans.add(mCursor4.getString(6));
                } while (mCursor4.moveToNext());
            }
            mCursor4.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadEnglishData, reading the tamil table.
     */
    public void loadtamilData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor5 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_TAMIL + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor5.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor5.getString(0));
                    referenceWrapper.q_name.add(mCursor5.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor5.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor5.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor5.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor5.getString(5));
                    referenceWrapper.true_ans.add(mCursor5.getString(6));
                } while (mCursor5.moveToNext());
            }
            mCursor5.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadEnglishData, reading the telugu table.
     */
    public void loadteluguData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor6 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_TELUGU + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor6.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor6.getString(0));
                    referenceWrapper.q_name.add(mCursor6.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor6.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor6.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor6.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor6.getString(5));
                    referenceWrapper.true_ans.add(mCursor6.getString(6));
                } while (mCursor6.moveToNext());
            }
            mCursor6.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadEnglishData, reading the urdu table.
     */
    public void loadurduData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor7 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_URDU + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor7.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor7.getString(0));
                    referenceWrapper.q_name.add(mCursor7.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor7.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor7.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor7.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor7.getString(5));
                    referenceWrapper.true_ans.add(mCursor7.getString(6));
                } while (mCursor7.moveToNext());
            }
            mCursor7.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadEnglishData, reading the bengali table.
     */
    public void loadbengaliData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor8 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_BENGALI + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor8.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor8.getString(0));
                    referenceWrapper.q_name.add(mCursor8.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor8.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor8.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor8.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor8.getString(5));
                    referenceWrapper.true_ans.add(mCursor8.getString(6));
                } while (mCursor8.moveToNext());
            }
            mCursor8.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadEnglishData, reading the maths table.
     */
    public void loadmathsData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor9 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_maths + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor9.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor9.getString(0));
                    referenceWrapper.q_name.add(mCursor9.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor9.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor9.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor9.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor9.getString(5));
                    referenceWrapper.true_ans.add(mCursor9.getString(6));
                } while (mCursor9.moveToNext());
            }
            mCursor9.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the english_grammer table named by TABLE_sentences, with the same seven-column layout
     * and the same clear-then-query order as loadEnglishData.
     */
    public void loadsentencesData(Activity activity) throws IOException {
        try {
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();
            mCursor10 = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_sentences + " WHERE " + "question" + " IS NOT NULL", null);
            if (mCursor10.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mCursor10.getString(0));
                    referenceWrapper.q_name.add(mCursor10.getString(1));
                    referenceWrapper.q_ans_A.add(mCursor10.getString(2));
                    referenceWrapper.q_ans_B.add(mCursor10.getString(3));
                    referenceWrapper.q_ans_C.add(mCursor10.getString(4));
                    referenceWrapper.q_ans_D.add(mCursor10.getString(5));
                    referenceWrapper.true_ans.add(mCursor10.getString(6));
                } while (mCursor10.moveToNext());
            }
            mCursor10.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
