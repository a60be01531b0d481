// Stand-in for CalendarView of the othershe CalendarView library, written from this app's calls: a plain
// month view (dates "y.M.d") with previous/next month buttons, a week of day cells per row, single
// choice, and year paging; months stay within the start/end dates.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

/**
 * Only solar day numbers are drawn in a plain grid here, while the library's CalendarView is a
 * swiping month pager that can also show lunar dates and festivals.
 */
public class CalendarView extends LinearLayout {
    private int[] start = {1970, 1, 1};
    private int[] end = {2100, 12, 31};
    private int year, month;
    private int[] chosen;
    private final LinearLayout days;
    private OnSingleChooseListener singleChooseListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(pageButton("‹", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(pageButton("›", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        LinearLayout week = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            week.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
    }

    public CalendarView setStartEndDate(String startDate, String endDate) {
        start = parse(startDate);
        end = parse(endDate);
        return this;
    }

    /** "y.M": the month shown first. */
    public CalendarView setInitDate(String date) {
        int[] d = parse(date);
        year = d[0];
        month = d[1];
        return this;
    }

    public CalendarView setSingleDate(String date) {
        chosen = parse(date);
        return this;
    }

    public void init() {
        showMonth();
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void lastYear() {
        page(-12);
    }

    public void nextYear() {
        page(12);
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] d = new int[parts.length];
        for (int i = 0; i < parts.length; i++) d[i] = Integer.parseInt(parts[i]);
        return d;
    }

    private Button pageButton(String text, final int months) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page(months);
            }
        });
        return button;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        return cell;
    }

    private void page(int months) {
        int index = year * 12 + month - 1 + months;
        index = Math.max(start[0] * 12 + start[1] - 1, Math.min(end[0] * 12 + end[1] - 1, index));
        if (index == year * 12 + month - 1) return;
        year = index / 12;
        month = index % 12 + 1;
        showMonth();
        if (pagerChangeListener != null) pagerChangeListener.onPagerChanged(new int[]{year, month});
    }

    private void showMonth() {
        days.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = (blanks + count + 6) / 7 * 7;
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                days.addView(row);
            }
            final int day = i - blanks + 1;
            TextView cell = cell(day >= 1 && day <= count ? String.valueOf(day) : "");
            if (day >= 1 && day <= count) {
                if (chosen != null && chosen.length > 2 && chosen[0] == year && chosen[1] == month && chosen[2] == day) {
                    cell.setBackgroundColor(Color.LTGRAY);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen = new int[]{year, month, day};
                        if (singleChooseListener != null) singleChooseListener.onSingleChoose(v, new DateBean(chosen));
                        showMonth();
                    }
                });
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
