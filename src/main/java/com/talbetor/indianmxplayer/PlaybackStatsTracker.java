package com.talbetor.indianmxplayer;

import android.os.SystemClock;

import com.google.android.exoplayer2.e.d;
import com.google.android.exoplayer2.i;

import java.util.Locale;

final class PlaybackStatsTracker implements com.google.android.exoplayer2.c_2.a {

    /**
     * Fixed to Locale.US with two decimals and no grouping, so 1234.5 formats as "1234.50"
     * whatever the device locale.
     */
    private static final java.text.NumberFormat FORMAT;
    static {
        FORMAT = java.text.NumberFormat.getInstance(Locale.US);
        FORMAT.setMinimumFractionDigits(2);
        FORMAT.setMaximumFractionDigits(2);
        FORMAT.setGroupingUsed(false);
    }

    private final d collector;
    private final i.a period;
    private final i.b window;
    private final long startTimeMs;




    public PlaybackStatsTracker(d collector) {
        this.collector = collector;
        period = new i.a();
        window = new i.b();
        // elapsedRealtime counts from boot and ignores wall-clock changes.
        startTimeMs = SystemClock.elapsedRealtime();
    }
}
