// Stand-in for the othershe CalendarView library's month-changed listener; gets {year, month}.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
