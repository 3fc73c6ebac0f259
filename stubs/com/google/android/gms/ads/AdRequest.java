/*
 * Stand-in for Google Mobile Ads' AdRequest: an ad request with nothing in it, built by its Builder.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
