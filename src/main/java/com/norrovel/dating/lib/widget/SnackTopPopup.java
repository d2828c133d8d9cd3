/*
 * Builds a full-width text bar in theme colours and schedules its own dismissal when it is
 * constructed, so the caller only has to show it.
 */
package com.norrovel.dating.lib.widget;

import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.utils.ViewUtils;

/**
 * A message bar shown under an anchor view with showAsDropDown; it goes away by itself.
 */
public class SnackTopPopup extends PopupWindow {
    /**
     * In milliseconds, counted from the constructor rather than from showing, so any delay before
     * showing shortens the time the bar stays up.
     */
    private static final long SHOW_TIME = 2000;

    public SnackTopPopup(BaseActivity activity, String text) {
        super(activity);
        TextView textView = new TextView(activity);
        textView.setText(text);
        // setPadding takes raw pixels, not dp.
        textView.setPadding(32, 24, 32, 24);
        textView.setTextColor(ViewUtils.getColor(R.color.white));
        textView.setBackgroundColor(ViewUtils.getColor(R.color.theme_tool_bar_bg));
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_TIME);
    }
}
