/*
 * Told by HorizontalPicker which day was picked.
 */
package slim.women.fitness.workout.datepicker;

import datetime.base.model.CalendarDate;

public interface DatePickerListener {
    void onDateSelected(CalendarDate date);
}
