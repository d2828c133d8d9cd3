/*
 * Custom view that keeps the two pins as tick indexes from 0 to tickCount - 1; a pin's value is
 * tickStart plus its index, and tickX maps an index to an x inset by pinRadius at both ends.
 * ACTION_DOWN picks the nearer pin, and each event moves that pin, clamped at the other; only a
 * real change redraws and calls the listener. setRangePinsByValue never calls the listener.
 */
package com.norrovel.dating.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.utils.ViewUtils;

/**
 * Two pins on a scale of whole-number ticks from tickStart to tickEnd; dragging a pin moves it to
 * the nearest tick, never past the other pin.
 */
public class RangeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int tickStart;
    private final int tickCount;
    private final float pinRadius;
    private int leftIndex;
    private int rightIndex;
    private boolean isDraggingLeft;
    private boolean drawTicks = true;
    private OnRangeBarChangeListener listener;

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
        tickStart = a.getInt(R.styleable.RangeBar_tickStart, 0);
        // tickEnd is inclusive: start 18 and end 60 give 43 ticks, indexes 0 to 42.
        tickCount = a.getInt(R.styleable.RangeBar_tickEnd, 100) - tickStart + 1;
        a.recycle();
        rightIndex = tickCount - 1;
        // 12 dp in pixels; it is both the pin radius and the margin that keeps the pins inside the
        // view.
        pinRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setDrawTicks(boolean drawTicks) {
        this.drawTicks = drawTicks;
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        leftIndex = toIndex(leftPinValue - tickStart);
        // Values are rounded and clamped to the scale, and the right pin is raised to at least the
        // left: (40, 30) with start 18 puts both at index 22.
        rightIndex = Math.max(leftIndex, toIndex(rightPinValue - tickStart));
        invalidate();
    }

    private int toIndex(float position) {
        return Math.max(0, Math.min(tickCount - 1, Math.round(position)));
    }

    private float tickX(int index) {
        // With width 400, radius 12 and 43 ticks, index 21 sits at 12 + 21 * 376 / 42 = 200.
        return pinRadius + index * (getWidth() - 2 * pinRadius) / (tickCount - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The inverse of tickX, rounded to the nearest tick and clamped, so touches past either
        // end land on the end ticks.
        int index = toIndex((event.getX() - pinRadius) * (tickCount - 1) / (getWidth() - 2 * pinRadius));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Ties go to the right pin, so when both pins share a tick a press picks the right
            // one, which can then only move right.
            isDraggingLeft = Math.abs(event.getX() - tickX(leftIndex)) < Math.abs(event.getX() - tickX(rightIndex));
        }
        int left = isDraggingLeft ? Math.min(index, rightIndex) : leftIndex;
        int right = isDraggingLeft ? rightIndex : Math.max(index, leftIndex);
        // Events within one tick change nothing, so the listener fires once per tick crossed, not
        // once per event.
        if (left != leftIndex || right != rightIndex) {
            leftIndex = left;
            rightIndex = right;
            invalidate();
            if (listener != null) {
                listener.onRangeChangeListener(this, leftIndex, rightIndex,
                        String.valueOf(tickStart + leftIndex), String.valueOf(tickStart + rightIndex));
            }
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the later move events coming
        // to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(ViewUtils.getColor(R.color.list_divider_default_color));
        canvas.drawRect(tickX(0), y - 2, tickX(tickCount - 1), y + 2, paint);
        for (int i = 0; drawTicks && i < tickCount; i++) {
            canvas.drawRect(tickX(i) - 1, y - 8, tickX(i) + 1, y + 8, paint);
        }
        paint.setColor(ViewUtils.getColor(R.color.theme_tool_bar_bg));
        canvas.drawRect(tickX(leftIndex), y - 2, tickX(rightIndex), y + 2, paint);
        canvas.drawCircle(tickX(leftIndex), y, pinRadius, paint);
        canvas.drawCircle(tickX(rightIndex), y, pinRadius, paint);
    }
}
