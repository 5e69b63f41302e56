package com.google.android.exoplayer2.f;

/**
 * Stand-in for a media engine (not served here): a bandwidth meter.
 */
public class c {
}
