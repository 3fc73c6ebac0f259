/*
 * Stand-in for RevenueCat's Package: one product of an offering.
 */
package com.revenuecat.purchases;

import com.android.billingclient.api.SkuDetails;

public final class Package {

    private final SkuDetails product;

    Package(SkuDetails product) {
        this.product = product;
    }

    public SkuDetails getProduct() {
        return product;
    }
}
