package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for a media engine (not served here): a network data source, with its factory type.
 */
public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}
