/*
 * A horizontal strip of days to pick one from: dayCount days, the first of them offset days before
 * today, with an optional "Today" button. Tapping a day or setDateWithoutAnim selects it and tells
 * the DatePickerListener.
 */
package slim.women.fitness.workout.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import loseweight.fitness.female.workout.R;

import datetime.base.model.CalendarDate;

public class HorizontalPicker extends LinearLayout {
    /**
     * How many day cells init builds. It is read only by init, so a change takes effect on the
     * next init.
     */
    private int dayCount = 120;
    /**
     * Days before today of the first cell. With the default 7, today is cell index 7, and with
     * dayCount 120 the strip runs from today minus 7 to today plus 112.
     */
    private int offset = 7;
    private boolean todayButtonShown = true;
    private DatePickerListener listener;

    private HorizontalScrollView scrollView;
    private LinearLayout dayStrip;
    /**
     * Kept parallel to dayStrip's children: dates.get(i) is the day of child i. select depends on
     * this to report the right date for a tapped cell.
     */
    private final List<CalendarDate> dates = new ArrayList<>();
    /**
     * -1 means no cell is selected yet, so select skips restyling a previous cell.
     */
    private int selectedIndex = -1;

    public HorizontalPicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void showTodayButton(boolean show) {
        todayButtonShown = show;
    }

    public HorizontalPicker setListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Rebuilds everything from scratch, which lets it be called again after the setters. Call it
     * before setDateWithoutAnim, because before init dates is empty, selectDate finds no match and
     * nothing is selected.
     */
    public void init() {
        removeAllViews();
        dates.clear();
        selectedIndex = -1;
        if (todayButtonShown) {
            TextView todayButton = new TextView(getContext());
            todayButton.setText("Today");
            todayButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            todayButton.setPadding(16, 8, 16, 8);
            todayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDate(new CalendarDate(), true);
                }
            });
            addView(todayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        scrollView = new HorizontalScrollView(getContext());
        dayStrip = new LinearLayout(getContext());
        scrollView.addView(dayStrip);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        SimpleDateFormat format = new SimpleDateFormat("EEE\nd MMM", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar back offset days, and the loop then steps it forward one day per
        // cell.
        calendar.add(Calendar.DAY_OF_YEAR, -offset);
        for (int i = 0; i < dayCount; i++) {
            // CalendarDate reads year, month and day from the calendar now, so the later add on
            // the same calendar does not change the stored date.
            dates.add(new CalendarDate(calendar));
            TextView cell = new TextView(getContext());
            cell.setText(format.format(calendar.getTime()));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(getResources().getColor(R.color.color_font_black));
            cell.setPadding(24, 12, 24, 12);
            // A final copy of i for the click listener, so each cell selects its own index.
            final int index = i;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, true);
                }
            });
            dayStrip.addView(cell);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    public void setDateWithoutAnim(CalendarDate date) {
        selectDate(date, false);
    }

    /**
     * Matches by CalendarDate millis, which means by calendar day, whatever the time of day. A
     * date outside the built range matches nothing: no cell changes and the listener is not told,
     * and this includes the Today button when today lies outside the strip.
     */
    private void selectDate(CalendarDate date, boolean animate) {
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).getMillis() == date.getMillis()) {
                select(i, animate);
                return;
            }
        }
    }

    /**
     * Restyles the old cell before the new one. The listener is told on every call, even when the
     * same day is picked again.
     */
    private void select(int index, final boolean animate) {
        if (selectedIndex >= 0) {
            TextView oldCell = (TextView) dayStrip.getChildAt(selectedIndex);
            oldCell.setSelected(false);
            oldCell.setBackgroundColor(Color.TRANSPARENT);
            oldCell.setTextColor(getResources().getColor(R.color.color_font_black));
        }
        selectedIndex = index;
        final TextView cell = (TextView) dayStrip.getChildAt(index);
        cell.setSelected(true);
        cell.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        cell.setTextColor(getResources().getColor(R.color.white));
        // centre the picked day once the strip is laid out
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int x = cell.getLeft() - (scrollView.getWidth() - cell.getWidth()) / 2;
                if (animate) {
                    scrollView.smoothScrollTo(x, 0);
                } else {
                    scrollView.scrollTo(x, 0);
                }
            }
        });
        // The listener is optional, and without one a selection only changes the strip.
        if (listener != null) {
            listener.onDateSelected(dates.get(index));
        }
    }
}
