package slim.women.fitness.workout.premium;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import c.a.a.a.a.c_2;
import c.a.a.a.a.i_2;

import slim.women.fitness.workout.ads.XorCodec;

public class BillingManager {
    c_2 billing;

    public static BillingManager getInstance() {
        return InstanceHolder.instance;
    }

    public c_2 initBilling(Context context) {
        String key = "";
        key = XorCodec.xorEncode(key);
        c_2.a(context);
        billing = new c_2(context, key, new c_2.c_3() {
            @Override
            public void a(String productId, i_2 details) {
                if (productId != null && productId.equals("loseweight.fitness.female.workout.iab.removeads")) {
                    billing.a(productId);
                }
            }

            @Override
            public void b() {
                for (String productId : billing.d()) {
                    Log.d("preacti", "Owned Managed Product: " + productId);
                }
                for (String productId : billing.e()) {
                    Log.d("preacti", "Owned Subscription: " + productId);
                }
            }

            @Override
            public void c() {
                billing.f();
                if (!billing.f("loseweight.fitness.female.workout.iab.msubs") &&
                        !billing.f("loseweight.fitness.female.workout.iab.msubs1") &&
                        !billing.f("loseweight.fitness.female.workout.iab.ysubs")) {
                    billing.e("loseweight.fitness.female.workout.iab.removeads");
                }

            }

            @Override
            public void a(int errorCode, Throwable error) {
            }
        });
        return billing;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billing == null) {
            return false;
        }
        if (!billing.a(requestCode, resultCode, data)) return false;
        else return true;
    }

    public void destroy(){
        if(billing != null)
            billing.g();
    }

    private static final class InstanceHolder {
        private static BillingManager instance = new BillingManager();
    }

}
