/*
 * Stand-in for Google Mobile Ads' AdError (used as a type only: the empty ads never fail to show).
 */
package com.google.android.gms.ads;

public final class AdError {

    private AdError() {
    }
}
