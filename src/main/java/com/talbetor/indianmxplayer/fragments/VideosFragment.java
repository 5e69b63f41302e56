/*
 * Lists every video in the device's external media store and plays one on tap. While the view is
 * created, loadVideos queries the store on the calling thread and fills the videos list, which
 * then goes to a row adapter. A tap records the video in the recent database: it is added, or
 * removed and added again when its path is already there. The tap then starts PlayerActivity with
 * the whole list and the tapped position.
 */
package com.talbetor.indianmxplayer.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talbetor.indianmxplayer.PlayerActivity;
import com.talbetor.indianmxplayer.R;
import com.talbetor.indianmxplayer.adapters.VideoItem;
import com.talbetor.indianmxplayer.adapters.RecentVideoAdapter;
import com.talbetor.indianmxplayer.database.RecentDatabase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideosFragment extends Fragment {

    View rootView;
    RecentVideoAdapter adapter;
    ListView listView;
    RecentDatabase recentDb;

    private final String tag = getTag();
    String displayName;


    /**
     * Shared with the adapter, so a tapped row position indexes this list directly.
     */
    public ArrayList<VideoItem> videos = new ArrayList<VideoItem>();

    protected void loadVideos(Context context) {
        // Columns are read back by index, so this order must match the reads below: path at 0,
        // display name at 1, duration at 2, size at 3.
        final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };

        ContentResolver cr = context.getContentResolver();

        Cursor c = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null);

        // A null cursor leaves the current list unchanged; otherwise the list is cleared and
        // rebuilt from each row.
        if (c != null) {
            videos.clear();
            c.getCount();
            while (c.moveToNext()) {
                VideoItem video = new VideoItem();

                String videoUrl = c.getString(0);
                String name = c.getString(1);
                // Overwritten on every row, so after the loop it holds the last video's name.
                displayName = name;
                int duration = c.getInt(2);


                DecimalFormat df = new DecimalFormat("0.00");
                long sizeBytes = c.getLong(3);
                // sizeBytes / 1024 is integer division, so the KB part is truncated before the float
                // divide. For example, 5,000,000 bytes gives 4882 KB, then 4.77 MB.
                float sizeInMb = sizeBytes / 1024 / 1024.0F;
                String sizeText = df.format(sizeInMb);
                Log.d("VIDEO", "" + sizeText);
                // Milliseconds become minutes and remaining seconds: 95000 ms gives 1 minute and
                // 95 - 60 = 35 seconds, so "01:35"; minutes run past 59 for long videos.
                String videoDuration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

                video.setTitle(name);
                video.setDuration(videoDuration);
                video.setPath(videoUrl);
                video.setSize(sizeText +" MB");


                videos.add(video);
            }
            c.close();

        }

    }

    protected void bindViews(View rootView) {

        listView = (ListView) rootView.findViewById(R.id.listview_video);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.videos_fragment, container, false);


        // Videos load before the adapter is built, and the adapter shares this list, so rows show
        // whatever loadVideos put in it.
        loadVideos(getActivity());
        bindViews(rootView);

        recentDb = new RecentDatabase(getActivity());

        adapter = new RecentVideoAdapter(getActivity(), videos);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new VideoClickListener());

        return rootView;
    }


    class VideoClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



            // true when the video is already in the recent list
            boolean alreadyRecent = false;
            // Compares the tapped path with each stored entry exactly and stops at the first
            // match.
            ArrayList<VideoItem> recentVideos = recentDb.getRecent();
            String newVideoPath =  videos.get(position).getPath();
            String title = videos.get(position).getTitle();
            for (int i = 0; i < recentVideos.size(); i++)
            {
                String recentPath = recentVideos.get(i).getPath();

                if(newVideoPath.equals(recentPath))
                {
                    alreadyRecent = true;
                    break;
                }
                else {
                    alreadyRecent = false;
                }
            }

            // A video already in the recent list is removed and added again, so replaying it
            // writes its entry anew; the stored duration is the mm:ss text built in loadVideos.
            if(alreadyRecent)
            {

                recentDb.removeRecent(newVideoPath);
                recentDb.addRecent(videos.get(position).getPath(), videos.get(position).getTitle(), videos.get(position).getDuration());
            }

            if(!alreadyRecent)
            {

                recentDb.addRecent(videos.get(position).getPath(), videos.get(position).getTitle(), videos.get(position).getDuration());
            }


            // The player receives the action "video_folder", the tapped position, the title and
            // the full list serialized in a bundle under "ARRAYLIST".
            Intent in = new Intent(getActivity(), PlayerActivity.class);
            in.setAction("video_folder");
            in.putExtra("position", position);
            in.putExtra("name", title);
            Bundle b = new Bundle();
            b.putSerializable("ARRAYLIST", videos);
            in.putExtra("BUNDLE", b);
            startActivity(in);
        }
    }
}
