/*
 * Stand-in for RevenueCat's EntitlementInfo. The stand-in store grants none, so none is ever made
 * and none is active.
 */
package com.revenuecat.purchases;

public final class EntitlementInfo {

    private EntitlementInfo() {
    }

    public boolean isActive() {
        return false;
    }
}
