package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for a media engine (not served here): a network data source factory.
 */
public class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    }
}
