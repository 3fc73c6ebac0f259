/*
 * Stand-in for RevenueCat's MakePurchaseListener.
 */
package com.revenuecat.purchases.interfaces;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;

/**
 * Hears a purchase's result or its error.
 */
public interface MakePurchaseListener {

    void onCompleted(@NonNull Purchase purchase, @NonNull PurchaserInfo purchaserInfo);

    void onError(@NonNull PurchasesError error, boolean userCancelled);
}
