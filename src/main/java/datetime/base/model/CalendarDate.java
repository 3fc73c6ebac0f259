/*
 * One calendar day, held as the millis of that date's midnight in UTC (so getMillis() / 86400000 is the
 * date's day index, as the app counts days); the no-arg one is today's local date.
 */
package datetime.base.model;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarDate {
    private final long millis;

    public CalendarDate() {
        this(Calendar.getInstance());
    }

    // the local date of the given calendar
    public CalendarDate(Calendar localDay) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(localDay.get(Calendar.YEAR), localDay.get(Calendar.MONTH), localDay.get(Calendar.DAY_OF_MONTH));
        millis = utc.getTimeInMillis();
    }

    public long getMillis() {
        return millis;
    }
}
