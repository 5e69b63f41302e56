package com.google.android.exoplayer2;

/**
 * Stand-in for a media engine (not served here): the period and window types PlaybackStatsTracker keeps.
 */
public abstract class i {

    public static final class a {
    }

    public static final class b {
    }
}
