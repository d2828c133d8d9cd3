/*
 * ViewGroup that measures every child, then runs one row-placement pass twice: once in onMeasure
 * to total the height and once in onLayout to position the children. Both passes wrap the same way
 * only while the width onLayout receives matches the measured width.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows that wrap at its width.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = layoutRows(maxWidth, false);
        // Width always takes the full spec size, even under AT_MOST; only the height is resolved
        // against its spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Places the children in rows no wider than maxWidth, laying them out when layout is true, and
     * returns the rows' total height.
     */
    private int layoutRows(int maxWidth, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A child wraps only when something already sits in its row, so a child wider than the
            // row sits alone on its own row.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // With width 300 and children 120, 120 and 120 wide and 40, 40 and 50 tall, the third
        // wraps, giving 40 + 50 = 90.
        return y + rowHeight;
    }

    /**
     * A child added with null layout params gets the default ones.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p != null ? p : generateDefaultLayoutParams();
    }
}
