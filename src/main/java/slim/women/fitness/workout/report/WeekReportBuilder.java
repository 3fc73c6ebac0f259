/*
 * Groups daily workout records into weeks for the history screen. buildWeeks walks the sorted
 * exercise records in ascending key order, turns each into a ReportItem with steps matched by
 * date, and starts a new week at every Sunday. Items within a week and the weeks themselves are
 * both prepended, so the result runs newest first. isSunday reuses the calendar set up by
 * buildWeeks, so it only works during that call.
 */
package slim.women.fitness.workout.report;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;

import core.time.util.DateHelper;
import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.steps.StepCounter;
import slim.women.fitness.workout.steps.StepRecord;

public class WeekReportBuilder {

    private SortedMap<Long, Counter> workoutsByDate;
    private SortedMap<Long, StepRecord> stepsByDate;
    private Calendar calendar;

    public List<WeekReportItem> buildWeeks() {
        workoutsByDate = ProgressManager.getInstance().getFullHistory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stepsByDate = StepCounter.getInstance().getRecordsSinceStart();
        }
        // Returns null rather than an empty list to mean "no records"; ReportHistoryActivity shows
        // its empty view on null. The history is zero-filled from the install day, so "no records"
        // means no day with workout time.
        long recordedTime = 0;
        for (Counter counter : workoutsByDate.values()) {
            recordedTime += counter.getTotal();
        }
        if (recordedTime == 0) {
            return null;
        }

        List<WeekReportItem> weeks = new ArrayList<WeekReportItem>();

        // keys are UTC day counts, so their weekday is read in UTC
        calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        List<ReportItem> items = new ArrayList<ReportItem>();

        // Counts processed entries so that a first entry falling on Sunday never closes an empty
        // week.
        int i = 0;
        for (Map.Entry<Long, Counter> entry : workoutsByDate.entrySet()) {
            // keys are day counts since the epoch
            long date = entry.getKey() * DateHelper.DAY_MILLIS;
            Counter counter = entry.getValue();

            // a new week starts on Sunday
            if (isSunday(date)) {
                if (i != 0) {
                    weeks.add(0, new WeekReportItem(items));
                    items = new ArrayList<ReportItem>();
                }
            }

            ReportItem item = new ReportItem();
            // The item date comes from the counter's base, not from the map key, and step records
            // are matched against that value.
            item.setDate(counter.getBase());
            item.setWorkoutTime(counter.getTotal());

            if (stepsByDate != null) {
                for (StepRecord record : stepsByDate.values()) {
                    if (record.getDate() == item.getDate()) {
                        item.setSteps(record.getSteps());
                        break;
                    }
                }
            }
            items.add(0, item);

            i++;
        }
        // The last open week is never empty here, because the map had at least one entry.
        weeks.add(0, new WeekReportItem(items));

        return weeks;
    }

    private boolean isSunday(long time) {
        Date date = new Date(time);
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public static class WeekReportItem {

        private List<ReportItem> items;
        private long dateFrom;
        private long dateTo;

        private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);

        /**
         * Converts both ends from days to milliseconds and formats each as "MM/dd", joined by " -
         * ".
         */
        public String getDateRange() {
            return dateFormat.format(new Date(dateFrom * DateHelper.DAY_MILLIS))
                    + " - "
                    + dateFormat.format(new Date(dateTo * DateHelper.DAY_MILLIS));
        }

        public List<ReportItem> getItems() {
            return items;
        }

        @Override
        public String toString() {
            return "ReportWeekItemBean{" +
                    "mSimpleDateFormat=" + dateFormat +
                    ", dateFrom=" + dateFrom +
                    ", dateTo=" + dateTo +
                    ", mReportItemBeans=" + items.toString() +
                    '}';
        }

        // items are ordered newest first
        public WeekReportItem(List<ReportItem> items) {
            this.items = items;
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            ReportItem item = this.items.get(0);
            dateTo = item.getDate();

            item = items.get(items.size() - 1);
            dateFrom = item.getDate();
        }
    }
}
