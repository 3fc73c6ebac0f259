/*
 * Main screen of the workout app: a three-page pager (workout, course, personal) under a header
 * that shrinks and fades as the workout page scrolls, plus a side drawer of navigation items.
 * onCreate wires the views, counts app opens, starts a remote-config fetch and ad loading, and
 * schedules a delayed update check and billing setup. onResume refreshes the premium flag and
 * purchase offerings through the Purchases library and hides the remove-ads item once it is owned.
 * Step counts, scroll offsets and language changes reach the activity as EventBus events, which
 * are registered in onCreate and unregistered in onDestroy. Back presses go through drawer, lucky
 * panel, rate dialog and exit dialog in that order.
 */
package slim.women.fitness.workout;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.Callback;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.DeviceUtils;
import slim.women.fitness.workout.ads.TaskScheduler;
import slim.women.fitness.workout.ads.UpdateDialogHelper;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.dialog.CurrentWorkoutDialog;
import slim.women.fitness.workout.dialog.ExitDialog;
import slim.women.fitness.workout.dialog.RateDialog;
import slim.women.fitness.workout.dialog.UpdateDialog;
import slim.women.fitness.workout.language.config.ConfigWrapper;
import slim.women.fitness.workout.meal.MealplanActivity;
import slim.women.fitness.workout.premium.BillingManager;
import slim.women.fitness.workout.premium.VipActivity;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.report.ReportActivity;
import slim.women.fitness.workout.steps.StepActivity;
import slim.women.fitness.workout.steps.StepCounter;
import slim.women.fitness.workout.steps.StepRecord;
import slim.women.fitness.workout.steps.data.StepCacheLoadedEvent;
import slim.women.fitness.workout.steps.data.StepNotificationToggleEvent;
import slim.women.fitness.workout.steps.data.StepResetEvent;
import slim.women.fitness.workout.steps.data.StepEvent;
import slim.women.fitness.workout.waterReminder.WaterActivity;
import slim.women.fitness.workout.waterReminder.WaterReminder;
import slim.women.fitness.workout.wlibrary.WlibraryActivity;
import timepicker.lib.core.event.data.TimeSetEvent;

/**
 * Acts as the click listener for the drawer items and the lucky button, and as the exit dialog's
 * listener, so one onClick switch and one onExit handle all of them.
 */
public class MainActivity extends BaseActivity
        implements View.OnClickListener, ExitDialog.OnExitListener {
    public static final String LOG_TAG = MainActivity.class.getSimpleName();

    /**
     * The "user_pref" file, holding the step permission flag, the step-notification switch and the
     * isWaterNewUser first-run flag; assigned in onCreate before checkSdkVersion reads it.
     */
    public SharedPreferences userPrefs;
    /**
     * Shared step-counter singleton, started and switched to notifications when activity
     * recognition is granted.
     */
    public final StepCounter stepManager = StepCounter.getInstance();
    /**
     * Created and loaded once in onCreate; shown only by onLuckyButtonClick, and only once it
     * reports itself loaded.
     */
    private InterstitialAd interstitialAd;

    private DrawerLayout drawerLayout;
    private RelativeLayout luckViewContainer;
    private View luckLayout;
    private RelativeLayout feelLuckAdLayout;
    private RelativeLayout luckContainer;
    private ExitDialog exitDialog;
    private ImageView luckyButton;
    private ImageView currentWorkoutPlanButton;

    /**
     * Drawer item for buying ad removal; collapsed in onResume when the remove-ads flag is already
     * set.
     */
    private LinearLayout removeAdsItem;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Null until the offerings fetch in onResume succeeds; until then a tap on the remove-ads item
     * does nothing.
     */
    private Offerings offerings;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Supplied from outside through setMessageHandler; receives the select_workout message when
     * the user picks another plan.
     */
    private Handler messageHandler;
    private TextView stepsCountView;

    /**
     * Holds the three pages at positions 0 workout, 1 course, 2 personal.
     */
    private NotSwipeViewPager mainPager;
    private PagerAdapter pagerAdapter;

    private TextView courseTabTitle;
    private TextView workoutTabTitle;
    private TextView personalTabTitle;

    /**
     * Index of the selected page, kept in step with the pager; scroll events from any other page
     * are ignored.
     */
    private int currentTab = 0;

    private View halfRoundBg;
    private View titleBarBg;

    /**
     * Last scroll offset reported by page 0, stored raw so it can be reapplied when the user
     * returns to that page.
     */
    private int scrollOffset;
    /**
     * Set near the end of onCreate from the display metrics; applyScrollEffect divides by it to
     * turn pixels into scaled units.
     */
    private float scaledDensity;

    private SharedPreferences appStatePrefs;
    /**
     * Launch counter read from global prefs, incremented and saved on each onCreate, including a
     * recreation after a configuration change.
     */
    private int appOpenTimes;
    /**
     * How often the rate dialog was shown from a back press; once it is at least 1, back presses
     * show the exit dialog instead.
     */
    private int ratePopTimes;

    /**
     * Maps a scroll offset to the header state: the half-round background scales and fades
     * together, while the title bar background fades in by the inverse rule.
     */
    private void applyScrollEffect(int scrollOffset) {
        // Apply half round scroll effect.
        float v = scrollOffset / scaledDensity * 4;
        float scale = 1 + 0.0012f * v;
        // Only the lower bound is clamped: scale reaches 0 once v is at most about -833, so the
        // background vanishes instead of flipping.
        if (scale < 0) scale = 0F;
        halfRoundBg.setScaleY(scale);
        halfRoundBg.setScaleX(scale);
        halfRoundBg.setAlpha(scale);

        float alpha = 1 + 0.003F * v;
        // Alpha hits 0 once v is at most about -333, after which the title bar is fully opaque
        // while the half-round part is still shrinking.
        if (alpha < 0) alpha = 0F;
        titleBarBg.setAlpha(1 - alpha);

        if (currentTab == 0) {
            // kept unscaled, as it comes in, since it is applied again on returning to the tab
            this.scrollOffset = scrollOffset;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.resetAdFreeIfExpired(this);
        syncPremiumStatus();
        // Offerings are only requested when billing is supported; a failed fetch is ignored and
        // leaves any earlier offerings in place.
        Purchases.isBillingSupported(this, new Callback<Boolean>() {
            @Override
            public void onReceived(Boolean value) {
                if (value) {
                    Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
                        @Override
                        public void onReceived(Offerings offerings_p) {
                            offerings = offerings_p;
                        }

                        @Override
                        public void onError(PurchasesError error) {
                        }
                    });
                }
            }
        });
        //check remove ads
        if (UserPrefs.getInstance(getApplicationContext()).isRemoveAds()) {
            // Zero height plus INVISIBLE removes the row and its space from the drawer; INVISIBLE
            // alone would leave a blank gap.
            layoutParams = removeAdsItem.getLayoutParams();
            layoutParams.height = 0;
            removeAdsItem.setLayoutParams(layoutParams);
            removeAdsItem.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Copies the "premium" entitlement into UserPrefs: active gives true, missing or inactive
     * gives false. The result arrives asynchronously, and on error the stored flag is left
     * unchanged.
     */
    public void syncPremiumStatus() {
        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                EntitlementInfo entitlement = purchaserInfo.getEntitlements().get("premium");
                if (entitlement != null && entitlement.isActive()) {
                    UserPrefs.getInstance(getApplicationContext()).setPremiumUser(true);
                } else {
                    UserPrefs.getInstance(getApplicationContext()).setPremiumUser(false);
                }
            }

            @Override
            public void onError(PurchasesError error) {

            }
        });
    }

    /**
     * Shares its condition with setupLuckyButton: when AppUtils.isInstalledMoreThan(0) holds the
     * button opens the water screen; otherwise it shows the interstitial only if loaded and
     * allowed by AdPolicy, and does nothing else.
     */
    private void onLuckyButtonClick() {
        if (AppUtils.isInstalledMoreThan(0)) {
            startActivity(new Intent(this, WaterActivity.class));
        } else {
            if (interstitialAd.isLoaded() && AdPolicy.shouldShowAds(this)) {
                interstitialAd.show();
            }
        }
    }

    /**
     * stepsCountView is assigned only when a step sensor exists, which is why every step event
     * handler checks the same condition before calling refreshStepCount.
     */
    private void setupStepsNav() {
        View stepsNav = findViewById(R.id.nav_steps);
        if (DeviceUtils.isStepSensorAvailable()) {
            stepsNav.setVisibility(View.VISIBLE);
            stepsNav.setOnClickListener(this);
            stepsCountView = findViewById(R.id.nav_steps_count);
            refreshStepCount();
        } else {
            stepsNav.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the share dialog once, only when both install-age checks pass and the dialog has not
     * been shown before.
     */
    private void showShareDialogIfNeeded() {
        if (!AppUtils.isInstalledMoreThan(1)) {
            return;
        }

        // Short-circuit order matters: wasShareDialogShown marks the dialog as shown, so it must
        // run only after the install-window check passes, or the mark would be set without the
        // dialog ever appearing.
        if (AppUtils.isInstalledWithin(3) && !wasShareDialogShown()) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
            b.setView(v);
            AlertDialog dialog = b.create();
            v.findViewById(R.id.share_dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.shareApp(MainActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    // Returns whether the share dialog was shown before; marks it as shown otherwise.
    public boolean wasShareDialogShown() {
        // Kept in its own preference file with a single boolean, separate from user_pref.
        SharedPreferences sharedPreferences = getSharedPreferences("ShareDialogShown", Context.MODE_PRIVATE);
        boolean shown = sharedPreferences.getBoolean("isShareDialogShown", false);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (shown) {
            return true;
        }
        editor.putBoolean("isShareDialogShown", true);
        // commit writes synchronously, so the flag is on disk before the dialog appears.
        editor.commit();
        return false;
    }

    /**
     * Sets up remote config and analytics. Fetches are throttled to once per 3600 seconds, and XML
     * defaults apply until a fetch activates. The completion listener is tied to this activity and
     * records success in remoteConfigLoaded, which checkForUpdate reads later. analytics and
     * analyticsParams are created here too, so this must run before checkForUpdate.
     */
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                remoteConfigLoaded = true;
                Log.d(LOG_TAG, "获取firebase远程配置成功");
            } else {
                remoteConfigLoaded = false;
                Log.d(LOG_TAG, "获取firebase远程配置失败");
            }
        });
        analyticsParams = new Bundle();
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager gets the result first; only results it does not handle reach the
        // default handling.
        BillingManager billingManager = BillingManager.getInstance();
        if (!billingManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Priority order: an open drawer closes first, then a visible lucky panel, and only after
        // that is leaving the app considered.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (luckLayout.getVisibility() == View.VISIBLE) {
            hideLuckViewContainer();
            hideLuckPanel();
        } else if (appOpenTimes >= 2 || ratePopTimes >= 1) {
            exitDialog.show();
            // Set after show but before any button can be tapped, so the listener is in place for
            // the first click.
            exitDialog.setListener(this::onExit);
        } else {
            ratePopTimes++;
            appStatePrefs.edit().putInt("rate_pop_times", ratePopTimes).apply();
            new RateDialog(this).show();
        }
    }

    @Override
    public void onExit(Dialog dialog) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        exitDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Drawer rows and the lucky button all route here by view id; an id without a case is
        // ignored.
        switch (v.getId()) {
            case R.id.content_main_lucky_btn://water
                onLuckyButtonClick();
                break;
            case R.id.nav_report:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case R.id.nav_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.nav_share:
                AppUtils.shareApp(this);
                break;
            case R.id.nav_reminder:
                ReminderSettingActivityV2.start(this);
                break;
            case R.id.nav_setting:
                startActivity(SettingActivity.createIntent(this, 0));
                break;
            case R.id.nav_meal:
                startActivity(new Intent(this, MealplanActivity.class));
                break;
            case R.id.nav_steps:
                // Checked again because the row is only visible with a sensor, and the step screen
                // relies on one.
                if (DeviceUtils.isStepSensorAvailable()) {
                    startActivity(new Intent(this, StepActivity.class));
                }
                break;
            case R.id.nav_premium:
                // The premium screen opens only after the asynchronous billing check confirms
                // support; otherwise a toast explains why.
                Purchases.isBillingSupported(this, new Callback<Boolean>() {
                    @Override
                    public void onReceived(Boolean value) {
                        if (value) {
                            Intent intent = new Intent(MainActivity.this, VipActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "Billing Services are unavailable", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.nav_remove_ads:
                // With no offerings yet fetched the tap is silently ignored; an owner of ad
                // removal gets a toast and no purchase flow.
                if (offerings != null) {
                    if (UserPrefs.getInstance(this).isRemoveAds()) {
                        Toast.makeText(this, "No ads will be displayed", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Purchases.isBillingSupported(this, new Callback<Boolean>() {
                        @Override
                        public void onReceived(Boolean value) {
                            if (value) {
                                // Uses the lifetime package of the current offering; without one,
                                // nothing is bought.
                                Package pLifetime = offerings.getCurrent().getLifetime();
                                if (pLifetime != null)
                                    purchaseRemoveAds(pLifetime);
                            } else {
                                Toast.makeText(MainActivity.this, "Billing Services are unavailable", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Starts the purchase flow for the given package. Every completed purchase sets the remove-ads
     * flag, and the entitlement check only decides whether an extra success toast appears. Any
     * error, including a user cancel, shows the same failure toast.
     */
    private void purchaseRemoveAds(Package premiumPack) {
        Purchases.getSharedInstance().purchasePackage(this, premiumPack, new MakePurchaseListener() {
            @Override
            public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                checkRemoveAdsEntitlement(purchaserInfo);
                UserPrefs.getInstance(getApplicationContext()).setRemoveAds(true);
                Toast.makeText(MainActivity.this, R.string.remove_ad_successful, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(PurchasesError error, boolean userCancelled) {
                Toast.makeText(MainActivity.this, "purchase failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void checkRemoveAdsEntitlement(PurchaserInfo purchaserInfo) {
        // Reads the "removeads" entitlement, separate from the "premium" one used by
        // syncPremiumStatus.
        EntitlementInfo entitlementInfo = purchaserInfo.getEntitlements().get("removeads");
        if (entitlementInfo != null && entitlementInfo.isActive()) {
            Toast.makeText(this, "purchase successful", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so events posted during setup are received; onDestroy unregisters.
        EventBus.getDefault().register(this);

        if (StatusBarHelper.isTranslucentStatusEnabled()) {
            // Added before setContentView so the layout is laid out with the translucent status
            // bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);

        initRemoteConfig();

        userPrefs = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        exitDialog = new ExitDialog(this);
        // The update thread waits 3 seconds, giving the remote-config fetch started just above
        // time to finish.
        if (AppUtils.isInstalledMoreThan(1)) {
            new UpdateCheckThread().start();
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        View actionBar = findViewById(R.id.content_main_actionbar);
        StatusBarHelper.fitStatusBar(actionBar);

        appStatePrefs = PreferenceProvider.getGlobalPrefs();

        drawerLayout = findViewById(R.id.drawer_layout);
        AdView adView = findViewById(R.id.adView);
        // Runs before the step_permission_grant read below, so on a first run below Android 10 it
        // writes that flag as true and the water service starts in the same launch.
        checkSdkVersion();//检查系统版本
        if (userPrefs.getBoolean("step_permission_grant", false)) {
            WaterReminder.getInstance().startWaterService();
        }
        setupWorkoutPlanButton();

        findViewById(R.id.main_activity_menu).setOnClickListener(this);
        findViewById(R.id.content_main_menu_btn).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START, true);
                } else {
                    drawerLayout.openDrawer(Gravity.START, true);
                }
            }
        });
        luckViewContainer = findViewById(R.id.feel_luck_view_container);
        luckLayout = findViewById(R.id.feel_luck_layout);
        luckContainer = findViewById(R.id.id_feel_luck_container);
        feelLuckAdLayout = findViewById(R.id.feel_luck_ad_layout);

        TextView removeAdsFee = findViewById(R.id.remove_ads_fee);
        removeAdsItem = findViewById(R.id.nav_remove_ads);
        findViewById(R.id.nav_reminder).setOnClickListener(this);
        findViewById(R.id.nav_report).setOnClickListener(this);
        findViewById(R.id.nav_meal).setOnClickListener(this);
        findViewById(R.id.nav_feedback).setOnClickListener(this);
        findViewById(R.id.nav_share).setOnClickListener(this);
        findViewById(R.id.nav_setting).setOnClickListener(this);
        findViewById(R.id.nav_premium).setOnClickListener(this);
        findViewById(R.id.nav_remove_ads).setOnClickListener(this);

        // The premium row is hidden, though it keeps its space, for installs inside the window
        // that AppUtils.isInstalledWithin(0) checks.
        if (AppUtils.isInstalledWithin(0)) {
            findViewById(R.id.nav_premium).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.content_main_lucky_btn).setOnClickListener(this);
        halfRoundBg = findViewById(R.id.content_main_half_round_bg);
        titleBarBg = findViewById(R.id.content_main_title_bar_bg);
        halfRoundBg.setPivotX(0);//控件自身坐标系的，向左偏移
        halfRoundBg.setPivotY(0);
        setupLuckyButton();

        StatusBarHelper.fitStatusBar(titleBarBg);

        mainPager = findViewById(R.id.main_pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPager.setAdapter(pagerAdapter);
        // Returning to page 0 reapplies its stored offset, because the header keeps whatever state
        // the last page left it in.
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    currentTab = 0;
                    applyScrollEffect(scrollOffset);
                } else if (position == 2) {
                    currentTab = 2;
                } else if (position == 1) {
                    currentTab = 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 3 covers the two other pages, so none of the three fragments is destroyed
        // when the user swipes away.
        mainPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = findViewById(R.id.main_pager_tabs);
        tabLayout.setupWithViewPager(mainPager);

        // Custom tab views replace the adapter titles; their title views are stored so
        // onLanguageChange can reset them. Tab indexes match the adapter: 0 workout, 1 course, 2
        // personal.
        View workoutTabView = getLayoutInflater().inflate(R.layout.custom_tab_item, null);
        ((ImageView) workoutTabView.findViewById(R.id.custom_tab_icon)).setImageResource(R.drawable.workout_icon_selector);
        workoutTabTitle = workoutTabView.findViewById(R.id.custom_tab_title);
        workoutTabTitle.setText(R.string.workout_title);
        tabLayout.getTabAt(0).setCustomView(workoutTabView);

        View personalTabView = getLayoutInflater().inflate(R.layout.custom_tab_item, null);
        ((ImageView) personalTabView.findViewById(R.id.custom_tab_icon)).setImageResource(R.drawable.personal_icon_selector);
        personalTabTitle = personalTabView.findViewById(R.id.custom_tab_title);
        personalTabTitle.setText(R.string.personal_title);
        tabLayout.getTabAt(2).setCustomView(personalTabView);

        View courseTabView = getLayoutInflater().inflate(R.layout.custom_tab_item, null);
        ((ImageView) courseTabView.findViewById(R.id.custom_tab_icon)).setImageResource(R.drawable.course_icon_selector);
        courseTabTitle = courseTabView.findViewById(R.id.custom_tab_title);
        courseTabTitle.setText(R.string.course_title);
        tabLayout.getTabAt(1).setCustomView(courseTabView);

        appOpenTimes = appStatePrefs.getInt("app_open_times", 0);
        appOpenTimes += 1;
        // apply saves asynchronously; the in-memory value is what onBackPressed uses.
        appStatePrefs.edit().putInt("app_open_times", appOpenTimes).apply();

        ratePopTimes = appStatePrefs.getInt("rate_pop_times", 0);

        setupStepsNav();

        scaledDensity = getResources().getDisplayMetrics().scaledDensity;

        // Billing setup is delayed 4 seconds through TaskScheduler instead of running during
        // layout.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().initBilling(getApplicationContext());
            }
        }, 4000L);

        showShareDialogIfNeeded();  //如果符合条件，弹出分享弹窗
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the delayed initBilling call; the billing manager is a singleton, so this
        // ends its shared session.
        BillingManager.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of the four step-related handlers below refreshes the drawer count on the main thread,
     * guarded by the sensor check that also decides whether stepsCountView was assigned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepChanged(StepEvent ev) {
        if (DeviceUtils.isStepSensorAvailable()) {
            refreshStepCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepCacheLoaded(StepCacheLoadedEvent ev) {
        if (DeviceUtils.isStepSensorAvailable()) {
            refreshStepCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepReset(StepResetEvent ev) {
        if (DeviceUtils.isStepSensorAvailable()) {
            refreshStepCount();
        }
    }

    /**
     * A time picked with the time picker also triggers a refresh of the current step record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeSet(TimeSetEvent ev) {
        if (DeviceUtils.isStepSensorAvailable()) {
            refreshStepCount();
        }
    }

    /**
     * Must be set before the user changes plans, since the plan-change callback sends straight to
     * this handler.
     */
    public void setMessageHandler(Handler handler) {
        this.messageHandler = handler;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Request code 1 is the one used by checkActivityPermission; only a grant is acted on, and
        // a denial leaves all flags unchanged.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Starts counting, turns on the step notification and stores both flags,
                        // then posts a toggle event so other subscribers can update their
                        // switches.
                        stepManager.startTracking();
                        stepManager.setNotificationEnabled(true);
                        userPrefs.edit().putBoolean("notification_step_switch", true).commit();
                        userPrefs.edit().putBoolean("step_permission_grant", true).commit();
                        stepManager.notifyIfEnabled();
                        EventBus.getDefault().post(StepNotificationToggleEvent.of(true));
                    }
                }
                return;
            }
        }
    }

    public int checkSdkVersion() {
        // Returns the SDK level, still 0 if the read failed. Android 10 and above go through the
        // runtime activity-recognition check; older versions need no runtime grant and only write
        // first-run defaults.
        int sdkLevel = 0;
        try {
            sdkLevel = Build.VERSION.SDK_INT;
            if (sdkLevel >= Build.VERSION_CODES.Q) {
                checkActivityPermission();
            } else {
                //是否是新用户，第一次打开app,需要把状态默认都打开并且保存到本地,打开通知权限，默认打开通知栏步数
                if (userPrefs.getBoolean("isWaterNewUser", true)) {
                    if (stepManager.isNotificationEnabled()) {
                        // The stored switch mirrors whatever the step counter reports, so the
                        // preference and the counter agree on first run.
                        userPrefs.edit().putBoolean("notification_step_switch", true).commit();
                    } else {
                        userPrefs.edit().putBoolean("notification_step_switch", false).commit();
                    }
                    userPrefs.edit().putBoolean("step_permission_grant", true).commit();
                    // Cleared last, so all defaults are written before the first-run branch is
                    // skipped on later launches.
                    userPrefs.edit().putBoolean("isWaterNewUser", false).commit();
                }
            }
        } catch (NumberFormatException e) {
        }
        return sdkLevel;
    }

    /**
     * android 10以上处理
     */
    private void checkActivityPermission() {
        // Without the grant it requests it with code 1 and clears the new-user flag at once; the
        // grant itself is handled in onRequestPermissionsResult.
        int hasActivityPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION);
        if (hasActivityPermission != PackageManager.PERMISSION_GRANTED) {
            Log.d("TAG", "PERMISSION 'ACTIVITY_RECOGNITION' NOT GRANTED");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                    1);
            userPrefs.edit().putBoolean("isWaterNewUser", false).commit();//不是新用户
        } else {
            // On this branch isWaterNewUser is not cleared, so while it stays true these writes
            // repeat on each launch.
            if (userPrefs.getBoolean("isWaterNewUser", true)) {
                userPrefs.edit().putBoolean("step_permission_grant", true).commit();
                if (stepManager.isNotificationEnabled()) {
                    userPrefs.edit().putBoolean("notification_step_switch", true).commit();
                } else {
                    userPrefs.edit().putBoolean("notification_step_switch", false).commit();
                }
            }
            Log.d("TAG", "PERMISSION 'ACTIVITY_RECOGNITION' GRANTED");
        }
    }

    /**
     * Each plan change sends a fresh Message whose bundle holds select_workout = 1; whoever owns
     * messageHandler decides how to reload the page.
     */
    public void setupWorkoutPlanButton() {
        currentWorkoutPlanButton = findViewById(R.id.current_workout_plan);
        currentWorkoutPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择计划的时候刷新主页
                new CurrentWorkoutDialog(MainActivity.this, new CurrentWorkoutDialog.OnPlanChangedListener() {
                    @Override
                    public void onPlanChanged() {
                        Message message = new Message();
                        Bundle data = new Bundle();
                        data.putInt("select_workout", 1);
                        message.setData(data);
                        messageHandler.sendMessage(message);
                    }
                }).show();
            }
        });
    }

    private void setupLuckyButton() {
        // Only under this install-age condition does the button become visible with the water
        // icon; otherwise it keeps its layout state, which matches the interstitial branch in
        // onLuckyButtonClick.
        if (AppUtils.isInstalledMoreThan(0)) {
            luckyButton = (ImageView) this.findViewById(R.id.content_main_lucky_btn);
            luckyButton.setImageResource(R.drawable.icon_home_water);
            luckyButton.setVisibility(View.VISIBLE);
        }
    }

    //步数
    private void refreshStepCount() {
        // A null record hides the count instead of showing a stale or zero value.
        StepRecord record = StepCounter.getInstance().buildCurrentRecord();
        if (record == null) {
            stepsCountView.setVisibility(View.GONE);
            return;
        }
        stepsCountView.setVisibility(View.VISIBLE);
        String newStep = String.valueOf(record.getSteps());
        stepsCountView.setText(newStep);
    }

    private void hideLuckViewContainer() {
        // Removing the children drops the panel's content, so it is rebuilt rather than reused
        // when shown again.
        luckViewContainer.removeAllViews();
        luckViewContainer.setVisibility(View.GONE);
    }

    private void hideLuckPanel() {
        luckContainer.removeAllViews();
        feelLuckAdLayout.setVisibility(View.GONE);
        luckLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollChange(ScrollState scrollState) {
        if (scrollState.tabIndex == currentTab) {
            applyScrollEffect(scrollState.scrollOffset);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChange(ConfigWrapper configWrapper) {
        ((TextView) findViewById(R.id.content_main_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.nav_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.nav_reminder_str)).setText(R.string.nav_reminder);
        ((TextView) findViewById(R.id.nav_report_str)).setText(R.string.report_title);
        ((TextView) findViewById(R.id.nav_steps_str)).setText(R.string.nav_steps);
        ((TextView) findViewById(R.id.nav_feedback_str)).setText(R.string.nav_feedback);
        ((TextView) findViewById(R.id.nav_share_str)).setText(R.string.nav_share);
        ((TextView) findViewById(R.id.nav_setting_str)).setText(R.string.nav_setting);
        ((TextView) findViewById(R.id.nav_premium_str)).setText(R.string.nav_premium);
        ((TextView) findViewById(R.id.nav_library_str)).setText(R.string.library_title);


        workoutTabTitle.setText(R.string.workout_title);
        personalTabTitle.setText(R.string.personal_title);
        courseTabTitle.setText(R.string.course_title);
    }

    //Instagram
    public void instagramOnclick(View v) {
        // ACTION_VIEW lets the system choose the app or browser that opens the fixed profile page.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_profile/")));
    }

    //Mylibrary
    public void wlibraryOnclick(View v) {
        // Opens the library screen with entry 0.
        startActivity(WlibraryActivity.createIntent(this, 0));
    }

    /**
     * Builds an intent carrying the "entry" extra; NEW_TASK is added only for non-Activity
     * contexts, which cannot start activities without it.
     */
    public static Intent createIntent(Context context, int entry) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("entry", entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Waits 3 seconds off the main thread, then runs the update check on the UI thread; an
     * interrupt skips the check.
     */
    public class UpdateCheckThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(3000);
                runOnUiThread(() -> checkForUpdate(MainActivity.this));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the update dialog only if remote config was fetched. app_update_config is a
     * comma-separated list read as version code, remind times, force code, package id and channel
     * type, in that order; UpdateDialogHelper decides from these whether to show it.
     */
    private void checkForUpdate(Context context) {
        if (remoteConfigLoaded) {
            String versionConfig = remoteConfig.getString("app_update_config");
            String[] split = versionConfig.split(",");
            String updateLog = remoteConfig.getString("app_update_log");
            String remoteVersionCode = split[0];
            String remoteRemindTimes = split[1];
            String forceCode = split[2];
            String packageId = split[3];
            String channelType = split[4];
            Boolean shouldShowUpdate = UpdateDialogHelper.shouldShowDialog(context, remoteVersionCode, remoteRemindTimes, forceCode, channelType);
            int remindTimes = UserPrefs.getInstance(context).getRemindTimes();
            Log.d(LOG_TAG, "是否展示更新弹窗：" + shouldShowUpdate);
            Log.d("update", "remoteVersionCode: " + remoteVersionCode);
            if (shouldShowUpdate) {
                updateDialog = new UpdateDialog(context, packageId, updateLog);
                // A force code of "2" hides the close button, so the dialog cannot be dismissed
                // that way.
                if (forceCode.equals("2")) {
                    updateDialog.closeButton.setVisibility(View.INVISIBLE);
                }
                updateDialog.show();
                // The remind count goes up only when the dialog is actually shown, so the helper
                // can limit repeats against the remote remind times.
                UserPrefs.getInstance(context).setRemindTimes(remindTimes + 1);
                Log.d(LOG_TAG, "提醒次数：" + UserPrefs.getInstance(context).getRemindTimes());
                // Logs the event with the shared, empty analyticsParams bundle.
                analytics.logEvent("showUpdateDialog", analyticsParams);
            }
        } else {
            Log.d(LOG_TAG, "没有获取到firebase远程配置，不展示更新弹窗 ");
        }
    }

    /**
     * Creates its three fragments once with the adapter and hands back the same instances from
     * getItem.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private WorkoutFragment workoutFragment = new WorkoutFragment();
        private PersonalFragment personalFragment = new PersonalFragment();
        private CourseFragment2 courseFragment = new CourseFragment2();

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            new ExtraPageFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.workout_title);
            }
            if (position == 2) {
                return getString(R.string.personal_title);
            }
            if (position == 1) {
                return getString(R.string.course_title);
            }
            // Reached only for positions outside 0 to 2, which getCount never produces.
            Log.e(LOG_TAG, "shouldn't run this code");
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return workoutFragment;
            }
            if (position == 2) {
                return personalFragment;
            }
            // Every position other than 0 and 2 falls through to the course page.
            return courseFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private UpdateDialog updateDialog;
    /**
     * Written by the fetchAndActivate callback and read by checkForUpdate; false until a fetch
     * succeeds.
     */
    private Boolean remoteConfigLoaded = false;
    private FirebaseAnalytics analytics;
    /**
     * Empty bundle created in initRemoteConfig and passed with each update-dialog event.
     */
    private Bundle analyticsParams;

}
