/*
 * Static helpers that read resources through the App instance, so they work without a caller's
 * context once App.onCreate has run, plus one click guard shared by the whole app.
 */
package com.norrovel.dating.lib.utils;

import android.os.SystemClock;
import android.view.View;

import com.norrovel.dating.lib.app.App;

public class ViewUtils {
    private static final long FAST_CLICK_TIME = 500;
    /**
     * Shared by all views, so a click anywhere within 500 ms of a click elsewhere counts as fast.
     */
    private static long lastClickTime;

    public static int getColor(int resId) {
        return App.getInstance().getResources().getColor(resId);
    }

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }

    public static int getInteger(int resId) {
        return App.getInstance().getResources().getInteger(resId);
    }

    public static boolean getBoolean(int resId) {
        return App.getInstance().getResources().getBoolean(resId);
    }

    /**
     * True when this click comes within FAST_CLICK_TIME of the last one.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        long sinceLast = time - lastClickTime;
        // The time is stored even for fast clicks, so steady taps every 400 ms all stay fast.
        lastClickTime = time;
        return sinceLast >= 0 && sinceLast < FAST_CLICK_TIME;
    }

    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }
}
