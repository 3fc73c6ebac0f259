/*
 * Keeps one process-wide BillingProcessor for in-app billing, with a fixed handler. A caller runs
 * initBilling with a context, passes purchase-flow activity results to handleActivityResult, and
 * calls destroy to release the processor. The last two do nothing while no processor has been
 * created.
 */
package slim.women.fitness.workout.premium;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import slim.women.fitness.workout.ads.XorCodec;

public class BillingManager {
    /**
     * Set by initBilling. Read by the handler callbacks, handleActivityResult and destroy. It is
     * null until initBilling runs.
     */
    BillingProcessor billing;

    /**
     * Returns the single instance held by InstanceHolder, which the JVM creates once, when the
     * holder class is first used.
     */
    public static BillingManager getInstance() {
        return InstanceHolder.instance;
    }

    public BillingProcessor initBilling(Context context) {
        String key = "";
        // The license key handed to BillingProcessor is the XorCodec encoding of this literal.
        key = XorCodec.xorEncode(key);
        BillingProcessor.isIabServiceAvailable(context);
        billing = new BillingProcessor(context, key, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Only the remove-ads product is consumed right after purchase, so it can be
                // bought again. Other product IDs stay owned, and a null productId is ignored.
                if (productId != null && productId.equals("loseweight.fitness.female.workout.iab.removeads")) {
                    billing.consumePurchase(productId);
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                for (String productId : billing.listOwnedProducts()) {
                    Log.d("preacti", "Owned Managed Product: " + productId);
                }
                for (String productId : billing.listOwnedSubscriptions()) {
                    Log.d("preacti", "Owned Subscription: " + productId);
                }
            }

            @Override
            public void onBillingInitialized() {
                // Refreshes the processor's record of owned purchases before the isSubscribed
                // checks below read it.
                billing.loadOwnedPurchasesFromGoogle();
                if (!billing.isSubscribed("loseweight.fitness.female.workout.iab.msubs") &&
                        !billing.isSubscribed("loseweight.fitness.female.workout.iab.msubs1") &&
                        !billing.isSubscribed("loseweight.fitness.female.workout.iab.ysubs")) {
                    billing.isPurchased("loseweight.fitness.female.workout.iab.removeads");
                }

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }
        });
        return billing;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billing == null) {
            return false;
        }
        // Returns true only when the processor recognised and handled this result. False lets the
        // caller fall back to its own handling.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) return false;
        else return true;
    }

    public void destroy(){
        if(billing != null)
            billing.release();
    }

    private static final class InstanceHolder {
        private static BillingManager instance = new BillingManager();
    }

}
