package com.google.android.gms.ads;

/**
 * Stands in for com.google.android.gms.ads.AdRequest, built with its Builder.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
