package com.google.android.exoplayer2.f;

import android.content.Context;

/**
 * Stand-in for a media engine (not served here): a data source factory that wraps a network one.
 */
public class d implements b.a {

    public d(Context context, c bandwidthMeter, f.b baseDataSourceFactory) {
    }
}
