package com.google.android.exoplayer2.e;

/**
 * Stand-in for a media engine (not served here): the collector PlaybackStatsTracker reads from.
 */
public class d {
}
