/*
 * Dialog around a month calendar that opens at a given or the current date and reports a tapped
 * day as a "year-month-day" string. show() inflates the layout, resolves the start date,
 * initialises the calendar and wires the day, month-swipe and year-step handlers. A header text
 * tracks the shown year and month. The start date must be set before show(), setTopTitle only
 * works after it, and choosing a day does not dismiss the dialog.
 */
package com.britenor.watchclient.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.britenor.watchclient.R;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.weiget.CalendarView;

import java.util.Calendar;

/**
 * 日期选择
 */
public class MyDatePickDialog extends Dialog {

    /**
     * Set only by the (Context, String) constructor, and show() inflates with it.
     */
    private Context context;
    private TextView tv_title, tv_selectDate, tv_lastYear, tv_nextYear;
    private OnSubmitListener listener;
    private CalendarView calendarView;
    private Calendar rightNow = Calendar.getInstance();
    private Handler handler;
    /**
     * Expected as three dash-separated integers with the year first; null or empty means today.
     */
    private String dateFromData;
    private Integer year, month, day;


    public MyDatePickDialog(Context context, int theme) {
        super(context, theme);
    }


    public MyDatePickDialog(Context context, String dateFromData) {
        super(context);
        this.context = context;
        this.dateFromData = dateFromData;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MyDatePickDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(context, R.layout.dialog_datepick, null);
        dialogWindow.setContentView(view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_selectDate = view.findViewById(R.id.tv_selectDate);
        tv_lastYear = view.findViewById(R.id.tv_lastYear);
        tv_nextYear = view.findViewById(R.id.tv_nextYear);
        calendarView = view.findViewById(R.id.calendarView);
        // Parsing splits on "-". A part that is not an integer throws NumberFormatException, and
        // fewer than three parts throw ArrayIndexOutOfBoundsException. Leading zeros are accepted,
        // so "05" becomes 5.
        if (dateFromData == null || "".equals(dateFromData)) {//没有传入当前日期
            Calendar rightNow = Calendar.getInstance();
            year = rightNow.get(Calendar.YEAR);
            // Calendar months are zero-based, so one is added to match the one-based month used by
            // the parsed input and the calendar strings.
            month = rightNow.get(Calendar.MONTH) + 1;
            day = rightNow.get(Calendar.DAY_OF_MONTH);
        } else {
            year = Integer.parseInt(dateFromData.split("-")[0]);
            month = Integer.parseInt(dateFromData.split("-")[1]);
            day = Integer.parseInt(dateFromData.split("-")[2]);
        }
        // The calendar takes dot-separated strings: fixed range bounds, the month to show first as
        // year.month, and the preselected day as year.month.day.
        calendarView
                .setStartEndDate("1970.1.1", "2100.12.31")
                .setInitDate(year + "." + month)
                .setSingleDate(year + "." + month + "." + day)
                .init();
        // Header is unpadded, so month 3 shows as "-3" after the year.
        tv_selectDate.setText(year + "-" + month);
        //日期点击事件
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener()
        {
            @Override
            public void onSingleChoose(View view, DateBean date)
            {
                // The Handler binds to the looper of the thread delivering the choice and runs the
                // report 200 ms later.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a listener the header is not updated either. The result uses
                        // getSolar() entries 0, 1 and 2 as year, month and day, with no zero
                        // padding.
                        if (listener != null) {
                            tv_selectDate.setText(date.getSolar()[0] + "-" + date.getSolar()[1]);
                            listener.confirmCLick(date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]);
                            handler.removeCallbacks(this);
                        }
                    }
                }, 200);

            }
        });


        //月份滑动事件
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Keeps the header in step with swiped months, using date[0] as the year and
                // date[1] as the month.
                tv_selectDate.setText(date[0] + "-" + date[1]);
            }
        });

        //上一年
        tv_lastYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.lastYear();
            }
        });
        //下一年
        tv_nextYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.nextYear();
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void setTopTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Takes effect only at the next show(), which reads it; the format is the same as the
     * constructor's date.
     */
    public void setCurrentDate(String currentDate) {
        this.dateFromData = currentDate;
    }

    public interface OnSubmitListener {
        /**
         * 点击确定
         */
        void confirmCLick(String date);
    }
}
