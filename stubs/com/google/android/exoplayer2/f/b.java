package com.google.android.exoplayer2.f;

/**
 * Stand-in for a media engine (not served here): a data source, with its factory type.
 */
public interface b {

    interface a {
    }
}
