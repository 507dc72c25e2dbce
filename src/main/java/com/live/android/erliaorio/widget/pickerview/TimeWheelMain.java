/*
 * Builds three WheelViews side by side in a new row and appends that row to the given view when it
 * is a ViewGroup. One shared change listener ties them together: a year or month change rebuilds
 * the day wheel for that month's length, and any change refreshes the constellation TextView. The
 * day wheel stays empty until initDateTimePicker or a year or month change fills it, so callers
 * should call initDateTimePicker first. The getters read the wheel indexes back as year, 1-based
 * month and day, and derive the birthday string, star sign and age from them.
 */
package com.live.android.erliaorio.widget.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.widget.pickerview.adapter.ListWheelAdapter;
import com.live.android.erliaorio.widget.pickerview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Birthday picker: year, month and day wheels added to the given layout. The day wheel follows
 * the month's length, and the star sign of the chosen date is shown in the constellation view.
 */
public class TimeWheelMain {

    /**
     * Year at wheel index 0; getYear adds the wheel index to it.
     */
    private static final int START_YEAR = 1930;

    private final Context context;
    private final View view;
    /**
     * Read once at construction, so the year wheel ends at the year the picker was created.
     */
    private final int endYear;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private TextView constellationTv;

    public TimeWheelMain(View view, Context context) {
        this.view = view;
        this.context = context;
        this.endYear = Calendar.getInstance().get(Calendar.YEAR);
        createWheels();
    }

    public void setConstellation(TextView constellation) {
        this.constellationTv = constellation;
        // Fills the view at once from the current wheels, and the shared listener refills it on
        // each change.
        updateConstellation();
    }

    private void createWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        List<String> years = new ArrayList<>();
        // One entry per year, both ends included, so wheel index i is year 1930 + i.
        for (int y = START_YEAR; y <= endYear; y++) years.add(y + "年");
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) months.add(m + "月");
        // The fixed lengths size the wheels' width instead of measuring the labels.
        yearWheel.setAdapter(new ListWheelAdapter<String>(years, 5));
        monthWheel.setAdapter(new ListWheelAdapter<String>(months, 3));
        WheelView[] wheels = {yearWheel, monthWheel, dayWheel};
        for (WheelView wheel : wheels) {
            wheel.setCyclic(false);
            wheel.setVisibleItems(5);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        WheelView.OnWheelChangedListener dateListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The day wheel's own changes need no rebuild; rebuilding on them would reset its
                // adapter on every scroll step.
                if (wheel != dayWheel) {
                    updateDays();
                }
                updateConstellation();
            }
        };
        yearWheel.addChangingListener(dateListener);
        monthWheel.addChangingListener(dateListener);
        dayWheel.addChangingListener(dateListener);
        // When view is not a ViewGroup the wheels are built but never attached.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sets the wheels to a date; month is zero-based (0 = January). Out-of-range values are
     * clamped into the wheels.
     */
    public void initDateTimePicker(int year, int month, int day) {
        // Clamping is needed because a non-cyclic WheelView ignores an out-of-range index instead
        // of clamping it; for example a year before 1930 becomes 1930 and month 12 becomes 11.
        year = Math.max(START_YEAR, Math.min(endYear, year));
        month = Math.max(0, Math.min(11, month));
        // These calls fire the shared listener, which may already rebuild the days; the explicit
        // updateDays below covers the case where neither index changed.
        yearWheel.setCurrentItem(year - START_YEAR);
        monthWheel.setCurrentItem(month);
        updateDays();
        // The day is clamped to the month: day 31 in a 30-day month selects index 29, and day 0
        // selects index 0.
        dayWheel.setCurrentItem(Math.max(1, Math.min(day, daysInMonth())) - 1);
        updateConstellation();
    }

    private void updateDays() {
        int days = daysInMonth();
        // Kept so the day stays put across month changes, clamped to the new length: day 31 moving
        // to a 28-day February becomes index 27.
        int current = dayWheel.getCurrentItem();
        List<String> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) list.add(d + "日");
        // setAdapter may already clamp the index without notifying, so the setCurrentItem below
        // often finds no change and fires nothing; the listener's own updateConstellation covers
        // that.
        dayWheel.setAdapter(new ListWheelAdapter<String>(list, 3));
        dayWheel.setCurrentItem(Math.min(current, days - 1));
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields so only the year, month and day set next count.
        calendar.clear();
        // Calendar months are zero-based, hence getMonth minus one; day 1 keeps the date valid for
        // any month.
        calendar.set(getYear(), getMonth() - 1, 1);
        // Calendar handles leap years: February gives 29 in a leap year and 28 otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void updateConstellation() {
        if (constellationTv != null) {
            constellationTv.setText(CommTool.getStarString(getStarInt()));
        }
    }

    public int getYear() {
        return START_YEAR + yearWheel.getCurrentItem();
    }

    /** Month 1-12. */
    public int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    public int getDay() {
        return dayWheel.getCurrentItem() + 1;
    }

    /**
     * The chosen date as yyyy-MM-dd.
     */
    public String getBirthday() {
        // Locale.US keeps ASCII digits whatever the device locale; month 3 and day 7 print as 03
        // and 07.
        return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth(), getDay());
    }

    /**
     * The date followed by its star sign, as the profile shows it.
     */
    public String getResultString() {
        return getBirthday() + " " + CommTool.getStarString(getStarInt());
    }

    /**
     * Star sign index as CommTool.getStarString reads it: 0 Aquarius (from Jan 20) through
     * 11 Capricorn (from Dec 22).
     */
    public int getStarInt() {
        int month = getMonth();
        int day = getDay();
        // First day of each month's second sign, January to December.
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The sign that starts in each month, indexed from January (Aquarius = 0).
        int sign = month - 1;
        // Example: month 3, day 20 is below startDays[2] of 21, so sign drops from 2 to 1; day 21
        // keeps 2.
        if (day < startDays[month - 1]) {
            sign = sign - 1;
        }
        // Adding 12 before the modulo wraps January days before the 20th from -1 to 11.
        return (sign + 12) % 12;
    }

    /**
     * Whole years from the chosen date to today.
     */
    public int getAge() {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - getYear();
        int month = now.get(Calendar.MONTH) + 1;
        // Takes one year off while this year's month and day are still before the chosen ones, for
        // example a chosen month 6 when today is in month 5.
        if (month < getMonth() || (month == getMonth() && now.get(Calendar.DAY_OF_MONTH) < getDay())) {
            age--;
        }
        // A chosen date later in the current year would give -1, which is raised to 0.
        return Math.max(0, age);
    }
}
