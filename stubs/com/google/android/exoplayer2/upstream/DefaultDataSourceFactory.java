package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for a media engine (not served here): a data source factory that wraps a network one.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter,
            HttpDataSource.Factory baseDataSourceFactory) {
    }
}
