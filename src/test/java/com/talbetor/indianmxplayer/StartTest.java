/*
 * Robolectric tests of the launch path. Start is opened from the package's launcher intent, and a
 * tap on its image shows a dialog. Once 1500 ms of looper time pass, the tap either starts
 * StartActivity with its three labelled tabs or, when Wi-Fi and mobile are both reported
 * disconnected, only shows a toast. A last test checks the start of the user agent that the
 * application object builds.
 */
package com.talbetor.indianmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as a user does: the launcher's activity, a tap on its image, then the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void tapWithNetworkOpensTheThreeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant lets the tabs build their pager at creation, so its pages can be counted.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Start is built with the package's launcher intent, as a user would open it.
        Activity start = Robolectric.buildActivity(Start.class, launch).setup().get();

        start.findViewById(R.id.img_start).performClick();
        // The dialog shows as soon as the image is tapped and is gone after 1500 ms of looper
        // time.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The tabs are built from the very intent Start sent.
        StartActivity tabs = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Videos", ((TextView) tabs.findViewById(R.id.txt_videos)).getText().toString());
        assertEquals("Folders", ((TextView) tabs.findViewById(R.id.txt_folder)).getText().toString());
        assertEquals("Recent", ((TextView) tabs.findViewById(R.id.txt_recent)).getText().toString());
    }

    @Test
    public void tapWithoutNetworkOnlyToasts() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Both network types are marked disconnected, so no connection is found.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Activity start = Robolectric.buildActivity(Start.class).setup().get();

        start.findViewById(R.id.img_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        // No activity is started, only the toast.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void applicationBuildsItsUserAgent() {
        // Relies on the app's application class being DemoApplication.
        DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
        // The full agent is the failure message, so a mismatch shows what was built.
        assertTrue(app.userAgent, app.userAgent.startsWith("Max Player/1.0 "));
    }
}
