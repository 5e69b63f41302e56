package com.facebook.ads;

/**
 * Stand-in for the ad service's SDK (not served here): the error every load ends in.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
