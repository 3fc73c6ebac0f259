/*
 * The app's one debug logger: writes to logcat under the tag set by setTag, and only while enabled.
 */
package common.util.log;

import android.util.Log;

public class Logger {
    private static String tag = "Logger";
    private static int level = Log.DEBUG;
    private static boolean enabled = true;

    public static void setTag(String newTag, int newLevel) {
        tag = newTag;
        level = newLevel;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String msg) {
        log(tag, msg);
    }

    public static void log(String logTag, String msg) {
        if (enabled) {
            Log.println(level, logTag, String.valueOf(msg));
        }
    }
}
