package com.britenor.watchclient.util;

import android.content.Context;
import android.widget.TextView;

import com.britenor.watchclient.bean.MultipleBean;
import com.britenor.watchclient.widgets.MyMultipleListViewDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Repeat days of alarms and class-mute periods: seven characters from Monday to Sunday, "1" for a
 * day on (1111100 = Monday to Friday).
 */
public class WeekUtil {
    private static final List<String> DAYS = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");

    /** The days on, e.g. "周一 周三", or "不重复". */
    public static String toText(String repeat) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < DAYS.size(); i++) {
            if (repeat != null && repeat.length() > i && repeat.charAt(i) == '1') {
                text.append(text.length() > 0 ? " " : "").append(DAYS.get(i));
            }
        }
        return text.length() > 0 ? text.toString() : "不重复";
    }

    /**
     * Lets the user check the days of the repeat string held as the tag of tv; on confirm the tag
     * and the text of tv take the new days.
     */
    public static void pickDays(Context context, final TextView tv) {
        String repeat = (String) tv.getTag();
        List<MultipleBean> days = new ArrayList<>();
        for (int i = 0; i < DAYS.size(); i++) {
            days.add(new MultipleBean(DAYS.get(i), repeat != null && repeat.length() > i && repeat.charAt(i) == '1'));
        }
        final MyMultipleListViewDialog dialog = new MyMultipleListViewDialog(context, days);
        dialog.setOnSubmitListener(new MyMultipleListViewDialog.OnSubmitListener() {
            @Override
            public void confirmCLick(List<MultipleBean> list) {
                char[] on = "0000000".toCharArray();
                for (MultipleBean bean : list) {
                    on[DAYS.indexOf(bean.getName())] = '1';
                }
                tv.setTag(new String(on));
                tv.setText(toText(new String(on)));
                dialog.dismiss();
            }

            @Override
            public void cancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setTopTitle("重复");
    }
}
