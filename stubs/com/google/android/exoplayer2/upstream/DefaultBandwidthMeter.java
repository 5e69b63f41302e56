package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for a media engine (not served here): a bandwidth meter.
 */
public class DefaultBandwidthMeter {
}
