/*
 * Prepares state for an ExoPlayer analytics listener around a given track selector. It holds a
 * shared number format, reusable timeline period and window objects, and the moment of
 * construction. The format uses the US locale, exactly two fraction digits and no grouping. The
 * start time comes from SystemClock.elapsedRealtime.
 */
package com.talbetor.indianmxplayer;

import android.os.SystemClock;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.Locale;

final class PlaybackStatsTracker implements AnalyticsListener {

    private static final java.text.NumberFormat FORMAT;
    static {
        // Locale.US fixes the decimal separator to a dot whatever the device locale, so 1234.5
        // formats as "1234.50" and not "1234,50" or "1,234.50".
        FORMAT = java.text.NumberFormat.getInstance(Locale.US);
        FORMAT.setMinimumFractionDigits(2);
        FORMAT.setMaximumFractionDigits(2);
        FORMAT.setGroupingUsed(false);
    }

    private final MappingTrackSelector trackSelector;
    private final Timeline.Period period;
    private final Timeline.Window window;
    private final long startTimeMs;




    public PlaybackStatsTracker(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        period = new Timeline.Period();
        window = new Timeline.Window();
        // elapsedRealtime is monotonic and keeps counting through sleep, so differences taken
        // against this value are not shifted by wall-clock changes.
        startTimeMs = SystemClock.elapsedRealtime();
    }
}
