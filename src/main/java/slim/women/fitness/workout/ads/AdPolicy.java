/*
 * Decides ad visibility from flags stored in UserPrefs. shouldShowAds is true unless any of the
 * premium, permanent-removal or temporary-removal flags is set. isAdRemoved checks just the
 * premium and permanent flags, so a temporary ad-free period does not count as removed.
 */
package slim.women.fitness.workout.ads;

import android.content.Context;

public class AdPolicy {
    public static Boolean shouldShowAds(Context context) {
        Boolean shouldShow = true;
        if (UserPrefs.getInstance(context).isPremiumUser()) {
            shouldShow = false;
        }
        if (UserPrefs.getInstance(context).isRemoveAds()) {
            shouldShow = false;
        }
        if (UserPrefs.getInstance(context).isRemoveAdsTemporary()) {
            shouldShow = false;
        }

        return shouldShow;
    }

    public static Boolean isAdRemoved(Context context) {
        Boolean isAdRemoved = false;
        if (UserPrefs.getInstance(context).isPremiumUser()) {
            isAdRemoved = true;
        }
        if (UserPrefs.getInstance(context).isRemoveAds()) {
            isAdRemoved = true;
        }

        return isAdRemoved;

    }

}
