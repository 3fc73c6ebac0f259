/*
 * Splits the history from StepCounter.getHistory() into weeks that begin on Sunday, with both the
 * weeks and their days ordered newest first. groupByWeek walks the days in ascending order and
 * starts a new group at each Sunday. WeekGroup labels its span with the shared static format that
 * the constructor sets.
 */
package slim.women.fitness.workout.steps;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;

import core.time.util.DateHelper;

public class WeekGrouper {
    private SortedMap<Long, StepRecord> records;
    private Calendar calendar;
    /**
     * Assigned only in the constructor, so getRangeLabel needs a WeekGrouper to exist first.
     */
    private static DateFormat dateFormat;

    public static class WeekGroup {
        private List<StepRecord> days;
        private long latestDay;
        private long earliestDay;

        /**
         * Expects a non-empty list ordered newest first, so index 0 is the latest day.
         */
        public WeekGroup(List<StepRecord> days) {
            this.days = days;
            StepRecord latest = this.days.get(0);
            latestDay = latest.getDate();
            StepRecord earliest = this.days.get(days.size() - 1);
            earliestDay = earliest.getDate();
        }

        public String getRangeLabel() {
            return dateFormat.format(new Date(earliestDay * DateHelper.DAY_MILLIS))
                    + " - " + dateFormat.format(new Date(latestDay * DateHelper.DAY_MILLIS));
        }

        public List<StepRecord> getDays() {
            return days;
        }
    }

    public WeekGrouper() {
        dateFormat = DateFormat.getDateInstance();
        // day counts are UTC days, so they are shown and split into weeks in UTC
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public List<WeekGroup> groupByWeek() {
        records = StepCounter.getInstance().getHistory();
        if (records == null || records.isEmpty()) {
            return null;
        }
        List<WeekGroup> weekGroups = new ArrayList<>();
        calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        List<StepRecord> subRecords = new ArrayList<>();
        int index=0;
        for (Map.Entry<Long, StepRecord> entry : records.entrySet()) {
            Long day = entry.getKey();
            StepRecord record = entry.getValue();
            if (isSunday(day * DateHelper.DAY_MILLIS)) {
                // A Sunday closes the collected week unless it is the first day. E.g. Thu to Tue
                // gives [[Tue, Mon, Sun], [Sat, Fri, Thu]].
                if (index != 0) {
                    weekGroups.add(0, new WeekGroup(subRecords));
                    subRecords = new ArrayList<>();
                }
            }
            subRecords.add(0, record);
            index++;
        }
        // The last week is not closed by a Sunday, so it is added here.
        weekGroups.add(0, new WeekGroup(subRecords));
        return weekGroups;
    }

    private boolean isSunday(long date) {
        Date dateInst = new Date(date);
        calendar.setTime(dateInst);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SUNDAY;
    }
}
