/*
 * Stand-in for RevenueCat's ReceiveOfferingsListener.
 */
package com.revenuecat.purchases.interfaces;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

/**
 * Gets the offerings or the error.
 */
public interface ReceiveOfferingsListener {

    void onReceived(@NonNull Offerings offerings);

    void onError(@NonNull PurchasesError error);
}
