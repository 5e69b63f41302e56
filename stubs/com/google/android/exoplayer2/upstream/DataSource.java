package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for a media engine (not served here): a data source, with its factory type.
 */
public interface DataSource {

    interface Factory {
    }
}
