/*
 * Robolectric tests that reach a folder's video list the way a user does. The setup installs three
 * fake MediaStore videos, two under /storage/Movies and one under /storage/Trip, opens
 * MainActivity, taps the first folder card and opens ListActivity with the intent that tap
 * started. Each test then works on that activity and its RecyclerView, checking search, back
 * presses, pending row binds, and what a tap records in RecentDatabase and hands to
 * PlayerActivity. The helpers open, rowText, search and bindNow are shared from MainActivityTest.
 */
package com.talbetor.indianmxplayer;

import static com.talbetor.indianmxplayer.MainActivityTest.bindNow;
import static com.talbetor.indianmxplayer.MainActivityTest.open;
import static com.talbetor.indianmxplayer.MainActivityTest.rowText;
import static com.talbetor.indianmxplayer.MainActivityTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.VideoView;

import com.talbetor.indianmxplayer.adapters.VideoItem;
import com.talbetor.indianmxplayer.database.RecentDatabase;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

/** A folder's video list, opened from the folder browser as a user does, and the player it starts. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    Activity folder;
    RecyclerView list;

    @Before
    public void openMoviesFolder() {
        // Runs AsyncTask work inline on the calling thread, so loads finish before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granting storage access up front lets the activities load their lists at creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Durations are in ms: 125000 shows as 02:05, 65000 as 01:05 and 3725000 as 62:05.
        TestMedia.install("/storage/Movies/alpha.mp4", 125000, "/storage/Movies/beta.mp4", 65000, "/storage/Trip/sea.mp4", 3725000);
        Activity main = open(MainActivity.class, null);
        ((RecyclerView) main.findViewById(R.id.rvList)).getChildAt(0).findViewById(R.id.cardView).performClick();
        // The first folder row is Movies, so this list holds alpha and beta.
        folder = open(ListActivity.class, shadowOf(main).getNextStartedActivity());
        list = folder.findViewById(R.id.rvList);
    }

    @Test
    public void searchNarrowsAndBackClosesSearchFirst() {
        assertEquals(2, list.getChildCount());
        // Row 1 is beta, whose 65000 ms shows as 01:05.
        assertEquals("01:05", rowText(list, 1, R.id.tvVideoTime));

        ((SearchView) folder.findViewById(R.id.search)).setIconified(false);
        // Expanding the search view hides the folder title.
        assertEquals(View.GONE, folder.findViewById(R.id.title).getVisibility());
        // Matching ignores case: "BETA" finds the title "beta".
        search(folder, "BETA");
        assertEquals(1, list.getChildCount());
        assertEquals("beta", rowText(list, 0, R.id.tvVideoTitle));

        // The first back press only closes the search: the activity stays, the title returns and
        // both videos come back.
        folder.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(folder.isFinishing());
        assertEquals(View.VISIBLE, folder.findViewById(R.id.title).getVisibility());
        assertEquals(2, list.getChildCount());
        folder.onBackPressed();
        folder.onBackPressed();
        // Only after the further presses is the activity finishing.
        assertTrue(folder.isFinishing());
    }

    @Test
    public void typingWhileBindsArePendingShowsTheMatches() {
        SearchView searchView = folder.findViewById(R.id.search);
        searchView.setQuery("a", false);
        // Lays out rows for the query "a" without running their posted binds, then narrows to
        // "alpha"; after idling, only alpha may remain, so binds left over from the first query
        // must not show.
        bindNow(list);
        searchView.setQuery("alpha", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("alpha", rowText(list, 0, R.id.tvVideoTitle));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void tapAfterSearchRecordsAndPlaysTheTappedVideo() {
        search(folder, "beta");
        list.getChildAt(0).findViewById(R.id.cardView).performClick();

        // The tap records one recent entry holding the path and the formatted duration, not the
        // raw ms.
        ArrayList<VideoItem> recent = new RecentDatabase(folder).getRecent();
        assertEquals(1, recent.size());
        assertEquals("/storage/Movies/beta.mp4", recent.get(0).getPath());
        assertEquals("01:05", recent.get(0).getDuration());

        Intent played = shadowOf(folder).getNextStartedActivity();
        assertEquals("video_folder", played.getAction());
        // Position 1 is beta's index in the unfiltered folder list, not its row 0 in the filtered
        // view, and the whole two-video list is bundled.
        assertEquals(1, played.getIntExtra("position", -1));
        assertEquals("beta", played.getStringExtra("name"));
        assertEquals(2, ((ArrayList<VideoItem>) played.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST")).size());

        // The player starts at the tapped video and moves on to the next one at its end.
        played.putExtra("position", 0);
        // With position set to 0 the player starts at alpha, yet the title reads beta because the
        // "name" extra is applied after the first play.
        Activity player = open(PlayerActivity.class, played);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("/storage/Movies/alpha.mp4", video.getVideoPath());
        assertEquals("beta", player.getTitle().toString());
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        // One completion moves on to beta, whose own title is also beta.
        assertEquals("/storage/Movies/beta.mp4", video.getVideoPath());
        assertEquals("beta", player.getTitle().toString());
        // At the last entry, a further completion leaves beta loaded.
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals("/storage/Movies/beta.mp4", video.getVideoPath());
    }
}
