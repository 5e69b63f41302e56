/*
 * Keeps a list of recently played videos in an SQLite table named recent, schema version 1, with
 * an autoincrement id and title, path and duration text columns. getRecent reads every row into
 * VideoItem objects in the order the query returns them. Once ten or more rows exist, addRecent
 * first removes the path of the first returned row and then inserts the new row. onUpgrade drops
 * and recreates the table, which empties the list.
 */
package com.talbetor.indianmxplayer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talbetor.indianmxplayer.adapters.VideoItem;

import java.util.ArrayList;

public class RecentDatabase extends SQLiteOpenHelper {

    public static String DATABASE_NAME = "recent_db";

    /**
     * The table itself is made in onCreate, which SQLiteOpenHelper runs the first time the
     * database is opened; the string built here is only logged.
     */
    public RecentDatabase (Context context){
        super(context, DATABASE_NAME, null, 1);
        String CREATE_RECENT_TABLE = "CREATE TABLE recent"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT," + "video_title TEXT, video_path TEXT, video_duration TEXT" + " );";

        Log.d("table", CREATE_RECENT_TABLE );
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 if the insert fails. Both branches
     * insert the same values and differ only in the removal step.
     */
    public long addRecent(String path,String title, String duration){
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<VideoItem> videoItems = getRecent();

        // Example: with 10 rows, every row with the first row's path is deleted and the new row is
        // added, leaving 10 rows, or fewer if that path appeared more than once.
        if (videoItems.size() >= 10){
            Log.d("Size",String.valueOf(videoItems.size()));
            removeRecent(videoItems.get(0).getPath());
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("video_title",title);
            values.put("video_path",path);
            values.put("video_duration", duration);

            // Inserting Row
            return database.insert("recent", null, values);
        }
        else{
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("video_title",title);
            values.put("video_path",path);
            values.put("video_duration", duration);

            // Inserting Row
            return database.insert("recent", null, values);
        }




    }

    /**
     * Reads the whole table on each call; addRecent also calls it, so every add costs one full
     * read.
     */
    public ArrayList<VideoItem> getRecent() {
        String selectQuery = "SELECT  * FROM recent";
        ArrayList<VideoItem> videoItems = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                VideoItem videoItem = new VideoItem();

                videoItem.setTitle(cursor.getString(cursor.getColumnIndex("video_title")));
                videoItem.setPath(cursor.getString(cursor.getColumnIndex("video_path")));
                videoItem.setDuration(cursor.getString(cursor.getColumnIndex("video_duration")));


                videoItems.add(videoItem);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return videoItems;
    }

    /**
     * Deletes every row whose path matches, so duplicate entries for the same video go together.
     * The path is passed as a bound argument, not joined into the SQL.
     */
    public void removeRecent(String path){
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("recent","video_path = ?", new String[]{path});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_RECENT_TABLE = "CREATE TABLE recent"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT," + "video_title TEXT, video_path TEXT, video_duration TEXT" + " );";

        db.execSQL(CREATE_RECENT_TABLE);
    }

    /**
     * Any version change discards all stored rows, because the table is dropped and then rebuilt
     * by onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS 'recent'");
        onCreate(db);
    }
}
