package com.google.android.exoplayer2.f;

/**
 * Stand-in for a media engine (not served here): a network data source, with its factory type.
 */
public interface f {

    interface b extends com.google.android.exoplayer2.f.b.a {
    }
}
