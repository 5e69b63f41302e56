/*
 * Picks a playlist from the launching intent's action, then plays one entry at a time in the
 * VideoView. The index of the entry on screen lives in position: play sets it, and the previous,
 * next and completion listeners read it to step by one. onCreate must find the view and attach the
 * controller and completion listener before the first play call, because play uses videoView. A
 * "name" extra, when present, is applied after the first play, so it replaces the title that play
 * set until the next move through the list.
 */
package com.talbetor.indianmxplayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.talbetor.indianmxplayer.adapters.VideoItem;

import java.util.ArrayList;

/**
 * Plays a video with the framework's VideoView. "video_folder" plays the bundled ARRAYLIST at
 * "position", "video_list" plays MainActivity.videos at "position", and "video_single" plays the
 * "url" alone. Previous, next and the end of a video move through the list it was given.
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * For "video_list" this is MainActivity.videos itself, not a copy, so both names refer to one
     * list object.
     */
    ArrayList<VideoItem> playlist;
    /**
     * Index into playlist of the video now loaded; only play writes it.
     */
    int position;
    VideoView videoView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // The framework's controller takes the next listener first and the previous one second;
        // both reach play through position.
        controller.setPrevNextListeners(new NextListener(), new PreviousListener());
        videoView.setMediaController(controller);
        // When a video ends, the list advances just as a press on next would.
        videoView.setOnCompletionListener(new CompletionListener());

        String action = getIntent().getAction();
        if ("video_folder".equals(action)) {
            playlist = (ArrayList<VideoItem>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        } else if ("video_list".equals(action)) {
            playlist = MainActivity.videos;
        } else {
            // Any other action, including none, wraps the "url" extra as a one-item list titled by
            // its last path segment, so "/storage/Movies/clip.mp4" is titled "clip.mp4".
            VideoItem single = new VideoItem();
            single.setPath(getIntent().getStringExtra("url"));
            single.setTitle(Uri.parse(single.getPath()).getLastPathSegment());
            playlist = new ArrayList<VideoItem>();
            playlist.add(single);
        }
        // Without a "position" extra the first entry plays; any index given must lie inside
        // playlist, since play reads it with get.
        play(getIntent().getIntExtra("position", 0));
        if (getIntent().hasExtra("name")) {
            setTitle(getIntent().getStringExtra("name"));
        }
    }

    /**
     * Records the index before loading, so the listeners step from the video now shown, then sets
     * the title, path and playback.
     */
    void play(int position) {
        this.position = position;
        setTitle(playlist.get(position).getTitle());
        videoView.setVideoPath(playlist.get(position).getPath());
        videoView.start();
    }

    void playNext() {
        // No wrap-around: with three entries, position 2 plays nothing further.
        if (position + 1 < playlist.size()) {
            play(position + 1);
        }
    }

    class NextListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            playNext();
        }
    }

    class PreviousListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Likewise the first entry has no previous one.
            if (position > 0) {
                play(position - 1);
            }
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            playNext();
        }
    }
}
