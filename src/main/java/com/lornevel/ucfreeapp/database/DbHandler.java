/*
 * Stores video themes in a local SQLite database with two tables of identical shape, one for
 * themes and one for favourites, each keyed by an autoincrement id and kept unique on the video
 * URL. Callers add rows through the insert methods, read them back as lists of string maps keyed
 * by column name, delete by video URL, and can change a theme's URLs by id. Every public method
 * opens the database itself through SQLiteOpenHelper. The insert and delete methods close it
 * afterwards, while the read and update methods leave it open.
 */
package com.lornevel.ucfreeapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DbHandler extends SQLiteOpenHelper {

    private static final String DB_NAME = "usersdb";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * both tables and their rows.
     */
    private static final int DB_VERSION = 2;


    private static final String TABLE_VIDEOTHEME = "videotheme";
    private static final String TABLE_FAVOURITE = "favourite";

    /**
     * The insert methods and the query projections repeat these column names as string literals,
     * so renaming a constant also needs those literals changed.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_THEMENO = "themeno";
    private static final String KEY_LYRICS = "lyrics";
    private static final String KEY_VIDEOURL = "videourl";
    private static final String KEY_MP3URl = "mp3url";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_NAME = "name";
    private static final String KEY_gif_image = "gif_image";
    private static final String KEY_video_id = "video_id";

    /**
     * No database file is opened here; SQLiteOpenHelper creates or opens it on the first
     * getWritableDatabase call, and onCreate runs then if the file is new.
     */
    public DbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //create query

        String SQL_CREATE_VIDEOTHEME = "  " +
                "CREATE TABLE " + TABLE_VIDEOTHEME + "( " +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_THEMENO + " TEXT, " +
                KEY_LYRICS + " TEXT, " +
                KEY_VIDEOURL + " TEXT, " +
                KEY_MP3URl + " TEXT, " +
                KEY_IMAGE + " TEXT, " +
                KEY_NAME + " TEXT, " +
                KEY_gif_image  + " TEXT, " +
                KEY_video_id  + " TEXT, " +
                "UNIQUE(" + KEY_VIDEOURL + ")" +
                "ON CONFLICT REPLACE" +
                ");";

        // The favourite table copies the theme table's columns and its unique video URL rule, so a
        // theme row's eight values can be passed unchanged to insertfavourite.
        String SQL_CREATE_VIDEOTHEME_FAV = "  " +
                "CREATE TABLE " + TABLE_FAVOURITE + "( " +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_THEMENO + " TEXT, " +
                KEY_LYRICS + " TEXT, " +
                KEY_VIDEOURL + " TEXT, " +
                KEY_MP3URl + " TEXT, " +
                KEY_IMAGE + " TEXT, " +
                KEY_NAME + " TEXT, " +
                KEY_gif_image  + " TEXT, " +
                KEY_video_id  + " TEXT, " +
                "UNIQUE(" + KEY_VIDEOURL + ")" +
                "ON CONFLICT REPLACE" +
                ");";

        //execute query
        db.execSQL(SQL_CREATE_VIDEOTHEME);
        db.execSQL(SQL_CREATE_VIDEOTHEME_FAV);



    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //drop query
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOTHEME);
        // Both tables are dropped whatever the old and new versions are, so saved themes and
        // favourites are lost on any version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
        // Rebuilding through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
    }

    public boolean insertusertheme(String themeno ,String videourl,String mp3url, String LYRICS, String image , String name , String gif_image ,  String video_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("themeno", themeno);
        contentValues.put("videourl", videourl);
        contentValues.put("mp3url", mp3url);
        contentValues.put("lyrics", LYRICS);
        contentValues.put("image"  , image);
        contentValues.put("name"   , name);
        contentValues.put("gif_image"   , gif_image);
        contentValues.put("video_id", video_id);
        // Because of CONFLICT_REPLACE, inserting a video URL that is already stored deletes the
        // old row and inserts a new one. For example, two calls with videourl "a" leave one row
        // holding the second call's values under a new, higher id.
        long result = db.insertWithOnConflict(TABLE_VIDEOTHEME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        // insertWithOnConflict returns the new row id, or -1 when the insert fails, and that is
        // mapped to the boolean result.
        if (result == -1) {
            return false;
        } else
            return true;
    }


    /**
     * Same steps as insertusertheme, but the row goes into the favourite table, and the two tables
     * never update each other.
     */
    public boolean insertfavourite(String themeno ,String videourl,String mp3url, String LYRICS, String image , String name , String gif_image ,  String video_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("themeno", themeno);
        contentValues.put("videourl", videourl);
        contentValues.put("mp3url", mp3url);
        contentValues.put("lyrics", LYRICS);
        contentValues.put("image"  , image);
        contentValues.put("name"   , name);
        contentValues.put("gif_image"   , gif_image);
        contentValues.put("video_id", video_id);
        long result = db.insertWithOnConflict(TABLE_FAVOURITE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        if (result == -1) {
            return false;
        } else
            return true;
    }




    public ArrayList<HashMap<String, String>> getthemelist() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT themeno, videourl, mp3url, lyrics, image, name, gif_image, video_id FROM " + TABLE_VIDEOTHEME;
        final Cursor cursor = db.rawQuery(selectQuery, null);
        // On a fresh cursor the first moveToNext moves to the first row, so an empty table skips
        // the loop and returns an empty list.
        if (cursor.moveToNext()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                // Each map uses the column names as keys, and a NULL column becomes a null value
                // in the map.
                user.put("themeno", cursor.getString(cursor.getColumnIndex(KEY_THEMENO)));
                user.put("videourl", cursor.getString(cursor.getColumnIndex(KEY_VIDEOURL)));
                user.put("mp3url", cursor.getString(cursor.getColumnIndex(KEY_MP3URl)));
                user.put("lyrics", cursor.getString(cursor.getColumnIndex(KEY_LYRICS)));
                user.put("image" , cursor.getString(cursor.getColumnIndex(KEY_IMAGE)));
                user.put("name"  , cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                user.put("gif_image" , cursor.getString(cursor.getColumnIndex(KEY_gif_image)));
                user.put("video_id"  , cursor.getString(cursor.getColumnIndex(KEY_video_id)));

                userList.add(user);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the database handle stays open, unlike in the insert and
        // delete methods.
        cursor.close();
        return userList;



    }


    /**
     * Same shape as getthemelist, reading every favourite row in the order SQLite returns it.
     */
    public ArrayList<HashMap<String, String>> Getfavouritelist() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT themeno, videourl, mp3url, lyrics, image, name , gif_image, video_id FROM " + TABLE_FAVOURITE;
        final Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToNext()) {
            do {
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("themeno", cursor.getString(cursor.getColumnIndex(KEY_THEMENO)));
                user.put("videourl", cursor.getString(cursor.getColumnIndex(KEY_VIDEOURL)));
                user.put("mp3url", cursor.getString(cursor.getColumnIndex(KEY_MP3URl)));
                user.put("lyrics", cursor.getString(cursor.getColumnIndex(KEY_LYRICS)));
                user.put("image" , cursor.getString(cursor.getColumnIndex(KEY_IMAGE)));
                user.put("name"  , cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                user.put("gif_image" , cursor.getString(cursor.getColumnIndex(KEY_gif_image)));
                user.put("video_id"  , cursor.getString(cursor.getColumnIndex(KEY_video_id)));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return userList;
    }




    /**
     * Looks up one theme row by its autoincrement id and returns a list with zero or one map. An
     * id taken earlier can stop matching once the same video URL is inserted again, because the
     * replace gives that row a new id.
     */
    public ArrayList<HashMap<String, String>> GetUserByUserId(int userid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap<String, String>> userList = new ArrayList<HashMap<String, String>>();
        // The projection lists mp3url before videourl, which is harmless because every value is
        // read through getColumnIndex by name.
        Cursor cursor = db.query(TABLE_VIDEOTHEME, new String[]{"themeno", "mp3url", "videourl", "lyrics", "image", "name", "gif_image", "video_id"}, "id=?",
                new String[]{String.valueOf(userid)}, null, null, null, null);
        // only the first matching row is read
        if (cursor.moveToNext()) {
                HashMap<String, String> user = new HashMap<String, String>();
                    user.put("themeno", cursor.getString(cursor.getColumnIndex(KEY_THEMENO)));
                user.put("videourl", cursor.getString(cursor.getColumnIndex(KEY_VIDEOURL)));
                user.put("mp3url", cursor.getString(cursor.getColumnIndex(KEY_MP3URl)));
                user.put("lyrics", cursor.getString(cursor.getColumnIndex(KEY_LYRICS)));
                user.put("image" , cursor.getString(cursor.getColumnIndex(KEY_IMAGE)));
                user.put("name"  , cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                user.put("gif_image" , cursor.getString(cursor.getColumnIndex(KEY_gif_image)));
                user.put("video_id"  , cursor.getString(cursor.getColumnIndex(KEY_video_id)));
                userList.add(user);
        }
        cursor.close();
        return userList;
    }

    public void DeleteUsertheme(String videourl) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Video URLs are unique in the table, so this removes at most one row, and an unknown URL
        // removes nothing.
        db.delete(TABLE_VIDEOTHEME, KEY_VIDEOURL + " = ?", new String[]{String.valueOf(videourl)});
        db.close();
    }

    /**
     * Removing a favourite leaves any theme row with the same video URL in place.
     */
    public void Deletefavourite(String videourl) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVOURITE, KEY_VIDEOURL + " = ?", new String[]{String.valueOf(videourl)});
        db.close();
    }

    /**
     * Returns the number of rows changed, 0 or 1, since the id is the primary key.
     */
    public int UpdateUserDetails(String mp3url, String videourl, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("mp3url", mp3url);
        contentValues.put("videourl", videourl);
        // update uses no conflict clause of its own, so the table's ON CONFLICT REPLACE applies.
        // Setting a videourl already held by another row deletes that other row.
        return db.update(TABLE_VIDEOTHEME, contentValues,  "id = ?", new String[]{String.valueOf(id)});
    }

}
