/*
 * Builds three wheels whose lists are recomputed from the selected year and month, so only dates
 * inside the start-to-end range can be picked. Every change goes through clamp and
 * refreshMonthsAndDays: the chosen year narrows the month range, and the month narrows the day
 * range. The selected values are pulled back into range before the wheels are refilled. createView
 * must run before any refresh, because it creates the month and day wheels, and onConfirm reports
 * the year as plain digits and the month and day zero-padded.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A picker of a date between a start and an end date (year, month, day wheels); submit hands the
 * date to the listener as two-digit month and day strings.
 */
public class DateWheelPicker extends BasePickerView {

    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public int startYear = 1970, startMonth = 1, startDay = 1;
    public int endYear = 2030, endMonth = 12, endDay = 31;
    /**
     * The preset selection; the setters store values unchecked, and clamp fixes them when the view
     * is created.
     */
    public int year = 1990, month = 1, day = 1;
    public OnDatePickListener listener;
    private WheelView monthWheel;
    private WheelView dayWheel;

    public DateWheelPicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView() {
        LinearLayout layout = new LinearLayout(activity);
        WheelView yearWheel = createWheelView();
        monthWheel = createWheelView();
        dayWheel = createWheelView();
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        clamp();
        // The wheel items start at startYear, so the selected index is the offset from it.
        yearWheel.setItems(numbers(startYear, endYear), year - startYear);
        yearWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                year = startYear + index;
                refreshMonthsAndDays();
            }
        });
        monthWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // Index 0 is the first allowed month of the current year, not necessarily January.
                month = firstMonth() + index;
                refreshMonthsAndDays();
            }
        });
        dayWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                day = firstDay() + index;
            }
        });
        refreshMonthsAndDays();
        return layout;
    }

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1; February 2001 gives 28 days and February
        // 2000 gives 29.
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, days) : days;
    }

    /**
     * The order matters, because the month's bounds depend on the clamped year and the day's
     * bounds on year and month. With start 2000-03-15 and selection 2000-01-01, month becomes 3
     * and then day becomes 15.
     */
    private void clamp() {
        year = Math.max(startYear, Math.min(endYear, year));
        month = Math.max(firstMonth(), Math.min(lastMonth(), month));
        day = Math.max(firstDay(), Math.min(lastDay(), day));
    }

    private void refreshMonthsAndDays() {
        clamp();
        monthWheel.setItems(numbers(firstMonth(), lastMonth()), month - firstMonth());
        dayWheel.setItems(numbers(firstDay(), lastDay()), day - firstDay());
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits(i));
        }
        return list;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public void onConfirm() {
        if (listener != null) {
            // For 2005, 3, 7, the listener gets "2005", "03", "07".
            listener.onDatePicked(String.valueOf(year), twoDigits(month), twoDigits(day));
        }
    }
}
