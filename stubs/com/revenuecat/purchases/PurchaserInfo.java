/*
 * Stand-in for RevenueCat's PurchaserInfo: an unpaid user with no entitlements.
 */
package com.revenuecat.purchases;

public final class PurchaserInfo {

    private final EntitlementInfos entitlements = new EntitlementInfos();

    PurchaserInfo() {
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }
}
