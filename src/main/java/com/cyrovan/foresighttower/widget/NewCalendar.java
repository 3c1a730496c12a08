/*
 * Keeps the shown month in a Calendar pinned to day 1 and rebuilds the day grid from it after
 * every change. setTitleList turns sign-in end times into yyyy-MM-dd keys, and show marks a day
 * when its key is present. onClick handles both the arrows and the day cells. An arrow moves the
 * month, redraws, then calls the matching listener; a day cell reports its number together with
 * the shown month.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovan.foresighttower.ui.main.my.bean.getSignBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Month calendar of the sign-in screen: ‹ title ›, the week days, the days of the month; days
 * with a sign-in are marked. Changing the month reports (month, year, first day of the month as
 * yyyy-MM-dd HH:mm:ss), a tapped day reports (day, month).
 */
public class NewCalendar extends LinearLayout implements View.OnClickListener {
    /**
     * Pinned to the first day, so DAY_OF_WEEK gives the weekday the month starts on and adding
     * months never clamps the day.
     */
    private final Calendar shown = Calendar.getInstance();
    private final TextView prev, title, next;
    private final LinearLayout days;
    /**
     * Keys are the first ten characters of the end times and are compared with the yyyy-MM-dd text
     * that show builds.
     */
    private final Set<String> signed = new HashSet<>();
    private onClickMyTextView dayListener;
    private lastMonth lastListener;
    private nextMonth nextListener;

    public interface onClickMyTextView {
        void myTextViewClick(String day, String month);
    }

    public interface lastMonth {
        void lastMonth(String day, String month, String title);
    }

    public interface nextMonth {
        void nextMonth(String day, String month, String title);
    }

    public NewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout head = row(this);
        prev = cell(head, "‹");
        title = cell(head, "");
        next = cell(head, "›");
        prev.setOnClickListener(this);
        next.setOnClickListener(this);
        LinearLayout week = row(this);
        // The header starts with Sunday, which matches first = DAY_OF_WEEK - 1, since
        // Calendar.SUNDAY is 1.
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) cell(week, w).setTextColor(Color.GRAY);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        // Draws the current month at once, with no marks until setTitleList is called.
        show();
    }

    public void setOnClickMyTextView(onClickMyTextView listener) {
        dayListener = listener;
    }

    public void setLastMonth(lastMonth listener) {
        lastListener = listener;
    }

    public void setNextMonth(nextMonth listener) {
        nextListener = listener;
    }

    /** marks the days of these sign-ins (the date part of their end time) */
    public void setTitleList(List<getSignBean.DataBean.SignInListBean> list) {
        // Replaces all the marks, so an empty list clears them; end times shorter than ten
        // characters are skipped.
        signed.clear();
        for (getSignBean.DataBean.SignInListBean bean : list) {
            String time = bean.getEndTime();
            if (time != null && time.length() >= 10) signed.add(time.substring(0, 10));
        }
        show();
    }

    private LinearLayout row(ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        parent.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        // Zero width with weight 1 gives each of the seven cells an equal share of the row.
        row.addView(t, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return t;
    }

    private void show() {
        title.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(shown.getTime()));
        days.removeAllViews();
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(shown.getTime());
        // first is the number of blank cells before day 1; a month starting on Sunday gives 0.
        int first = shown.get(Calendar.DAY_OF_WEEK) - 1, max = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: a 31-day month starting on a Wednesday has first 3, so rows start at 0, 7, 14,
        // 21 and 28, and five rows cover its 34 cells.
        for (int start = 0; start < first + max; start += 7) {
            LinearLayout row = row(days);
            for (int c = 0; c < 7; c++) {
                // Column c of the row beginning at start holds day start + c - first + 1. In the
                // example the first cell gives -2 and stays blank, and column 3 is day 1.
                int day = start + c - first + 1;
                boolean inMonth = day >= 1 && day <= max;
                TextView t = cell(row, inMonth ? String.valueOf(day) : "");
                if (!inMonth) continue;
                t.setTag(day);
                t.setOnClickListener(this);
                if (signed.contains(String.format(Locale.US, "%s-%02d", month, day))) {
                    GradientDrawable mark = new GradientDrawable();
                    mark.setShape(GradientDrawable.OVAL);
                    mark.setColor(0xFF6EB7C5);
                    t.setBackground(mark);
                    t.setTextColor(Color.WHITE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The month is taken before any move, so a day tap reports the month on screen. It is
        // 1-based, and the year is not reported.
        String m = String.valueOf(shown.get(Calendar.MONTH) + 1);
        if (v == prev || v == next) {
            shown.add(Calendar.MONTH, v == prev ? -1 : 1);
            show();
            m = String.valueOf(shown.get(Calendar.MONTH) + 1);
            String y = String.valueOf(shown.get(Calendar.YEAR));
            // The time part is literal text, so the result is always the shown month's first day
            // at 00:00:00.
            String date = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA).format(shown.getTime());
            if (v == prev && lastListener != null) lastListener.lastMonth(m, y, date);
            if (v == next && nextListener != null) nextListener.nextMonth(m, y, date);
        } else if (dayListener != null) {
            dayListener.myTextViewClick(String.valueOf(v.getTag()), m);
        }
    }
}
