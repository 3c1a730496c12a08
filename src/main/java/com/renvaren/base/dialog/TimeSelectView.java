/*
 * A compound date and time picker. It inflates a layout holding five NumberPickers for year,
 * month, day, hour and minute, each with a matching label TextView, and restyles every picker
 * through reflection. It copies each picker's value into an int field. Every constructor runs
 * initView and then initData, which seeds the pickers from the current clock and then installs
 * listeners. Changing the year or month recomputes the day range through getDay. Callers can
 * narrow the year range, hide time columns with setType, preset values with setTime or setTime1,
 * and read the result from getSelectTime.
 */
package com.renvaren.base.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renvaren.support.R;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * All three constructors run the same two steps, and initView must come before initData because
 * initData uses the picker fields that initView assigns.
 */
public class TimeSelectView extends LinearLayout {
    protected View rootView;
    private NumberPicker year, monty, day, hour, minute;
    private Context mContext;
    /**
     * These hold copies of the picker values, and getSelectTime reads them instead of the pickers.
     * montyInt is 1-based (1..12), unlike Calendar's 0-based months. type chooses which time
     * columns getShow displays, and its default is 1.
     */
    private int yearInt, montyInt, dayInt, hourInt, minuteInt, type = 1;
    /**
     * initData applies this year range to the year picker, and setMinYear or setMaxYear can
     * replace it after construction.
     */
    private int minYear = 1900, maxYear = 3000;
    /**
     * getShow and setRemind rewrite the text of these labels; hour and minute labels are blanked
     * for types 2 and 3.
     */
    private TextView text_year, text_monty, text_day, text_hour, text_minute;
    private LinearLayout hour_layout, minute_layout;

    public TimeSelectView(Context context) {
        super(context);
        initView();
        initData();
    }

    public TimeSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    public TimeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    private void initView() {
        mContext = getContext();
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, and the returned root is this view, so the lookups below search the
        // inflated children.
        rootView = View.inflate(mContext, R.layout.time_select_layout2, this);
        year = (NumberPicker) rootView.findViewById(R.id.year);
        monty = (NumberPicker) rootView.findViewById(R.id.monty);
        day = (NumberPicker) rootView.findViewById(R.id.day);
        hour = (NumberPicker) rootView.findViewById(R.id.hour);
        minute = (NumberPicker) rootView.findViewById(R.id.minute);
        text_year = (TextView) rootView.findViewById(R.id.text_year);
        text_monty = (TextView) rootView.findViewById(R.id.text_monty);
        text_day = (TextView) rootView.findViewById(R.id.text_day);
        text_hour = (TextView) rootView.findViewById(R.id.text_hour);
        text_minute = (TextView) rootView.findViewById(R.id.text_minute);
        hour_layout = (LinearLayout) rootView.findViewById(R.id.hour_layout);
        minute_layout = (LinearLayout) rootView.findViewById(R.id.minute_layout);
        setNumberPickerDividerColor(mContext, year);
        setNumberPickerDividerColor(mContext, monty);
        setNumberPickerDividerColor(mContext, day);
        setNumberPickerDividerColor(mContext, hour);
        setNumberPickerDividerColor(mContext, minute);
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        yearInt = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the month picker's 1..12 range; for
        // example, January gives 0 + 1 = 1.
        montyInt = calendar.get(Calendar.MONTH) + 1;
        dayInt = calendar.get(Calendar.DAY_OF_MONTH);
        hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        minuteInt = calendar.get(Calendar.MINUTE);
        year.setMinValue(minYear);
        year.setMaxValue(maxYear);
        year.setValue(yearInt);
        monty.setMinValue(1);
        monty.setMaxValue(12);
        monty.setValue(montyInt);
        day.setMinValue(1);
        // The day range is set before the day value so that today's day is inside the range when
        // it is assigned; on 31 January, getDay(year, 1) gives a maximum of 31.
        day.setMaxValue(getDay(yearInt, montyInt));
        day.setValue(dayInt);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setValue(hourInt);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        minute.setValue(minuteInt);
        // Listeners are attached only after the initial values are written, and
        // NumberPicker.setValue does not invoke OnValueChangeListener, so the int copies above are
        // already in step.
        setTime();
    }

    private void setTime() {
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                yearInt = newVal;
                // For example, going from 29 February 2024 to 2023 lowers the day maximum from 29
                // to 28, and dayInt is then re-read as 28.
                day.setMaxValue(getDay(yearInt, montyInt));
                // the picker clamps its value silently when the maximum shrinks
                dayInt = day.getValue();
            }
        });
        monty.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                montyInt = newVal;
                // For example, going from 31 March to April lowers the day maximum from 31 to 30,
                // so dayInt becomes 30.
                day.setMaxValue(getDay(yearInt, montyInt));
                dayInt = day.getValue();
            }
        });
        day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayInt = newVal;
            }
        });
        hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                hourInt = newVal;
            }
        });
        minute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                minuteInt = newVal;
            }
        });
    }

    /**
     * Sets the picker's private mSelectionDivider drawable to transparent and
     * mSelectionDividerHeight to 1, then gives both the wheel paint and the visible EditText the
     * color_33 colour. Reflection failures are printed and the picker keeps its default look.
     */
    private void setNumberPickerDividerColor(Context context, NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // Fields are matched by name; if no field has this name, the loop ends without
            // changing anything.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        // The EditText child shows the selected value, so it is recoloured together with the wheel
        // paint to keep both in color_33.
        int count = numberPicker.getChildCount();
        for (int child = 0; child < count; ++child) {
            View childView = numberPicker.getChildAt(child);
            if (childView instanceof EditText) {
                Field f = null;
                try {
                    // Unlike the earlier loops, this looks the field up on the runtime class, so a
                    // NumberPicker subclass throws NoSuchFieldException, which is caught below and
                    // leaves the colours unchanged.
                    f = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    f.setAccessible(true);
                    try {
                        ((Paint) f.get(numberPicker)).setColor(getResources().getColor(R.color.color_33));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((EditText) childView).setTextColor(getResources().getColor(R.color.color_33));
                    numberPicker.invalidate();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the day count of a 1-based month: 31 for months 1, 3, 5, 7, 8, 10 and 12, 28 or 29
     * for month 2, and 30 for every other value, including numbers outside 1..12.
     */
    public int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                // A leap year is divisible by 4 and either not by 100 or also by 400: 2000 gives
                // true and so 29 days, while 1900 gives false because 1900 % 400 is 300, so
                // February has 28 days.
                flag = year % 100 != 0 || year % 400 == 0;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                if (flag)
                    day = 29;
                else
                    day = 28;
                break;
        }
        return day;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
        // Only the picker's bounds change here; yearInt is updated by the year listener or by the
        // setTime methods.
        year.setMinValue(this.minYear);
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        year.setMaxValue(this.maxYear);
    }

    /**
     * @param type 1分钟和小时 2只有小时 3都不显示
     */
    public void setType(int type) {
        // The change takes effect immediately. setRemind also reads type, so call setType first if
        // hour and minute labels are to be blanked.
        this.type = type;
        getShow();
    }

    /**
     * Types 1, 2 and 3 are handled; any other value leaves visibility and label text as they were.
     */
    private void getShow() {
        if (type == 1) {
            minute_layout.setVisibility(VISIBLE);
            minute.setVisibility(VISIBLE);
            hour_layout.setVisibility(VISIBLE);
            minute_layout.setVisibility(VISIBLE);
        } else if (type == 2) {
            minute_layout.setVisibility(GONE);
            minute.setVisibility(GONE);
            hour_layout.setVisibility(VISIBLE);
            minute_layout.setVisibility(VISIBLE);
            text_minute.setText("");
        } else if (type == 3) {
            minute_layout.setVisibility(GONE);
            minute.setVisibility(GONE);
            hour_layout.setVisibility(GONE);
            minute_layout.setVisibility(GONE);
            text_minute.setText("");
            text_hour.setText("");
        }
    }

    /**
     * Only the labels are written; the picker values and the int copies are left untouched.
     */
    public void setRemind(String year, String monty, String day, String hour, String minute) {
        text_year.setText(year);
        text_monty.setText(monty);
        text_day.setText(day);
        if (type == 3 || type == 2)
            text_hour.setText("");
        else
            text_hour.setText(hour);
        if (type == 3 || type == 2)
            text_minute.setText("");
        else
            text_minute.setText(minute);
    }

    public void setTime1(int year, int monty, int day) {
        // The year and month are set first so that the day maximum below is computed for the
        // target month.
        this.year.setValue(year);
        this.monty.setValue(monty);
        // Values are read back from the pickers because setValue does not notify the listeners and
        // may adjust out-of-range input, so the copies match what is shown.
        yearInt = this.year.getValue();
        montyInt = this.monty.getValue();
        this.day.setMaxValue(getDay(yearInt, montyInt));
        this.day.setValue(day);
        dayInt = this.day.getValue();
    }

    /**
     * Works like setTime1 but also sets hour and minute, and reads every value back into its int
     * copy.
     */
    public void setTime(int year, int monty, int day, int hour, int minute) {
        this.year.setValue(year);
        this.monty.setValue(monty);
        yearInt = this.year.getValue();
        montyInt = this.monty.getValue();
        this.day.setMaxValue(getDay(yearInt, montyInt));
        this.day.setValue(day);
        dayInt = this.day.getValue();
        this.hour.setValue(hour);
        this.minute.setValue(minute);
        hourInt = this.hour.getValue();
        minuteInt = this.minute.getValue();
    }

    public DataTimeEntity getSelectTime() {
        DataTimeEntity dataTimeEntity = new DataTimeEntity();
        dataTimeEntity.setYear(yearInt);
        // Converts back to Calendar's 0-based month; for example, picker month 3 (March) is stored
        // as 2.
        dataTimeEntity.setMonty(montyInt - 1);
        dataTimeEntity.setDay(dayInt);
        dataTimeEntity.setHour(hourInt);
        dataTimeEntity.setMinute(minuteInt);
        Calendar calendar = Calendar.getInstance();
        // Calendar.set with five arguments leaves seconds and milliseconds as they were when
        // getInstance ran, so the epoch millis include the current seconds.
        calendar.set(yearInt, montyInt - 1, dayInt, hourInt, minuteInt);
        dataTimeEntity.setTime(calendar.getTimeInMillis());
        return dataTimeEntity;
    }

    /**
     * A value holder filled by getSelectTime: monty is 0-based as stored there, and time holds
     * epoch milliseconds computed with the default Calendar.
     */
    public static class DataTimeEntity {

        private int year, monty, day, hour, minute;
        private long time;

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonty() {
            return monty;
        }

        public void setMonty(int monty) {
            this.monty = monty;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

    }
}
