/*
 * Shows an app-open full-screen ad whenever the whole app returns to the foreground. The
 * constructor registers for per-activity callbacks, which track the activity to show on, and for
 * process lifecycle events, whose ON_START calls showAdIfAvailable. When no fresh ad is cached, or
 * one is already on screen, it calls fetchAd instead. A loaded ad and its load time are kept until
 * the ad is dismissed, which clears the ad and starts the next load. Both showing and loading are
 * gated by AdPolicy for the current activity.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import slim.women.fitness.workout.ads.AdPolicy;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final WorkoutApplication application;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    /**
     * Static, so it is shared by every instance. It turns true in onAdShowedFullScreenContent and
     * false again only on dismissal.
     */
    private static boolean isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds of the last successful load. At 0 before any load, the age check in
     * wasLoadedWithinHours fails.
     */
    private long loadTime = 0;


    public AppOpenManager(WorkoutApplication application) {
        this.application = application;
        // Activity callbacks keep currentActivity pointing at the last started or resumed
        // activity, so an ad shown on ON_START has a host.
        this.application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner dispatches ON_START when the app as a whole comes to the
        // foreground, not on every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        // An ad exists and was loaded within the last four hours.
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    public void showAdIfAvailable() {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd || !isAdAvailable()) {
            // While an ad is on screen it is still cached and fresh, so the fetchAd call below
            // returns at once. A load starts only when nothing usable is cached.
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
            return;
        }

        Log.d("AppOpenManager", "Will show ad.");

        // Show the ad with a callback that reloads it after dismissal.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable, returns `false`.
                        appOpenAd = null;
                        isShowingAd = false;

                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };

        // The ad is shown only if AdPolicy allows it for the current activity. Otherwise the
        // cached ad is kept for a later ON_START.
        if (AdPolicy.shouldShowAds(currentActivity)) {
            appOpenAd.show(this.currentActivity, fullScreenContentCallback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not the current activity,
        // until the next start or resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Both resume and start set the reference, so it follows whichever activity came to the
        // front last.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Skip loading while a fresh ad is already cached.
        if (isAdAvailable()) {
            return;
        }

        // Each fetch replaces the callback. On load it stores the ad and stamps loadTime, which
        // makes isAdAvailable true.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                // Stamping now gives the ad a four-hour window: isAdAvailable is true until
                // 14,400,000 ms have passed.
                loadTime = (new Date()).getTime();

            }
        };

        // When AdPolicy refuses, no request is made and appOpenAd stays as it was.
        if (AdPolicy.shouldShowAds(currentActivity)) {
            AdRequest request = createAdRequest();
            AppOpenAd.load(
                    application, "YOUR_APP_OPEN_AD_UNIT_ID", request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    private boolean wasLoadedWithinHours(long numHours) {
        // Age of the cached ad in milliseconds, measured against loadTime.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Example with numHours 4: an ad loaded 3 hours ago gives 10,800,000 < 14,400,000, so
        // true. At 5 hours, 18,000,000 fails the check and the ad counts as stale.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
