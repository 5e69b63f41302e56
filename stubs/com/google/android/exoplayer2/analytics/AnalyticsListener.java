package com.google.android.exoplayer2.analytics;

/**
 * Stand-in for a media engine (not served here): a listener of playback analytics.
 */
public interface AnalyticsListener {
}
