/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: told when a full-screen ad opens and
 * closes.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
