/*
 * Robolectric tests of MainActivity's folder browser, built on the same three fake videos as
 * ListActivityTest. Static helpers open activities and drain the main looper, read a row's text,
 * set a search query and force a layout that leaves row binds pending; ListActivityTest reuses
 * them. The tests cover folder grouping and search, filtering while binds are queued, the folder
 * info dialog, and the folder tap that hands over to ListActivity. They also cover VIEW intents
 * resolved against the media store and the toasts for a video capture result and for a missing
 * media cursor.
 */
package com.talbetor.indianmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.talbetor.indianmxplayer.adapters.FolderAdapter;
import com.talbetor.indianmxplayer.fragments.FoldersFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The folder browser: folders, search, the info dialog and videos handed over by other apps. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestMedia.install("/storage/Movies/alpha.mp4", 125000, "/storage/Movies/beta.mp4", 65000, "/storage/Trip/sea.mp4", 3725000);
    }

    /**
     * Runs the activity through create, start and resume, then drains the main looper so posted
     * loads and binds are done before assertions.
     */
    static Activity open(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String rowText(RecyclerView list, int row, int id) {
        // Reads from a laid-out child view, so the row must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Sets the query without submitting it, so the filtering comes from the text change alone.
     */
    static void search(Activity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search)).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the path the player's VideoView got from its first play.
     */
    static String videoPath(Intent playerIntent) {
        Activity player = open(PlayerActivity.class, playerIntent);
        return shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath();
    }

    @Test
    public void showsFoldersAndSearchesVideos() {
        Activity main = open(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.rvList);
        assertEquals(2, list.getChildCount());
        assertEquals("Movies", rowText(list, 0, R.id.tvVideoTitle));
        // Movies holds alpha and beta; the count text has two spaces before "Videos".
        assertEquals("2  Videos", rowText(list, 0, R.id.tvVideoTime));

        // A search lists matching videos instead of folders; sea's 3725000 ms shows as 62:05, with
        // minutes past 60.
        search(main, "SEA");
        list = main.findViewById(R.id.rvList);
        assertEquals(1, list.getChildCount());
        assertEquals("sea", rowText(list, 0, R.id.tvVideoTitle));
        assertEquals("62:05", rowText(list, 0, R.id.tvVideoTime));

        // An empty query restores the two folders, with Trip second.
        search(main, "");
        list = main.findViewById(R.id.rvList);
        assertEquals(2, list.getChildCount());
        assertEquals("Trip", rowText(list, 1, R.id.tvVideoTitle));
        // Every cursor the fake provider handed out must be closed by now.
        for (Cursor cursor : TestMedia.installed.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /** Lays the list out at once, so its rows' binds are posted but not yet run. */
    static void bindNow(RecyclerView list) {
        // Measures the list exactly at its current size and lays it out in place, which attaches
        // rows without idling the looper.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    @Test
    public void filterWhileBindsArePendingShowsTheFilteredFolders() {
        Activity main = open(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.rvList);
        // Marking the data changed makes the next layout rebind every row.
        list.getAdapter().notifyDataSetChanged();
        bindNow(list);
        ((FolderAdapter) list.getAdapter()).filterFolders("trip");
        // The filter is applied while those binds are still queued; once they run, only Trip may
        // remain.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Trip", rowText(list, 0, R.id.tvVideoTitle));
    }

    @Test
    public void menuButtonShowsFolderInfo() {
        Activity main = open(MainActivity.class, null);
        ((RecyclerView) main.findViewById(R.id.rvList)).getChildAt(1).findViewById(R.id.opmenu).performClick();
        // The menu button on row 1, Trip, opens the info dialog; the labels and their spacing are
        // checked exactly.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Folder Name :Trip\nFolder Path   :/storage/Trip", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void folderTapOpensItsVideosWhenOpenedByAnotherApp() {
        // With FoldersFragment.folders cleared, a folder tap must start ListActivity and also
        // finish MainActivity.
        FoldersFragment.folders = null;
        Activity main = open(MainActivity.class, null);
        ((RecyclerView) main.findViewById(R.id.rvList)).getChildAt(1).findViewById(R.id.cardView).performClick();
        assertTrue(main.isFinishing());

        // The started intent opens Trip, whose first row is sea.
        Activity folder = open(ListActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Trip", ((TextView) folder.findViewById(R.id.title)).getText().toString());
        assertEquals("sea", rowText((RecyclerView) folder.findViewById(R.id.rvList), 0, R.id.tvVideoTitle));
    }

    @Test
    public void viewIntentsOpenThePlayer() {
        // A path known to the media store plays within the full list at its index; beta is 1.
        Activity main = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("/storage/Movies/beta.mp4")));
        Intent played = shadowOf(main).getNextStartedActivity();
        assertEquals("video_list", played.getAction());
        assertEquals(1, played.getIntExtra("position", -1));
        assertEquals("/storage/Movies/beta.mp4", videoPath(played));

        // A content URI ending in a numeric id finds the video by that id: id 3 is sea, at index
        // 2.
        main = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/video/media/3")));
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));

        // Data without "/" is URL-decoded; a video that is not known plays on its own.
        main = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("My%20Clip.mp4")));
        played = shadowOf(main).getNextStartedActivity();
        // The video is played straight from the decoded text.
        assertEquals("video_single", played.getAction());
        assertEquals("My Clip.mp4", played.getStringExtra("url"));
        assertEquals("My Clip.mp4", videoPath(played));
    }

    @Test
    public void videoCaptureResultIsToasted() {
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        // Request code 200 with a cancelled result, then with the unrecognised result 5, each
        // gives its own toast.
        main.onActivityResult(200, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled the video capture.", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(200, 5, null);
        assertEquals("Video capture failed.", ShadowToast.getTextOfLatestToast());

        // A successful capture toasts the saved URI, starts MainActivity anew and finishes this
        // instance.
        main.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/4")));
        assertEquals("Video saved to:\ncontent://media/external/video/media/4", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noMediaCursorToastsVideoNotFound() {
        // Installing no videos makes every query return null.
        TestMedia.install();
        open(MainActivity.class, null);
        assertEquals("Video Not Found", ShadowToast.getTextOfLatestToast());
    }
}
