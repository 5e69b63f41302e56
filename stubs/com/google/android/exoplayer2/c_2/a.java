package com.google.android.exoplayer2.c_2;

/**
 * Stand-in for a media engine (not served here): a listener of playback analytics.
 */
public interface a {
}
