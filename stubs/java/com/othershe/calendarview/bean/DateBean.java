// Stand-in for DateBean of the othershe CalendarView library: the chosen day as {year, month, day}.
package com.othershe.calendarview.bean;

public class DateBean {
    private final int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    public int[] getSolar() {
        return solar;
    }
}
