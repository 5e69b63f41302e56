/*
 * Shows a folder's videos as RecyclerView cards with a title, a formatted duration and a
 * thumbnail, and narrows them by a title search. The caller's list holds the rows shown, and
 * filterVideos rebuilds it in place from a copy of its first contents. Each bind is posted to the
 * main looper. A card tap maps the shown row back to its index in the full copy and records the
 * video in the recent database when its path is not there yet. It then starts PlayerActivity with
 * the full list and that index.
 */
package com.talbetor.indianmxplayer.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetor.indianmxplayer.PlayerActivity;
import com.talbetor.indianmxplayer.R;
import com.talbetor.indianmxplayer.database.RecentDatabase;
import com.talbetor.indianmxplayer.util.ThumbnailLoader;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Shared by all rows and reassigned on each posted bind, so they end up holding the views of
     * the last row bound.
     */
    private TextView titleText;
    private TextView durationText;
    private ImageView thumbnail;
    private CardView cardView;
    private Context context;
    private final String tag = "tag";
    /**
     * The caller's list itself, so filtering also changes the list the caller holds.
     */
    private ArrayList<VideoItem> filteredVideos;
    private TimeFormatter timeFormatter;
    /**
     * Copy made once from the first contents; the player always receives this full list, never the
     * filtered one.
     */
    private ArrayList<VideoItem> allVideos;
    RecentDatabase recentDb;
    ThumbnailLoader imageLoader;
    int mode;


    class VideoViewHolder extends RecyclerView.ViewHolder {

        public VideoViewHolder(View view) {
            super(view);
        }
    }


    public VideoAdapter(Context context, ArrayList<VideoItem> filteredVideos, int mode) {
        this.allVideos = new ArrayList<VideoItem>();
        this.filteredVideos = new ArrayList<VideoItem>();
        this.timeFormatter = new TimeFormatter();
        this.context = context;
        this.mode = mode;
        this.filteredVideos = filteredVideos;
        imageLoader = new ThumbnailLoader(context, 50, false);
        allVideos.addAll(this.filteredVideos);
        recentDb = new RecentDatabase(context);

    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_video_list_adapter_item, parent, false);

        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        // Binding is posted to the main looper and runs after the current bind returns. The
        // position is captured at bind time, so a bind queued before the list shrank may point
        // past its end and has nothing to show.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (position >= filteredVideos.size()) {
                    return;
                }

                cardView = (CardView) holder.itemView.findViewById(R.id.cardView);
                titleText = (TextView) holder.itemView.findViewById(R.id.tvVideoTitle);
                durationText = (TextView) holder.itemView.findViewById(R.id.tvVideoTime);
                thumbnail = (ImageView) holder.itemView.findViewById(R.id.lvVideoImage);

                VideoItem video = filteredVideos.get(position);
                titleText.setText(video.getTitle());
                // getDuration must hold whole milliseconds as digits, or parseLong throws
                // NumberFormatException.
                durationText.setText(timeFormatter.formatDuration(Long.parseLong(video.getDuration())));

                if (thumbnail != null) {
                    imageLoader.displayThumbnail(video.getThumbnailPath(), thumbnail);
                }
                cardView.setOnClickListener(new VideoCardListener());
            }


            class VideoCardListener implements View.OnClickListener {

                @Override
                public void onClick(View view) {

                    // The rows show filteredVideos; the player gets allVideos with the tapped
                    // video's index in it.
                    int pos = allVideos.indexOf(filteredVideos.get(position));

                    // true when the video is already in the recent list
                    boolean alreadyRecent = false;
                    // Scans the stored recent entries for an exact path match and stops at the
                    // first one.
                    ArrayList<VideoItem> recentVideos = recentDb.getRecent();
                    String newVideoPath =  VideoAdapter.this.allVideos.get(pos).getPath();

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

                    // A video already present is left where it is; only new paths are added.
                    if(!alreadyRecent)
                    {
                        // Stores the duration as minutes and remaining seconds: 125000 ms gives 2
                        // minutes and 125 - 120 = 5 seconds, so "02:05". Minutes are not capped at
                        // 59, so 3,700,000 ms gives "61:40".
                        long millis = Long.parseLong(allVideos.get(pos).getDuration());

                        recentDb.addRecent(VideoAdapter.this.allVideos.get(pos).getPath(), VideoAdapter.this.allVideos.get(pos).getTitle(), String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
                    }


                    String name = VideoAdapter.this.allVideos.get(pos).getTitle();

                    // The player gets the action "video_folder", the index into the full list, the
                    // title, and the full list itself serialized in a bundle under "ARRAYLIST".
                    Intent in = new Intent(context, PlayerActivity.class);
                    in.setAction("video_folder");
                    in.putExtra("position", pos);
                    in.putExtra("name", name);
                    Bundle b = new Bundle();
                    b.putSerializable("ARRAYLIST", allVideos);
                    in.putExtra("BUNDLE", b);
                    context.startActivity(in);
                }
            }
        });
    }


    /**
     * Lowercases the query with the default locale and keeps each video whose lowercased title
     * contains it, in full-list order; an empty query brings back every video. For example, "Trip"
     * keeps "summer trip.mp4".
     */
    public void filterVideos(String s) {
        s = s.toLowerCase(Locale.getDefault());

        filteredVideos.clear();

        if (s.length() == 0) {
            filteredVideos.addAll(allVideos);
        } else {
            for (VideoItem vi : allVideos) {
                if (vi.getTitle().toLowerCase(Locale.getDefault()).contains(s)) {
                    filteredVideos.add(vi);
                }
            }
        }


        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredVideos.size();
    }
}
