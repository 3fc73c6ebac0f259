/*
 * Stand-in for Facebook Audience Network's NativeBannerAd (a type only: no Facebook ad is ever made).
 */
package com.facebook.ads;

public final class NativeBannerAd {

    private NativeBannerAd() {
    }
}
