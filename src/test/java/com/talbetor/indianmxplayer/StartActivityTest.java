/*
 * Robolectric tests of StartActivity's three tabs, Videos, Folders and Recent, held in a
 * ViewPager. The setup runs AsyncTasks inline and installs three fake videos, two in folders that
 * differ only by case, /storage/Movies and /storage/movies, and one in /storage/Trip. openTabs
 * grants storage access first so the pager is built at once, while one test skips the grant to
 * check the permission request. Rows are read and tapped through each ListView's adapter, and the
 * started intent and RecentDatabase show what a tap did.
 */
package com.talbetor.indianmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetor.indianmxplayer.adapters.VideoItem;
import com.talbetor.indianmxplayer.database.RecentDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The three tabs and what each of their lists does on a tap. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The two permissions in the order the activity must request them.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestMedia.install("/storage/Movies/alpha.mp4", 125000, "/storage/movies/beta.mp4", 65000, "/storage/Trip/sea.mp4", 3725000);
    }

    StartActivity openTabs() {
        shadowOf(app).grantPermissions(STORAGE);
        StartActivity tabs = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    static String rowText(ListView list, int row, int id) {
        // Builds a fresh row from the adapter instead of using a laid-out child, so any row can be
        // read.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static Intent tapRow(StartActivity tabs, ListView list, int row) {
        // Clicks with that fresh view at index row; the id passed is 0.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        return shadowOf(tabs).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static ArrayList<VideoItem> playlist(Intent played) {
        return (ArrayList<VideoItem>) played.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
    }

    int textColor(StartActivity tabs, int id) {
        return ((TextView) tabs.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsFollowTapsAndSwipes() {
        StartActivity tabs = openTabs();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        // A selected tab label is drawn in colorPrimary, the others in white.
        int selected = app.getResources().getColor(R.color.colorPrimary);
        int unselected = app.getResources().getColor(R.color.white);

        // Tapping the Folders tab moves the pager to page 1.
        tabs.findViewById(R.id.rel_folder).performClick();
        assertEquals(1, tabs.viewPager.getCurrentItem());
        assertEquals(selected, textColor(tabs, R.id.txt_folder));
        assertEquals(unselected, textColor(tabs, R.id.txt_videos));

        // Changing the page directly, as a swipe does, recolours the labels just as a tap does.
        tabs.viewPager.setCurrentItem(2);
        assertEquals(selected, textColor(tabs, R.id.txt_recent));
        assertEquals(unselected, textColor(tabs, R.id.txt_folder));
    }

    @Test
    public void asksForStorageThenSetsUpThePager() {
        StartActivity tabs = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without the grant the pager has no adapter until a permission result arrives.
        assertNull(tabs.viewPager.getAdapter());
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(tabs).getLastRequestedPermission().requestedPermissions));

        // Request code 1 with both results 0, PERMISSION_GRANTED, installs the three-page adapter.
        tabs.onRequestPermissionsResult(1, STORAGE, new int[] {0, 0});
        assertEquals(3, tabs.viewPager.getAdapter().getCount());
    }

    @Test
    public void videosTabPlaysAndMovesTheVideoToNewestRecent() {
        RecentDatabase recent = new RecentDatabase(app);
        // Two entries are already recorded, beta first.
        recent.addRecent("/storage/movies/beta.mp4", "beta.mp4", "01:05");
        recent.addRecent("/storage/Trip/sea.mp4", "sea.mp4", "62:05");
        StartActivity tabs = openTabs();
        ListView list = tabs.findViewById(R.id.listview_video);
        // All three videos are listed under their display names with ".mp4"; 125000 ms shows as
        // 02:05.
        assertEquals(3, list.getCount());
        assertEquals("alpha.mp4", rowText(list, 0, R.id.txt_video_title));
        assertEquals("02:05", rowText(list, 0, R.id.txt_video_duration));

        // Tapping beta sends the whole list of three, beta's index 1 and its display name.
        Intent played = tapRow(tabs, list, 1);
        assertEquals("video_folder", played.getAction());
        assertEquals(1, played.getIntExtra("position", -1));
        assertEquals("beta.mp4", played.getStringExtra("name"));
        assertEquals(3, playlist(played).size());
        // beta was already recorded, so the tap moves it to the newest end instead of adding a
        // row: still two rows, with beta last.
        ArrayList<VideoItem> rows = recent.getRecent();
        assertEquals(2, rows.size());
        assertEquals("/storage/movies/beta.mp4", rows.get(1).getPath());
    }

    @Test
    public void foldersTabGroupsByFolderIgnoringCase() {
        StartActivity tabs = openTabs();
        ListView list = tabs.findViewById(R.id.listview_folders);
        // Movies and movies merge into one folder of two videos, shown as Movies.
        assertEquals(2, list.getCount());
        assertEquals("Movies", rowText(list, 0, R.id.txt_folder_name));
        assertEquals("2  Videos", rowText(list, 0, R.id.txt_videos_count));

        // Tapping the second folder, Trip, opens ListActivity with position 1.
        Intent opened = tapRow(tabs, list, 1);
        assertEquals(ListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
    }

    @Test
    public void recentTabListsNewestFirst() {
        RecentDatabase recent = new RecentDatabase(app);
        recent.addRecent("/storage/Movies/alpha.mp4", "alpha", "02:05");
        recent.addRecent("/storage/Trip/sea.mp4", "sea", "62:05");
        StartActivity tabs = openTabs();
        tabs.findViewById(R.id.rel_recent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = tabs.findViewById(R.id.listview_recent);
        // sea, added last, heads the list.
        assertEquals("sea", rowText(list, 0, R.id.txt_video_title));
        assertEquals("62:05", rowText(list, 0, R.id.txt_video_duration));

        // Row 1, alpha, plays from a playlist in the same newest-first order, so it is at index 1
        // there too.
        Intent played = tapRow(tabs, list, 1);
        assertEquals(1, played.getIntExtra("position", -1));
        assertEquals("alpha", played.getStringExtra("name"));
        assertEquals("/storage/Movies/alpha.mp4", playlist(played).get(1).getPath());
    }
}
