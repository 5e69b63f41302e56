package com.talbetor.indianmxplayer.adapters;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Reads every video of the external MediaStore. The duration is kept as the number of
 * milliseconds, which VideoAdapter formats.
 */
public class VideoLoader {

    public static ArrayList<VideoItem> getAllVideos(Context context) {
        ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
        String[] projection = {"_id", "title", "duration", "_data"};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // No cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoItem video = new VideoItem();
                video.setId(cursor.getString(0));
                video.setTitle(cursor.getString(1));
                video.setDuration(cursor.getString(2));
                video.setPath(cursor.getString(3));
                videos.add(video);
            }
            cursor.close();
        }
        return videos;
    }
}
