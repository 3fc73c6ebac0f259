/*
 * The app's day index: whole days since the epoch for a time in millis, as the records store it.
 */
package core.time.util;

public class DateHelper {
    public static final long DAY_MILLIS = 86400000L;

    public static long getDateIndex(long millis) {
        return millis / DAY_MILLIS;
    }
}
