package com.facebook.ads;

/**
 * Stand-in for the ad service's SDK (not served here): the common type of every ad object.
 */
public interface Ad {
}
