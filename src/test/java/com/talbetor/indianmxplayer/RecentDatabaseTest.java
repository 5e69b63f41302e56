/*
 * Checks that RecentDatabase keeps at most ten rows, oldest first. After eleven additions with
 * distinct paths, v0 is gone, v1 is first and v10 last.
 */
package com.talbetor.indianmxplayer;

import static org.junit.Assert.assertEquals;

import com.talbetor.indianmxplayer.adapters.VideoItem;
import com.talbetor.indianmxplayer.database.RecentDatabase;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentDatabaseTest {

    @Test
    public void keepsTenRowsDroppingTheOldestPath() {
        RecentDatabase recent = new RecentDatabase(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 11; i++) {
            // The duration text wraps at 10, so v10 is stored as "00:00"; only paths are checked.
            recent.addRecent("/storage/v" + i + ".mp4", "v" + i, "00:0" + (i % 10));
        }
        ArrayList<VideoItem> rows = recent.getRecent();
        assertEquals(10, rows.size());
        assertEquals("/storage/v1.mp4", rows.get(0).getPath());
        assertEquals("/storage/v10.mp4", rows.get(9).getPath());
    }
}
