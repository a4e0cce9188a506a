/*
 * Loads one quiz's questions from a bundled SQLite database into the shared ReferenceWrapper, and
 * plays the click sound. Each load method follows the same steps. It builds a DatabaseHandler,
 * which makes sure the database file is in place, and opens it readable. It clears the seven
 * parallel lists on the wrapper and queries one table for rows whose question column is not null.
 * It appends columns 0 to 6 of each row to the lists in order, then closes the cursor and the
 * database. The ten load methods differ only in the table they read. A later load call replaces
 * what an earlier one put in the lists.
 */
package com.lornevel.ucfreeapp.quiz;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DataLoader {

    private BufferedReader input;
    private InputStreamReader inputStreamReader;
    /**
     * Shared holder whose seven lists receive the loaded rows and whose sound manager playSound
     * uses; ReferenceWrapper.getGameHandler passes itself here.
     */
    private ReferenceWrapper referenceWrapper;
    /**
     * Each cursor field is set and closed inside its own load method, so after a normal return it
     * refers to a closed cursor.
     */
    private Cursor mathsCursor;
    private Cursor bengaliCursor;
    private Cursor sentencesCursor;
    /**
     * Both are replaced on every load call, and db is closed before that call returns.
     */
    DatabaseHandler dbHelper;
    SQLiteDatabase db;
    Cursor hindiCursor = null;
    Cursor englishCursor = null;
    Cursor marathiCursor = null;
    Cursor gujaratiCursor = null;
    Cursor tamilCursor = null;
    Cursor teluguCursor = null;
    Cursor urduCursor = null;
    /**
     * Public switch read only by playSound; when false, clicks stay silent.
     */
    public boolean sound = true;

    /**
     * Keeps the wrapper whose lists every load method clears and refills.
     */
    public DataLoader(ReferenceWrapper referenceWrapper) {
        this.referenceWrapper = referenceWrapper;
    }

    /**
     * Plays sound id 1, which the ReferenceWrapper constructor registers with R.raw.click_on, and
     * only when sound is true.
     */
    public void playSound() {
        if (sound) {
            referenceWrapper.getSoundManager().playSound(1);
        }
    }

    /**
     * Fills the wrapper's lists from the hindi table. If the table has no non-null questions, all
     * seven lists end empty.
     */
    public void loadHindiData(Activity activity) throws IOException {
        try {
            // The DatabaseHandler constructor copies the asset database if the file is missing and
            // may throw IOException. That happens before the lists are cleared, so on that failure
            // they keep their previous content.
            dbHelper = new DatabaseHandler(activity);
            db = dbHelper.getReadableDatabase();
            // SELECT * returns columns in the table's own order, which the getString indexes below
            // depend on. Here the query runs before the clear, unlike the other methods, but the
            // resulting lists are the same.
            hindiCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_HINDI + " WHERE " + "question" + " IS NOT NULL", null);
            // All seven lists are cleared together so they stay the same length and index-aligned.
            referenceWrapper.q_id.clear();
            referenceWrapper.q_name.clear();
            referenceWrapper.q_ans_A.clear();
            referenceWrapper.q_ans_B.clear();
            referenceWrapper.q_ans_C.clear();
            referenceWrapper.q_ans_D.clear();
            referenceWrapper.true_ans.clear();

            // moveToFirst returns false on an empty result and skips the loop. The do-while reads
            // the current row before advancing, so the first row is not skipped.
            if (hindiCursor.moveToFirst()) {
                do {
                    // Example: with three non-null rows, each list ends with three entries, and
                    // q_name.get(1), q_ans_A.get(1) and true_ans.get(1) all come from the second
                    // row.
                    referenceWrapper.q_id.add(hindiCursor.getString(0));
                    referenceWrapper.q_name.add(hindiCursor.getString(1));
                    referenceWrapper.q_ans_A.add(hindiCursor.getString(2));
                    referenceWrapper.q_ans_B.add(hindiCursor.getString(3));
                    referenceWrapper.q_ans_C.add(hindiCursor.getString(4));
                    referenceWrapper.q_ans_D.add(hindiCursor.getString(5));
                    referenceWrapper.true_ans.add(hindiCursor.getString(6));
                } while (hindiCursor.moveToNext());
            }
            // The cursor is closed before the database it reads from.
            hindiCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadHindiData against the english table, but the lists are cleared before the
     * query rather than after.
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
            // Rows whose question is NULL are left out, so q_id may have gaps if the stored ids
            // are sequential.
            englishCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_ENGLISH + " WHERE " + "question" + " IS NOT NULL", null);
            if (englishCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(englishCursor.getString(0));
                    referenceWrapper.q_name.add(englishCursor.getString(1));
                    referenceWrapper.q_ans_A.add(englishCursor.getString(2));
                    referenceWrapper.q_ans_B.add(englishCursor.getString(3));
                    referenceWrapper.q_ans_C.add(englishCursor.getString(4));
                    referenceWrapper.q_ans_D.add(englishCursor.getString(5));
                    referenceWrapper.true_ans.add(englishCursor.getString(6));
                } while (englishCursor.moveToNext());
            }
            englishCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps against the marathi table; the shared lists are replaced, not appended to.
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
            // A table with fewer than seven columns makes getString(6) throw, which is not caught
            // here.
            marathiCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_MARATHI + " WHERE " + "question" + " IS NOT NULL", null);
            if (marathiCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(marathiCursor.getString(0));
                    referenceWrapper.q_name.add(marathiCursor.getString(1));
                    referenceWrapper.q_ans_A.add(marathiCursor.getString(2));
                    referenceWrapper.q_ans_B.add(marathiCursor.getString(3));
                    referenceWrapper.q_ans_C.add(marathiCursor.getString(4));
                    referenceWrapper.q_ans_D.add(marathiCursor.getString(5));
                    referenceWrapper.true_ans.add(marathiCursor.getString(6));
                } while (marathiCursor.moveToNext());
            }
            marathiCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps against the gujarati table.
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
            // The table name is concatenated into the SQL, and the selection arguments are null
            // because the query has no placeholders.
            gujaratiCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_GUJARATI + " WHERE " + "question" + " IS NOT NULL", null);
            if (gujaratiCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(gujaratiCursor.getString(0));
                    referenceWrapper.q_name.add(gujaratiCursor.getString(1));
                    referenceWrapper.q_ans_A.add(gujaratiCursor.getString(2));
                    referenceWrapper.q_ans_B.add(gujaratiCursor.getString(3));
                    referenceWrapper.q_ans_C.add(gujaratiCursor.getString(4));
                    referenceWrapper.q_ans_D.add(gujaratiCursor.getString(5));
                    referenceWrapper.true_ans.add(gujaratiCursor.getString(6));
                } while (gujaratiCursor.moveToNext());
            }
            gujaratiCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps against the tamil table.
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
            tamilCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_TAMIL + " WHERE " + "question" + " IS NOT NULL", null);
            // An empty tamil table leaves all seven lists cleared and empty.
            if (tamilCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(tamilCursor.getString(0));
                    referenceWrapper.q_name.add(tamilCursor.getString(1));
                    referenceWrapper.q_ans_A.add(tamilCursor.getString(2));
                    referenceWrapper.q_ans_B.add(tamilCursor.getString(3));
                    referenceWrapper.q_ans_C.add(tamilCursor.getString(4));
                    referenceWrapper.q_ans_D.add(tamilCursor.getString(5));
                    referenceWrapper.true_ans.add(tamilCursor.getString(6));
                } while (tamilCursor.moveToNext());
            }
            tamilCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps against the telugu table.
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
            teluguCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_TELUGU + " WHERE " + "question" + " IS NOT NULL", null);
            if (teluguCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(teluguCursor.getString(0));
                    referenceWrapper.q_name.add(teluguCursor.getString(1));
                    referenceWrapper.q_ans_A.add(teluguCursor.getString(2));
                    referenceWrapper.q_ans_B.add(teluguCursor.getString(3));
                    referenceWrapper.q_ans_C.add(teluguCursor.getString(4));
                    referenceWrapper.q_ans_D.add(teluguCursor.getString(5));
                    referenceWrapper.true_ans.add(teluguCursor.getString(6));
                } while (teluguCursor.moveToNext());
            }
            // Closing the cursor here means the telugu data lives on only in the wrapper's lists.
            teluguCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps against the urdu table.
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
            urduCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_URDU + " WHERE " + "question" + " IS NOT NULL", null);
            if (urduCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(urduCursor.getString(0));
                    referenceWrapper.q_name.add(urduCursor.getString(1));
                    referenceWrapper.q_ans_A.add(urduCursor.getString(2));
                    referenceWrapper.q_ans_B.add(urduCursor.getString(3));
                    referenceWrapper.q_ans_C.add(urduCursor.getString(4));
                    referenceWrapper.q_ans_D.add(urduCursor.getString(5));
                    referenceWrapper.true_ans.add(urduCursor.getString(6));
                } while (urduCursor.moveToNext());
            }
            urduCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps against the bengali table.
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
            bengaliCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_BENGALI + " WHERE " + "question" + " IS NOT NULL", null);
            if (bengaliCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(bengaliCursor.getString(0));
                    referenceWrapper.q_name.add(bengaliCursor.getString(1));
                    referenceWrapper.q_ans_A.add(bengaliCursor.getString(2));
                    referenceWrapper.q_ans_B.add(bengaliCursor.getString(3));
                    referenceWrapper.q_ans_C.add(bengaliCursor.getString(4));
                    referenceWrapper.q_ans_D.add(bengaliCursor.getString(5));
                    referenceWrapper.true_ans.add(bengaliCursor.getString(6));
                } while (bengaliCursor.moveToNext());
            }
            bengaliCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps against the maths table.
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
            // The maths rows go into the same seven lists as the language quizzes, so column 6
            // must hold the answer in the same form.
            mathsCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_maths + " WHERE " + "question" + " IS NOT NULL", null);
            if (mathsCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(mathsCursor.getString(0));
                    referenceWrapper.q_name.add(mathsCursor.getString(1));
                    referenceWrapper.q_ans_A.add(mathsCursor.getString(2));
                    referenceWrapper.q_ans_B.add(mathsCursor.getString(3));
                    referenceWrapper.q_ans_C.add(mathsCursor.getString(4));
                    referenceWrapper.q_ans_D.add(mathsCursor.getString(5));
                    referenceWrapper.true_ans.add(mathsCursor.getString(6));
                } while (mathsCursor.moveToNext());
            }
            mathsCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps against the english_grammer table named by TABLE_sentences.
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
            sentencesCursor = db.rawQuery("SELECT * FROM " + DatabaseHandler.TABLE_sentences + " WHERE " + "question" + " IS NOT NULL", null);
            if (sentencesCursor.moveToFirst()) {
                do {
                    referenceWrapper.q_id.add(sentencesCursor.getString(0));
                    referenceWrapper.q_name.add(sentencesCursor.getString(1));
                    referenceWrapper.q_ans_A.add(sentencesCursor.getString(2));
                    referenceWrapper.q_ans_B.add(sentencesCursor.getString(3));
                    referenceWrapper.q_ans_C.add(sentencesCursor.getString(4));
                    referenceWrapper.q_ans_D.add(sentencesCursor.getString(5));
                    referenceWrapper.true_ans.add(sentencesCursor.getString(6));
                } while (sentencesCursor.moveToNext());
            }
            // After this and the db.close below, the lists on the wrapper are the only copy of the
            // loaded rows.
            sentencesCursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
