/*
 * Process-wide singleton over the private "user_pref" SharedPreferences file. It holds ad-removal
 * flags, the temporary ad-free start time, install channel, update-reminder bookkeeping, workout
 * count, current plan and a first-diet-visit flag. Every setter writes with commit(), so the value
 * is on disk when the call returns, and every getter supplies its own default when the key is
 * absent. AdPolicy, AppUtils and UpdateDialogHelper fetch it through getInstance on each use.
 */
package slim.women.fitness.workout.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    /**
     * Created on the first getInstance call and reused afterwards, so contexts passed to later
     * calls are ignored.
     */
    private static UserPrefs instance;
    private SharedPreferences preferences;
    private String premiumUserKey = "isPremiumUser";
    private String removeAdsKey = "isRemoveAds";
    private String removeAdsTemporaryKey = "isRemoveAdsTemporary";
    private String adFreeStartTimeKey = "adFreeStartTime";
    private String firstEnterDietKey = "isFirstEnterDiet";
    private String workoutCountKey = "workoutCount";
    private String userFromKey = "userFrom";
    private String installerKey = "installer";
    private String remindTimesKey = "remindTimes";
    private String versionRemoteKey = "versionRemote";
    private String currentPlanKey = "currentPlan";

    private UserPrefs(Context context) {
        preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance(Context context) {
        if (instance == null) {
            // Keeping only the application context means the singleton does not hold on to an
            // Activity passed in by a caller.
            instance = new UserPrefs(context.getApplicationContext());
        }

        return instance;
    }

    public void setPremiumUser(boolean isPremiumUser) {
        // commit() blocks the calling thread until the write finishes and returns whether it
        // succeeded, and that result is dropped here.
        preferences.edit().putBoolean(premiumUserKey, isPremiumUser).commit();
    }

    public boolean isPremiumUser() {
        return preferences.getBoolean(premiumUserKey, false);
    }

    public boolean isRemoveAds() {
        return preferences.getBoolean(removeAdsKey, false);
    }

    public boolean isRemoveAdsTemporary() {
        return preferences.getBoolean(removeAdsTemporaryKey, false);
    }

    public int getWorkoutCount() {
        return preferences.getInt(workoutCountKey, 0);
    }

    public int getRemindTimes() {
        return preferences.getInt(remindTimesKey, 0);
    }

    /**
     * Reads 0 when no ad-free period has started, and AppUtils.resetAdFreeIfExpired writes 0 back
     * once a period expires.
     */
    public Long getAdFreeStartTime() {
        return preferences.getLong(adFreeStartTimeKey, 0);
    }

    public String getInstaller() {
        // The default "not set" is not "gp", so UpdateDialogHelper treats an unknown installer as
        // a non-Play install.
        return preferences.getString(installerKey, "not set");
    }

    public String getUserFrom() {
        // Unlike the installer, the user source defaults to "gp".
        return preferences.getString(userFromKey, "gp");
    }

    public String getVersionRemote() {
        // With the default "1", the first remote version other than "1" counts as new in
        // UpdateDialogHelper and resets the reminder count.
        return preferences.getString(versionRemoteKey, "1");
    }

    public boolean isFirstEnterDiet() {
        // Stays true until setFirstEnterDiet(false) has been stored.
        return preferences.getBoolean(firstEnterDietKey, true);
    }

    public void setRemoveAds(boolean isRemoveAds) {
        preferences.edit().putBoolean(removeAdsKey, isRemoveAds).commit();
    }

    public void setRemoveAdsTemporary(boolean removeAdsTemporary) {
        preferences.edit().putBoolean(removeAdsTemporaryKey, removeAdsTemporary).commit();
    }

    public void setWorkoutCount(int count) {
        preferences.edit().putInt(workoutCountKey, count).commit();
    }

    public void setRemindTimes(int times) {
        preferences.edit().putInt(remindTimesKey, times).commit();
    }

    public void setAdFreeStartTime(Long adFreeStartTime) {
        // adFreeStartTime must not be null, since it is unboxed to a long for putLong.
        preferences.edit().putLong(adFreeStartTimeKey, adFreeStartTime).commit();
    }

    public void setUserFrom(String userFrom) {
        preferences.edit().putString(userFromKey, userFrom).commit();
    }

    public void setVersionRemote(String versionRemote) {
        preferences.edit().putString(versionRemoteKey, versionRemote).commit();
    }

    public void setFirstEnterDiet(boolean isFirstEnterDiet) {
        preferences.edit().putBoolean(firstEnterDietKey, isFirstEnterDiet).commit();
    }

    public void setInstaller(String installer) {
        preferences.edit().putString(installerKey, installer).commit();
    }

    public int getCurrentPlan() {
        return preferences.getInt(currentPlanKey, 0);
    }

    public void setCurrentPlan(int currentPlan) {
        preferences.edit().putInt(currentPlanKey, currentPlan).commit();
    }
}
