/*
 * Shows the premium screen, sizes its middle section to the display, and sells three subscriptions
 * through a BillingProcessor owned by this activity. onCreate sets the status bar colour on
 * Lollipop and later, wires the close button, measures and sizes the views, then creates the
 * processor. When billing is ready, the processor's handler sets the static premiumUnlocked flag
 * and fills the plan texts from store listing details through updatePrices. onClick starts a
 * subscription purchase only after that flag is set, and onActivityResult gives purchase results
 * to the processor first.
 */
package slim.women.fitness.workout.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.ads.XorCodec;

public class PremiumActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    private LinearLayout topLayout, mediumLayout, freeLayout, mediumContainer ;
    private TextView freeSubContent, monthTitle, monthSubTitle, monthSubContent, yearTitle, yearSubContent, yearSubTitle;
    BillingProcessor billing;
    /**
     * Static, so it outlives this activity instance. Once any instance's billing initialization
     * sets it, it stays true for later openings of the screen in the same process, and nothing
     * here resets it.
     */
    private static boolean premiumUnlocked = false;

    private void initViews() {

        TextView contentTextView = (TextView) findViewById(R.id.premium_btn_content);
        freeLayout = (LinearLayout)findViewById(R.id.premium_layout_free);
        // A size of 0 with UNSPECIFIED lets the layout report its natural size, so
        // getMeasuredWidth has a value before the first layout pass.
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
        // The container gets the screen height minus the top section minus 135dp; density converts
        // dp to pixels. For example, 1920px screen height, a 600px top section and density 3 give
        // 1920 - 600 - 405 = 915px.
        mediumContainerLayoutParams.height = (int) (screenHeight - topLayoutHeight - 135 * density);

        // The medium section's height is scaled from the free block's width. If that width is at
        // least the container height, the factor is 0.8, otherwise 0.9. With a 1000px width
        // against a 915px container, the height becomes 800px; against a 1100px container it would
        // be 900px.
        if (freeLayoutWidth >= mediumContainerLayoutParams.height) {
            layoutParams.height = (int) (0.8 * freeLayoutWidth);
        } else {
            layoutParams.height = (int) (0.9 * freeLayoutWidth);
        }


        LinearLayout monthLayoutContainer = findViewById(R.id.premium_layout_month);
        LinearLayout yearLayoutContainer = findViewById(R.id.premium_layout_year);

        TextView freeTitle = (TextView) findViewById(R.id.premium_free_title);
        freeSubContent = (TextView) findViewById(R.id.premium_free_sub_content);
        TextView freeSubTitle = (TextView) findViewById(R.id.premium_free_sub_title);
        monthTitle = (TextView) findViewById(R.id.premium_month_title);
        monthSubTitle = (TextView) findViewById(R.id.premium_month_sub_title);
        monthSubContent = (TextView) findViewById(R.id.premium_month_sub_content);
        yearTitle = (TextView) findViewById(R.id.premium_year_title);
        yearSubTitle = (TextView) findViewById(R.id.premium_year_sub_title);
        yearSubContent = (TextView) findViewById(R.id.premium_year_sub_content);
    }

    private void setupCloseButton() {
        final View btnClose = findViewById(R.id.btn_close);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
    }

    /**
     * Fills the plan texts from the store listing details of the three subscriptions. A
     * description is split at '#'; for example, "First#Second" gives "First" and "Second". For
     * msubs only the second part is shown, in the free block's content. For msubs1 and ysubs the
     * first part goes to the subtitle and the second to the content. A product without details, or
     * a description without '#', leaves those views' text unchanged.
     */
    private void updatePrices() {
        SkuDetails updatedProductM = billing.getSubscriptionListingDetails("loseweight.fitness.female.workout.iab.msubs");

        if (updatedProductM != null){
            String description = updatedProductM.description;
            if (description != null && description.contains("#")) {
                String parts[] = description.split("#");
                String firstPart = parts[0];
                String secondPart = parts[1];
                freeSubContent.setText(secondPart);
            }
        }

        SkuDetails updatedProductM1 = billing.getSubscriptionListingDetails("loseweight.fitness.female.workout.iab.msubs1");

        if (updatedProductM1 != null){
            String description = updatedProductM1.description;
            if (description != null && description.contains("#")) {
                String parts[] = description.split("#");
                String firstPart = parts[0];
                String secondPart = parts[1];
                monthSubTitle.setText(firstPart);
                monthSubContent.setText(secondPart);
            }
            if (updatedProductM1 != null){
                String title = updatedProductM1.title;
                if (title != null && title.contains("(")) {
                    // Keeps the text before the first '(' and also drops the character just before
                    // it. For example, "Monthly Plan (Fitness)" becomes "Monthly Plan". Titles
                    // with no '(' leave the title view as it is.
                    String fTitle = title.substring(0, title.indexOf("(") - 1);
                    monthTitle.setText(fTitle);
                }
            }
        }

        SkuDetails updatedProductY = billing.getSubscriptionListingDetails("loseweight.fitness.female.workout.iab.ysubs");

        if (updatedProductY != null){

            String description = updatedProductY != null ? updatedProductY.description : null;
            if (updatedProductY != null && description != null && description.contains("#")) {
                String parts[] = description.split("#");
                String firstPart = parts[0];
                String secondPart = parts[1];
                yearSubTitle.setText(firstPart);
                yearSubContent.setText(secondPart);
            }
            if (updatedProductY != null){
                String title = updatedProductY.title;
                if (title != null && title.contains("(")) {
                    String fTitle = title.substring(0, title.indexOf("(") - 1);
                    yearTitle.setText(fTitle);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The processor takes the results of its own purchase flows. Any result it does not handle
        // goes to the default activity handling.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {
        // Ignore taps until billing has been initialized
        if (!premiumUnlocked) {
            return;
        }
        // Each plan block starts the purchase flow for its own subscription ID. The continue
        // button buys the same yearly subscription as the year block.
        switch (v.getId()) {
            case R.id.premium_layout_free:
                billing.subscribe(this, "loseweight.fitness.female.workout.iab.msubs");
                break;
            case R.id.premium_layout_month:
                billing.subscribe(this, "loseweight.fitness.female.workout.iab.msubs1");
                break;
            case R.id.premium_layout_year:
                billing.subscribe(this, "loseweight.fitness.female.workout.iab.ysubs");
                break;
            case R.id.premium_btn_content:

                billing.subscribe(this, "loseweight.fitness.female.workout.iab.ysubs");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }

        // The close button is wired before the views are sized and billing is set up, so it is set
        // even if either of those steps fails.
        setupCloseButton();
        initViews();
        // An exception from billing setup is swallowed so the screen still opens. In that case
        // this instance never sets premiumUnlocked, and its plan texts keep their layout values.
        try {
            billing = initBilling(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the processor together with the activity. The null check covers the case where
        // setup in onCreate threw before billing was assigned.
        if (billing != null)
            billing.release();
    }


    /**
     * Creates the processor with an anonymous handler that drives this screen. A completed
     * purchase and successful initialization both refresh the plan texts, and initialization also
     * unlocks taps. The processor is stored in the field as well as returned.
     */
    public BillingProcessor initBilling(Context context) {
        String key = "";
        key = XorCodec.xorEncode(key);
        BillingProcessor.isIabServiceAvailable(context);
        billing = new BillingProcessor(context, key, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                updatePrices();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                for (String productId : billing.listOwnedSubscriptions()) {
                }
            }

            @Override
            public void onBillingInitialized() {
                // Set first, so onClick accepts taps from this point on.
                premiumUnlocked = true;
                // Refreshes owned purchases before the isSubscribed checks below read them.
                billing.loadOwnedPurchasesFromGoogle();
                if (!billing.isSubscribed("loseweight.fitness.female.workout.iab.msubs") &&
                        !billing.isSubscribed("loseweight.fitness.female.workout.iab.msubs1") &&
                        !billing.isSubscribed("loseweight.fitness.female.workout.iab.ysubs")) {
                    billing.isPurchased("loseweight.fitness.female.workout.iab.removeads");
                }
                updatePrices();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }
        });
        return billing;
    }

    /**
     * The implements clause requires these callbacks. The processor is given the anonymous handler
     * from initBilling instead, so they stay empty.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingInitialized() {
    }

}
