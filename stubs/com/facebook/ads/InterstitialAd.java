package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's SDK (not served here): an interstitial that never fills, so
 * isAdLoaded() stays false and every load ends in the listener's onError.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad to show: the ad service is not available"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
