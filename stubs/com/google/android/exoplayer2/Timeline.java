package com.google.android.exoplayer2;

/**
 * Stand-in for a media engine (not served here): the period and window types PlaybackStatsTracker keeps.
 */
public abstract class Timeline {

    public static final class Period {
    }

    public static final class Window {
    }
}
