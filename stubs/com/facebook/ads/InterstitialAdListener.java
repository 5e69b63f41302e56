package com.facebook.ads;

/**
 * Stand-in for the ad service's SDK (not served here): callbacks of an interstitial.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
