/*
 * Converts dp to whole pixels with the application context's density. Adding 0.5 before truncating
 * rounds: 3 dp at density 2.75 gives 8.25 + 0.5, so 8.
 */
package com.britenor.watchclient.util;

import com.britenor.watchclient.app.MyApplication;

public class DensityUtil {
    public static int dip2px(float dpValue) {
        float scale = MyApplication.context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
