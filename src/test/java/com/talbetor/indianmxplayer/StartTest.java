package com.talbetor.indianmxplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a user does: the launcher's activity, a tap on its image, then the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void tapWithNetworkOpensTheThreeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(Start.class, launch).setup().get();

        start.findViewById(R.id.img_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        StartActivity tabs = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Videos", ((TextView) tabs.findViewById(R.id.txt_videos)).getText().toString());
        assertEquals("Folders", ((TextView) tabs.findViewById(R.id.txt_folder)).getText().toString());
        assertEquals("Recent", ((TextView) tabs.findViewById(R.id.txt_recent)).getText().toString());
    }
}
