package slim.women.fitness.workout.waterReminder;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class DateAxisFormatter extends ValueFormatter {
    private final ArrayList<String> dates;

    public DateAxisFormatter(ArrayList<String> arrayList) {
        this.dates = arrayList;
    }

    @Override
    public String getAxisLabel(float f2, AxisBase aVar) {
        String str = (String) CollectionsKt.getOrNull(dates, (int) f2);
        return str != null ? str : "";
    }
}
