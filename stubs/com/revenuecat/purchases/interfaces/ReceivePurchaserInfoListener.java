/*
 * Stand-in for RevenueCat's ReceivePurchaserInfoListener.
 */
package com.revenuecat.purchases.interfaces;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;

/**
 * Gets purchaser info or an error.
 */
public interface ReceivePurchaserInfoListener {

    void onReceived(@NonNull PurchaserInfo purchaserInfo);

    void onError(@NonNull PurchasesError error);
}
