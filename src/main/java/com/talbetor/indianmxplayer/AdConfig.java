/*
 * Holds the ad placement IDs and an on/off switch for ads as mutable static fields that other
 * classes read directly.
 */
package com.talbetor.indianmxplayer;

public class AdConfig {

    // Add your placement IDs here.
    public static String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";
    public static String SECONDARY_PLACEMENT_ID = "YOUR_SECONDARY_PLACEMENT_ID";
    public static String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static boolean ADS_ENABLED = true;
}
