/*
 * Custom view whose only state is isSwitchOn: a click flips it through performClick, while
 * updateSwitchState sets it silently. onDraw paints a pill-shaped track in the on or off colour,
 * with a white knob at the matching end.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.utils.ViewUtils;

/**
 * An on/off switch: a tap flips it and tells its OnSwitchExtendListener.
 */
public class BeautifulSlipButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isSwitchOn;
    private OnSwitchExtendListener listener;

    public interface OnSwitchExtendListener {
        void onSwitchExtend(boolean isSwitchOn);
    }

    public BeautifulSlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap reaches performClick through the framework.
        setClickable(true);
    }

    public void setOnSwitchExtendListener(OnSwitchExtendListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given state without telling the listener.
     */
    public void updateSwitchState(boolean isSwitchOn) {
        this.isSwitchOn = isSwitchOn;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener receives the new value.
        updateSwitchState(!isSwitchOn);
        if (listener != null) {
            listener.onSwitchExtend(isSwitchOn);
        }
        // super still runs, so any OnClickListener and accessibility events fire after the switch
        // listener.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(ViewUtils.getColor(isSwitchOn ? R.color.theme_tool_bar_bg : R.color.list_divider_default_color));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(ViewUtils.getColor(R.color.white));
        // The knob is inset 4 px: height 60 gives radius 30 and a knob of radius 26, centred at x
        // 30 when off and at width - 30 when on.
        canvas.drawCircle(isSwitchOn ? getWidth() - radius : radius, radius, radius - 4, paint);
    }
}
