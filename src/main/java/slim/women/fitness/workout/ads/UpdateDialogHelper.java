/*
 * Decides whether to show an update prompt from remotely supplied strings. shouldShowDialog needs
 * four checks to pass, in this order: a newer remote version, reminders left, the force flag and
 * the install channel. Because && stops at the first failure, the reminder check, which writes to
 * UserPrefs on a new version, runs only after the version check passes. Its writes stand even if a
 * later check fails.
 */
package slim.women.fitness.workout.ads;

import android.content.Context;
import android.util.Log;

public class UpdateDialogHelper {

    private static String tag = "tag";

    public static boolean shouldShowDialog(Context context, String remindVersion, String remindTimes,
                                           String force, String type) {
        if (isVersionPass(context, remindVersion) && isRemindTimesPass(context,
                remindTimes, remindVersion) && isForceToShowPass(force) && isChannelPass(context,
                type)) {
            Log.d(tag, "isDialogShouldShow:" + true);
            return true;
        } else {
            Log.d(tag, "isDialogShouldShow:" + false);
            return false;
        }

    }

    private static boolean isVersionPass(Context context, String remindVersion) {
        // parseInt throws NumberFormatException on a non-numeric remindVersion. The check passes
        // only when the remote version is strictly greater than the installed version code, e.g.
        // 12 against 11.
        if (Integer.parseInt(remindVersion) > (int) AppVersion.getVersionCode(context)) {
            Log.d(tag, "isRemindVersionPass:" + true);
            return true;
        } else {
            Log.d(tag, "isRemindVersionPass:" + false);
            return false;
        }
    }

    private static boolean isRemindTimesPass(Context context, String remindTimes, String
            remindVersion) {
        // For a version not seen before, the stored count is reset to 0 and the version recorded,
        // and the check passes without looking at remindTimes.
        if (!remindVersion.equals(UserPrefs.getInstance(context).getVersionRemote())) {
            //说明用户未提示过此remindVersion
            UserPrefs.getInstance(context).setRemindTimes(0);
            UserPrefs.getInstance(context).setVersionRemote(remindVersion);
            return true;
        } else {
            // 说明提示过此版本，判断次数
            if (Integer.parseInt(remindTimes) > UserPrefs.getInstance(context)
                    .getRemindTimes()) {
                Log.d(tag, "isRemindTimesPass:" + true);
                return true;
            } else {
                Log.d(tag, "isRemindTimesPass:" + false);
                return false;
            }
        }
    }

    private static boolean isForceToShowPass(String force) {
        // Any value other than "0", including an empty string, passes.
        if (force.equals("0")) {
            Log.d(tag, "isForceToShowPass:" + false);
            return false;
        } else {
            Log.d(tag, "isForceToShowPass:" + true);
            return true;
        }
    }

    private static boolean isChannelPass(Context context, String type) {
        // "0" passes every installer, "1" passes only "gp", and any other value passes only
        // installers other than "gp", which includes the default "not set".
        if (type.equals("0")) {
            Log.d(tag, "isChannelPass:" + true);
            return true;
        } else if (type.equals("1")) {
            //gp用户
            if (UserPrefs.getInstance(context).getInstaller().equals("gp")) {
                Log.d(tag, "isChannelPass:" + true);
                return true;
            } else {
                Log.d(tag, "isChannelPass:" + false);
                return false;
            }
        } else {
            if (!UserPrefs.getInstance(context).getInstaller().equals("gp")) {
                Log.d(tag, "isChannelPass:" + true);
                return true;
            } else {
                Log.d(tag, "isChannelPass:" + false);
                return false;
            }
        }
    }


}
