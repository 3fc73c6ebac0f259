/*
 * Static helpers for pixel and screen sizes, first-install time bookkeeping, opening the store
 * page or a share sheet, date formatting, connectivity, rounding and a water-intake estimate. The
 * install time lives under "first_install_millis" in the global preferences.
 * saveFirstInstallMillis writes it once, getFirstInstallMillis and the two age checks read it, and
 * copyFirstInstallMillis mirrors it into the default preferences. Store links go through
 * openStoreLink, which calls startIntent with one target after another until one launches.
 */
package slim.women.fitness.workout.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ShareCompat;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import core.storage.prefs.DefaultPreferences;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.prefs.PreferenceProvider;

public class AppUtils {

    /**
     * Holds three drawables, and getImageIds indexes straight into this array.
     */
    public static final int[] imageIds = {R.mipmap.image1, R.mipmap.image2, R.mipmap.image3};

    /**
     * Converts dp to px
     */
    public static int dpToPx(float dp) {
        float px = dp * WorkoutApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 10
        // dp at density 2.625 gives 26.25 + 0.5 = 26.75, which casts to 26.
        return (int) (px + 0.5f);
    }

    public static String weightKey = "weight";
    public static String worktimeKey = "worktime";
    public static String sleepingtimeKey = "sleepingtime";
    public static String wakeuptimeKey = "wakeuptime";
    public static String totalintakeKey = "totalintake";

    public static void copyFirstInstallMillis(){
        SharedPreferences globalPrefs = PreferenceProvider.getGlobalPrefs();
        long firstInstallMillis = globalPrefs.getLong("first_install_millis", -1);
        SharedPreferences defaultPrefs = DefaultPreferences.getPreferences();
        // Writes only while the default preferences hold no non-negative value, so an existing
        // copy is never overwritten. If the global key is missing, -1 is copied, which stays
        // negative, so a later call tries again.
        if(defaultPrefs.getLong("app_first_install_millis", -1)<0){
            defaultPrefs.edit().putLong("app_first_install_millis", firstInstallMillis).apply();
        }
    }

    public static boolean openStorePage(Context context) {
        String packageName = context.getPackageName();
        String googleMarketUrl = "market://details?id=";
        String googleWebUrl = "https://play.google.com/store/apps/details?id=";
        String marketUrl = googleMarketUrl + packageName;
        String webUrl = googleWebUrl + packageName;
       return  openStoreLink(context, marketUrl, webUrl);
    }

    public static long getFirstInstallMillis() {
        // Before anything is saved this returns the current time, so the app looks freshly
        // installed.
        return PreferenceProvider.getGlobalPrefs().getLong("first_install_millis", System.currentTimeMillis());
    }

    public static int getShortestScreenSide() {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Takes the smaller side of the system display in pixels, so the result is the same in
        // portrait and landscape.
        return width < height ? width : height;
    }

    public static void shareApp(Activity context) {
        String content = context.getString(R.string.share_content);
        content += ": https://play.google.com/store/apps/details?id=" + context.getPackageName();
        ShareCompat.IntentBuilder.from(context).
                setType("text/plain").
                setText(content).
                startChooser();
    }

    public static boolean isInstalledWithin(int days) {
        SharedPreferences sharedPreferences = PreferenceProvider.getGlobalPrefs();
        long timeNow = System.currentTimeMillis();
        // A missing install time defaults to now, giving an age of 0, so this is true for any
        // positive days and isInstalledMoreThan is false. The 24L makes the product a long, so
        // large day counts do not overflow int.
        return timeNow - sharedPreferences.getLong("first_install_millis", timeNow) < days * 24L * 3600 * 1000;
    }

    public static boolean isInstalledMoreThan(int days) {
        SharedPreferences sharedPreferences = PreferenceProvider.getGlobalPrefs();
        long timeNow = System.currentTimeMillis();
        return timeNow - sharedPreferences.getLong("first_install_millis", timeNow) > days * 24L * 3600 * 1000;
    }

    public static boolean openStoreLink(Context context, String marketUrl, String webUrl) {
        boolean ret = false;
        String action = "android.intent.action.VIEW";

        // Tries three targets in order: the market URL bound to the Play Store package, then the
        // market URL with any handler, then the web URL. Each later step runs only if the earlier
        // ones failed, and empty URLs are skipped, so the result is false only when nothing
        // launched.
        if (!TextUtils.isEmpty(marketUrl)) {
            ret = startIntent(context, action, marketUrl, "com.android.vending");
            if (!ret) {
                ret = startIntent(context, action, marketUrl, null);
            }
        }


        if (!ret && !TextUtils.isEmpty(webUrl)) {
            ret = startIntent(context, action, webUrl, null);
        }
        return ret;
    }

    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        // Formats in the device's default time zone and locale, unlike formatMonthDayUtc.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        return df.format(date);
    }

    // A short "MM/dd" date for a chart axis; millis are a day index times 86400000, so read in UTC.
    public static String formatMonthDayUtc(long millis) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date(millis));
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        // A null context, a missing ConnectivityManager or no active connected network all give
        // false.
        if (context != null) {
            Context appContext = context.getApplicationContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    isConnected = true;
                }
            }
        }

        return isConnected;
    }


    public static boolean startIntent(Context context, String action, String uri, String pkg) {
        boolean result = false;
        try {
            Uri u = Uri.parse(uri);
            Intent intent = new Intent(action, u);
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (!Activity.class.isInstance(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            result = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;

    }

    public static void saveFirstInstallMillis() {
        SharedPreferences sharedPreferences = PreferenceProvider.getGlobalPrefs();
        long firstInstallMillis = sharedPreferences.getLong("first_install_millis", -1);
        // Only the first call stores a time, so later calls keep the first recorded install
        // moment.
        if (firstInstallMillis < 0) {
            sharedPreferences.edit().putLong("first_install_millis", System.currentTimeMillis()).apply();
        }
    }

    /**
     * Round the float number.
     * Return a float number rounded at scale digits after dot
     *
     * @param source The source float to round
     * @param scale  Digits after dot to keep
     * @return the rounded value
     */
    public static float roundFloat(float source, int scale) {
        // Going through Float.toString rounds the decimal text of the float rather than its binary
        // value: 2.675f becomes "2.675", and HALF_UP at scale 2 gives 2.68.
        return new BigDecimal(Float.toString(source)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static List<Integer> getImageIds(int count) {
        List<Integer> imageIdList = new ArrayList<>();
        // count must not exceed imageIds.length, which is three, or the index runs past the array.
        for (int i = 0; i < count; i++)
            imageIdList.add(imageIds[i]);
        return imageIdList;
    }


    public static double calculateWaterIntake(int weight, int workTime) {
        // workTime / 6 is integer division done before multiplying by 7. Weight 60 and workTime 30
        // give 6000 / 3.0 = 2000.0 plus 5 * 7 = 35, so 2035.0. A workTime of 5 adds nothing.
        return (weight * 100 / 3.0) + ((workTime / 6) * 7);
    }

    public static void resetAdFreeIfExpired(Context context) {
        // Acts only while the temporary flag is set. Within 24 hours of the start time the flag
        // stays true. After that the flag is cleared and the start time reset to 0.
        if (UserPrefs.getInstance(context).isRemoveAdsTemporary()) {
            long currentTimeMills = System.currentTimeMillis();
            if (currentTimeMills - UserPrefs.getInstance(context).getAdFreeStartTime() < 1000 * 60 * 60 * 24) {
                UserPrefs.getInstance(context).setRemoveAdsTemporary(true);
            } else {
                UserPrefs.getInstance(context).setRemoveAdsTemporary(false);
                UserPrefs.getInstance(context).setAdFreeStartTime(0L);
            }
        }
    }
}
