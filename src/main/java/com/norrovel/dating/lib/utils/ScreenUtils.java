/*
 * Hides the soft keyboard for a dialog using its window's token, and does nothing when the input
 * service or the window is missing.
 */
package com.norrovel.dating.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtils {

    public static void hideSoftKeyboardIfShow(Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && dialog.getWindow() != null) {
            imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
