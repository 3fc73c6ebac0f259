/*
 * Stand-in for Play Billing's Purchase (a type only: the stand-in store never completes a purchase).
 */
package com.android.billingclient.api;

public final class Purchase {

    private Purchase() {
    }
}
