/*
 * Runs at launch: records install-source properties, writes fixed values into user_pref (the water
 * goal only while the user has none), then
 * after a delay opens MainActivity and finishes. The first launch waits 500 ms and loads no
 * interstitial. openMain then clears the isFristUserAPP flag, so every later launch waits 5000 ms
 * while an interstitial loads, and shows it only if it has loaded by then. A splash that is not
 * the task root finishes at once and schedules nothing; one left during its delay opens nothing.
 */
package slim.women.fitness.workout;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.TaskScheduler;
import slim.women.fitness.workout.ads.UserPrefs;

public class SplashActivity extends BaseActivity {
    private int computedValue;
    private int delayMillis;
    private String installerPackage;
    private SharedPreferences firstLaunchPrefs;
    private SharedPreferences.Editor prefsEditor;
    private FirebaseAnalytics analytics;
    private InterstitialAd interstitialAd;
    private boolean isFirstLaunch;
    private SharedPreferences userPrefs;
    private Runnable openMainTask;
    /**
     * Kept as strings and parsed with Integer.valueOf in onCreate, then written under weightKey
     * and worktimeKey and passed to AppUtils.calculateWaterIntake.
     */
    private String defaultWeight = "55";
    private String defaultWorkTime = "30";

    /**
     * Only an install from the Play Store package com.android.vending sets the installer to "gp".
     * A null or different installer, or any exception, leaves the installer unchanged. analytics
     * is already assigned when onCreate calls this.
     */
    private void loadInstallerSource() {
        try {
            this.installerPackage = getPackageManager().getInstallerPackageName(getApplicationContext().getPackageName());
            if (installerPackage != null && installerPackage.equals("com.android.vending")) {
                UserPrefs.getInstance(this).setInstaller("gp");

                if (analytics != null) {
                    analytics.setUserProperty("installer", UserPrefs.getInstance(this).getInstaller());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * MainActivity is started before the interstitial is shown and the splash finished, so the ad
     * appears over the main screen. The flag is cleared here, after the first navigation, so later
     * onCreate calls take the longer delay and load an ad.
     */
    private void openMain() {
        startActivity(MainActivity.createIntent(this, 0));

        if (AdPolicy.shouldShowAds(this)) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        finish();

        SharedPreferences.Editor editor = firstLaunchPrefs.edit();
        editor.putBoolean("isFristUserAPP", false);
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.splash);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        UserPrefs.getInstance(this).setUserFrom("gp");
        this.analytics = FirebaseAnalytics.getInstance(this);
        this.analytics.setUserProperty("pkg_from", UserPrefs.getInstance(this).getUserFrom());
        loadInstallerSource();
        AppUtils.resetAdFreeIfExpired(this);
        // The properties above are recorded even when the splash finishes here. firstLaunchPrefs
        // and the ad stay unset, and openMain, which reads them, is never scheduled on this path.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        this.interstitialAd = new InterstitialAd(this);
        this.firstLaunchPrefs = getSharedPreferences("isFristUserAPP", MODE_PRIVATE);

        this.userPrefs = getSharedPreferences("user_pref", MODE_PRIVATE);
        long wakeUpTime = userPrefs.getLong(AppUtils.wakeuptimeKey, 0L);
        long sleepTime = userPrefs.getLong(AppUtils.sleepingtimeKey, 0L);
        this.prefsEditor = userPrefs.edit();
        this.prefsEditor.putInt(AppUtils.weightKey, Integer.valueOf(defaultWeight).intValue());
        this.prefsEditor.putInt(AppUtils.worktimeKey, Integer.valueOf(defaultWorkTime).intValue());
        // The intake is cast to int before formatting, so the pattern "#" prints plain digits and
        // parsing them back gives the same number. If calculateWaterIntake returned 1234.7, the cast
        // gives 1234, and 1234 is stored under totalintakeKey unless a goal is already set.
        this.computedValue = (int) AppUtils.calculateWaterIntake(Integer.valueOf(defaultWeight).intValue(), Integer.valueOf(defaultWorkTime).intValue());
        DecimalFormat format = new DecimalFormat("#");
        format.setRoundingMode(RoundingMode.CEILING);
        if (!userPrefs.contains(AppUtils.totalintakeKey)) {
            this.prefsEditor.putInt(AppUtils.totalintakeKey, Integer.valueOf(format.format(Integer.valueOf(computedValue)).toString()).intValue());
        }
        this.prefsEditor.commit();
        this.isFirstLaunch = this.firstLaunchPrefs.getBoolean("isFristUserAPP", true);
        if (isFirstLaunch) {
            this.delayMillis = 500;
        } else {
            this.delayMillis = 5000;
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Load the interstitial with the ad request.
            interstitialAd.loadAd(adRequest);
        }

        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100L);
        // Navigation runs after delayMillis, 500 on a first launch or 5000 otherwise, which gives
        // the interstitial time to load.
        openMainTask = new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        };
        TaskScheduler.postDelayed(openMainTask, this.delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a splash left during its delay opens nothing
        TaskScheduler.cancel(openMainTask);
    }
}
