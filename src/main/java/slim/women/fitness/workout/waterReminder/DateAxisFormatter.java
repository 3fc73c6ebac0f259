package slim.women.fitness.workout.waterReminder;

import c.d.a.a.c.a_2;
import c.d.a.a.e.g_2;

import e.s.h_2;

import java.util.ArrayList;

public final class DateAxisFormatter extends g_2 {
    private final ArrayList<String> dates;

    public DateAxisFormatter(ArrayList<String> arrayList) {
        this.dates = arrayList;
    }

    @Override
    public String a(float f2, a_2 aVar) {
        String str = (String) h_2.a(dates, (int) f2);
        return str != null ? str : "";
    }
}
