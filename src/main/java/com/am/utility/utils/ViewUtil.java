/*
 * Converts dp to the nearest whole pixel count; at density 1.5, 10 dp gives 15 plus 0.5, which
 * truncates to 15.
 */
package com.am.utility.utils;

import android.content.Context;

public class ViewUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
