package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for a media engine (not served here): the track selector PlaybackStatsTracker is given.
 */
public class MappingTrackSelector {
}
