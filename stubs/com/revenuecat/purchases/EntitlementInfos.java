/*
 * Stand-in for RevenueCat's EntitlementInfos: the user's entitlements, of which there are none.
 */
package com.revenuecat.purchases;

public final class EntitlementInfos {

    EntitlementInfos() {
    }

    /** The entitlement of that id, or null: the stand-in store has granted nothing. */
    public EntitlementInfo get(String identifier) {
        return null;
    }
}
