/*
 * Makes sure the app's database folder holds a copy of the SQLite file bundled in the assets, and
 * supplies the table names that DataLoader queries. The constructor finds that folder through
 * getDatabasePath. If the file is there, it opens it through openDatabase. Otherwise it lets
 * SQLiteOpenHelper create a file and then overwrites it with the asset's bytes. onCreate and
 * onUpgrade are empty, so the tables come only from the copied file.
 */
package com.lornevel.ucfreeapp.quiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DatabaseHandler extends SQLiteOpenHelper {

    private static String TAG = "DatabaseHandler";

    private static String DB_NAME = "karodpati.sqlite";
    private SQLiteDatabase myDataBase;
    private Context mContext;

    static String TABLE_HINDI = "hindi";
    static String TABLE_ENGLISH = "english";
    static String TABLE_MARATHI = "marathi";
    static String TABLE_GUJARATI = "gujarati";
    static String TABLE_TAMIL = "tamil";
    static String TABLE_TELUGU = "telugu";
    static String TABLE_URDU = "urdu";
    static String TABLE_BENGALI = "bengali";
    static String TABLE_maths = "maths";
    static String TABLE_sentences = "english_grammer";

    DatabaseHandler(Context context) throws IOException {
        // Version 5 is handed to SQLiteOpenHelper; since onUpgrade does nothing, a version change
        // alters no tables.
        super(context, DB_NAME, null, 5);
        this.mContext = context;

        // DB_PATH must be set before checkDatabase, which builds the file path from it; the
        // trailing slash lets DB_NAME be appended directly.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        if (checkDatabase()) {
            Log.e(TAG, "Database Exists");
            // myDataBase is opened only in this branch, so it stays null when the file had to be
            // copied.
            myDataBase = openDatabase();
        } else {
            Log.e(TAG, "Database Not Found");
            createDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Closes this class's own handle if it was opened, then the helper's handle.
     */
    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    private boolean checkDatabase() {
        boolean check = false;
        File dbFile;
        try {
            dbFile = new File(DB_PATH + DB_NAME);
            check = dbFile.exists();
        } catch (SQLiteException e) {
            Toast
                    .makeText(mContext, "Database doesn't Exist", Toast.LENGTH_SHORT)
                    .show();
        }
        return check;
    }

    // The folder getDatabasePath gives, which SQLiteOpenHelper and openDatabase use too.
    private String DB_PATH;

    private void createDatabase() throws IOException {
        boolean dbExist = checkDatabase();

        if (dbExist) {
            Log.e(TAG, "Database Exists");
        } else {
            // Opening through SQLiteOpenHelper creates a database file in that folder, which
            // copyDatabase then overwrites with the asset's contents.
            this.getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException e) {
                // Rethrown as Error, so a caller's catch of IOException does not catch it.
                throw new Error("Error Copying Database");
            }
        }
    }

    // Copies the bundled database from the assets into the app's database folder
    private void copyDatabase() throws IOException {
        InputStream myInput = mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies 1024 bytes at a time until read returns -1 at the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    private SQLiteDatabase openDatabase() {

        File outFile = mContext.getDatabasePath(DB_NAME);
        // The asset is copied only when the folder itself is missing; if the folder exists, the
        // file in it is opened as it is.
        if (!outFile.getParentFile().exists()) {
            try {
                outFile.getParentFile().mkdir();
                copyDatabase(outFile);
            } catch (IOException e) {
                throw new RuntimeException("Error Creating Source Database", e);
            }
        }
        // Without OPEN_CREATE, so the file must already exist.
        return SQLiteDatabase.openDatabase(outFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Same byte copy as the other copyDatabase, but it writes to the given File instead of DB_PATH
     * plus DB_NAME.
     */
    private void copyDatabase(File outFile) throws IOException {
        InputStream myInput = mContext.getAssets().open(DB_NAME);
        OutputStream myOutput = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
}
