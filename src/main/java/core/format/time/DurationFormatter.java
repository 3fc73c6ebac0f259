/*
 * Formats a duration in millis as minutes and seconds, "mm:ss".
 */
package core.format.time;

import java.util.Locale;

public class DurationFormatter {
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
