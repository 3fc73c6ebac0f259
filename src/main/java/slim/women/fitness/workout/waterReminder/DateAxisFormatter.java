/*
 * Turns a chart axis value into a date label by using it as an index into the given list.
 */
package slim.women.fitness.workout.waterReminder;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class DateAxisFormatter extends ValueFormatter {
    private final ArrayList<String> dates;

    public DateAxisFormatter(ArrayList<String> dates) {
        this.dates = dates;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // The cast truncates, so 2.7 reads index 2. A negative or out-of-range index gives null,
        // which becomes an empty label.
        String label = CollectionsKt.getOrNull(dates, (int) value);
        return label != null ? label : "";
    }
}
