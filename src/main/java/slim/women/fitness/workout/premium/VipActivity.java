/*
 * Premium screen built on the RevenueCat Purchases SDK, reusing the same layout as the
 * BillingProcessor screen. onCreate sets up Firebase Analytics, the close button and the views;
 * the views show "loading..." placeholders, and the plan blocks and continue button start
 * disabled. Each onResume fetches offerings, and showOfferings writes prices from the current
 * offering's annual, three-month and monthly packages, then enables the controls. onClick maps
 * each block to a package and purchasePackage2 buys it. On completion the user is marked premium
 * in UserPrefs, and analytics events are logged for close, failure and active entitlement.
 */
package slim.women.fitness.workout.premium;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.UserPrefs;

public class VipActivity extends AppCompatActivity {

    private FirebaseAnalytics analytics;
    /**
     * One empty bundle is reused as the parameters for every logged event.
     */
    private Bundle analyticsParams;

    private LinearLayout topLayout, mediumLayout, freeLayout, mediumContainer, monthLayout, yearLayout;
    private TextView freeSubTitle, freeSubContent, monthSubTitle, monthSubContent, yearSubContent, yearSubTitle;
    /**
     * The latest offerings received in onResume. It is null until the first fetch succeeds, and
     * onClick reads it to pick a package.
     */
    private Offerings offerings;
    private TextView continueButton;

    private void initViews() {

        // The continue button starts disabled with a placeholder label. showOfferings enables it
        // once prices arrive.
        continueButton = (TextView) findViewById(R.id.premium_btn_content);
        continueButton.setText("loading...");
        continueButton.setEnabled(false);

        freeLayout = (LinearLayout)findViewById(R.id.premium_layout_free);
        freeLayout.setEnabled(false);
        int freeWidthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int freeHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        freeLayout.measure(freeWidthSpec, freeHeightSpec);


        topLayout = findViewById(R.id.premium_top);
        int topWidthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int topHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        topLayout.measure(topWidthSpec, topHeightSpec);

        int topLayoutWidth = topLayout.getMeasuredWidth();
        int topLayoutHeight = topLayout.getMeasuredHeight();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;

        mediumLayout = findViewById(R.id.premium_medium);

        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mediumLayout.getLayoutParams();

        int freeLayoutWidth = freeLayout.getMeasuredWidth();

        mediumContainer = findViewById(R.id.premium_medium_container);
        LinearLayout.LayoutParams mediumContainerLayoutParams = (LinearLayout.LayoutParams) mediumContainer.getLayoutParams();
        // The container gets the screen height minus the top section minus 135dp in pixels. For
        // example, 1920 - 600 - 135 * 3 = 915px.
        mediumContainerLayoutParams.height = (int) (screenHeight - topLayoutHeight - 135 * density);

        // Unlike the other screen, the factor here is 1.0 when the free block is narrower than the
        // container. A 1000px width against a 1100px container gives a medium height of 1000px;
        // against a 915px container it gives 800px.
        if (freeLayoutWidth >= mediumContainerLayoutParams.height) {
            layoutParams.height = (int) (0.8 * freeLayoutWidth);
        } else {
            layoutParams.height = (int) (1.0 * freeLayoutWidth);
        }

        // The month and year blocks are also disabled until showOfferings runs, so they cannot be
        // tapped before prices load.
        monthLayout = findViewById(R.id.premium_layout_month);
        monthLayout.setEnabled(false);
        yearLayout = findViewById(R.id.premium_layout_year);
        yearLayout.setEnabled(false);

        TextView freeTitle = (TextView) findViewById(R.id.premium_free_title);
        freeSubContent = (TextView) findViewById(R.id.premium_free_sub_content);
        freeSubContent.setText("loading...");
        freeSubTitle = (TextView) findViewById(R.id.premium_free_sub_title);
        freeSubTitle.setText("loading...");
        TextView monthTitle = (TextView) findViewById(R.id.premium_month_title);
        monthSubTitle = (TextView) findViewById(R.id.premium_month_sub_title);
        monthSubTitle.setText("loading...");
        monthSubContent = (TextView) findViewById(R.id.premium_month_sub_content);
        monthSubContent.setText("loading...");
        TextView yearTitle = (TextView) findViewById(R.id.premium_year_title);
        yearSubTitle = (TextView) findViewById(R.id.premium_year_sub_title);
        yearSubTitle.setText("loading...");
        yearSubContent = (TextView) findViewById(R.id.premium_year_sub_content);
        yearSubContent.setText("loading...");
    }

    private void setupCloseButton() {
        final View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // The close event is logged after onBackPressed returns, with the shared empty
                // parameters.
                analytics.logEvent("purchase_close", analyticsParams);
            }
        });
    }

    public void onClick(View v) {
        // The free block buys the monthly package and the month block the three-month package. The
        // year block and the continue button both buy the annual package. If the current offering
        // lacks that package, the tap does nothing.
        switch (v.getId()) {
            case R.id.premium_layout_free:
                com.revenuecat.purchases.Package monthly = offerings.getCurrent().getMonthly();
                if (monthly != null) {
                    purchasePackage2(monthly);
                }
                break;
            case R.id.premium_layout_month:
                com.revenuecat.purchases.Package threeMonth = offerings.getCurrent().getThreeMonth();
                if (threeMonth != null) {
                    purchasePackage2(threeMonth);
                }
                break;
            case R.id.premium_layout_year:
                com.revenuecat.purchases.Package annual = offerings.getCurrent().getAnnual();
                if (annual != null) {
                    purchasePackage2(annual);
                }
                break;
            case R.id.premium_btn_content:
                com.revenuecat.purchases.Package annual1 = offerings.getCurrent().getAnnual();
                if (annual1 != null) {
                    purchasePackage2(annual1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        analytics = FirebaseAnalytics.getInstance(this);
        analyticsParams = new Bundle();

        setupCloseButton();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Offerings are fetched again on every resume, so prices refresh when the user comes back
        // to the screen. A fetch error is ignored, which leaves the placeholders in place and the
        // controls disabled.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                VipActivity.this.offerings = offerings;
                showOfferings(offerings);
            }

            @Override
            public void onError(@NonNull PurchasesError error) {

            }
        });
    }

    private void showOfferings(Offerings offerings) {
        // A null offerings resets the continue button to its disabled loading state and leaves the
        // plan texts as they are.
        if (offerings == null) {
            continueButton.setText("Loading...");
            continueButton.setEnabled(false);
            return;
        }

        Offering current = offerings.getCurrent();
        // The annual price goes to the year subtitle and the three-month price to the month
        // subtitle. A package missing from the current offering leaves its placeholder text.
        com.revenuecat.purchases.Package annual = current.getAnnual();
        if (annual != null) {
            SkuDetails product = annual.getProduct();
            yearSubTitle.setText(product.getPrice());
            String price = product.getPrice();
        }

        com.revenuecat.purchases.Package threeMonth = current.getThreeMonth();
        if (threeMonth != null) {
            SkuDetails product = threeMonth.getProduct();
            monthSubTitle.setText(product.getPrice());
            String price = product.getPrice();
        }

        com.revenuecat.purchases.Package monthly = current.getMonthly();
        if (monthly != null) {
            SkuDetails product = monthly.getProduct();
            freeSubTitle.setText(product.getPrice());
            // The monthly price also builds the free block's content. For example, "$9.99" becomes
            // "$9.99 / month.Billed once a month".
            String price = product.getPrice() + " / month";
            price += ".Billed once a month";
            freeSubContent.setText(price);
        }

        // All controls are enabled after the three package checks, even when some packages were
        // missing.
        continueButton.setText("CONTINUE");
        continueButton.setEnabled(true);

        freeLayout.setEnabled(true);
        monthLayout.setEnabled(true);
        yearLayout.setEnabled(true);
    }



    private void purchasePackage2(com.revenuecat.purchases.Package pkg) {
        Purchases.getSharedInstance().purchasePackage(this, pkg, new MakePurchaseListener() {
            @Override
            public void onCompleted(@NonNull Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                // The entitlement check only decides whether to show the success toast and event.
                // The premium flag in UserPrefs is set on every completed purchase.
                handlePurchaseInfo(purchaserInfo);
                UserPrefs.getInstance(getApplicationContext()).setPremiumUser(true);
            }

            @Override
            public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                // User cancellation also arrives here, so it shows the same failure toast and logs
                // purchase_failed.
                Toast.makeText(VipActivity.this, "purchase failed", Toast.LENGTH_LONG).show();
                analytics.logEvent("purchase_failed", analyticsParams);
            }
        });
    }

    private void handlePurchaseInfo(PurchaserInfo purchaserInfo) {
        // The success toast and event depend on an active entitlement with the identifier
        // "premium". If that entitlement is missing or inactive, the purchase completes silently.
        EntitlementInfo entitlementInfo = purchaserInfo.getEntitlements().get("premium");
        if (entitlementInfo != null && entitlementInfo.isActive()) {
            Toast.makeText(this, "purchase successful", Toast.LENGTH_LONG).show();
            analytics.logEvent("purchase_successful", analyticsParams);
        }
    }

}
