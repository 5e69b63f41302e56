package com.google.android.exoplayer2.f;

/**
 * Stand-in for a media engine (not served here): a network data source factory.
 */
public class e implements f.b {

    public e(String userAgent, c bandwidthMeter) {
    }
}
