/*
 * Drives FilterActivity through Robolectric and checks what Save caches and returns. An unchanged
 * filter must give RESULT_CANCELED and cache nothing. Picking two gender tags, photo-only, a
 * dragged age bar and a sort row must give RESULT_OK and the saved values. A reopened activity
 * must show those tags checked and cancel again when saved unchanged, and the any-gender choice
 * must clear the tags.
 */
package com.norrovel.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovel.dating.lib.bean.MomentsFilterBean;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.widget.FlowLayout;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.activity.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /**
     * Each call builds a fresh activity through setup, so it reads whatever filter the cache holds
     * at that moment.
     */
    private static FilterActivity open() {
        return Robolectric.buildActivity(FilterActivity.class).setup().get();
    }

    /**
     * Returns the tvOption text of the gender tag at index; the tests click its parent, the tag
     * view that holds it.
     */
    private static TextView tag(Activity activity, int index) {
        return (TextView) ((FlowLayout) activity.findViewById(R.id.flGender)).getChildAt(index).findViewById(R.id.tvOption);
    }

    @Test
    public void savesOnlyAChangedFilter() {
        FilterActivity untouched = open();
        untouched.findViewById(R.id.tvSave).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).getResultCode());
        assertNull(CacheUtils.getInstance().getMomentsFilterBean().gender);

        FilterActivity filter = open();
        ((View) tag(filter, 0).getParent()).performClick();
        ((View) tag(filter, 2).getParent()).performClick();
        filter.findViewById(R.id.bsbPhotoOnly).performClick();
        View bar = filter.findViewById(R.id.mRangeBar);
        // The arguments are down time, event time, action, x, y and meta state. A press at the
        // bar's left edge and a release at half its width, with no move events, is expected to
        // give a minimum age of 49 and leave the maximum at 80.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 10, 0));
        ListView sortBy = filter.findViewById(R.id.lvSortBy);
        // getView with no convertView makes a row that is not in the list, but its click listener
        // still runs.
        sortBy.getAdapter().getView(2, null, sortBy).performClick();
        filter.findViewById(R.id.tvSave).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        MomentsFilterBean saved = CacheUtils.getInstance().getMomentsFilterBean();
        assertEquals("5", saved.gender);
        assertEquals("49", saved.minAge);
        assertEquals("80", saved.maxAge);
        assertEquals("1", saved.photoOnly);
        assertEquals("2", saved.sortBy);

        FilterActivity again = open();
        // Checked tags differ from unchecked ones only by text colour: white against
        // theme_primary_text_color.
        int checked = ViewUtils.getColor(R.color.white);
        assertEquals(checked, tag(again, 0).getCurrentTextColor());
        assertEquals(checked, tag(again, 2).getCurrentTextColor());
        assertEquals(ViewUtils.getColor(R.color.theme_primary_text_color), tag(again, 1).getCurrentTextColor());
        again.findViewById(R.id.tvSave).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());

        FilterActivity anyGender = open();
        anyGender.findViewById(R.id.tvAnyGender).performClick();
        assertEquals(ViewUtils.getColor(R.color.theme_primary_text_color), tag(anyGender, 0).getCurrentTextColor());
        assertEquals(checked, ((TextView) anyGender.findViewById(R.id.tvAnyGender)).getCurrentTextColor());
    }
}
