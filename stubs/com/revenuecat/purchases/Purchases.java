/*
 * Stand-in for RevenueCat's Purchases. The store answers unpaid: billing counts as supported, the
 * current offering holds monthly, three-month, annual and lifetime packages without prices, the
 * user holds no entitlement, and every purchase fails. Nothing here can make a user paid.
 */
package com.revenuecat.purchases;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.interfaces.Callback;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import org.json.JSONException;

public final class Purchases {

    private static Purchases sharedInstance;
    private static boolean debugLogsEnabled;

    private Purchases() {
    }

    public static void setDebugLogsEnabled(boolean enabled) {
        // Only stored; nothing here reads it.
        debugLogsEnabled = enabled;
    }

    /**
     * Ignores context and apiKey, which RevenueCat uses to set up; each call replaces the shared
     * instance.
     */
    public static Purchases configure(Context context, String apiKey) {
        sharedInstance = new Purchases();
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("There is no singleton instance. "
                    + "Make sure you configure Purchases before trying to get the default instance.");
        }
        return sharedInstance;
    }

    public static void isBillingSupported(Context context, Callback<Boolean> callback) {
        // Answers true at once without asking the device's billing service, which RevenueCat does.
        callback.onReceived(true);
    }

    public void getOfferings(ReceiveOfferingsListener listener) {
        listener.onReceived(new Offerings(new Offering(
                unpricedPackage("monthly"),
                unpricedPackage("three_month"),
                unpricedPackage("annual"),
                unpricedPackage("lifetime"))));
    }

    public void getPurchaserInfo(ReceivePurchaserInfoListener listener) {
        listener.onReceived(new PurchaserInfo());
    }

    public void purchasePackage(Activity activity, Package packageToPurchase, MakePurchaseListener listener) {
        listener.onError(new PurchasesError("The store is not available here"), false);
    }

    private static Package unpricedPackage(String productId) {
        try {
            return new Package(new SkuDetails(
                    "{\"productId\":\"" + productId + "\",\"price\":\"\"}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
