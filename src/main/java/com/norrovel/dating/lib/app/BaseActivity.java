/*
 * Base page that keeps itself in App's list of open pages from creation until destruction, so
 * App.removeActivities can finish every open page.
 */
package com.norrovel.dating.lib.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;

/**
 * A page: shows its @BindLayoutById layout, injects its views, then calls initUI().
 */
public abstract class BaseActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        App.getInstance().activities.add(this);
        // A subclass without the annotation leaves layout null, and the next line then throws
        // NullPointerException.
        BindLayoutById layout = getClass().getAnnotation(BindLayoutById.class);
        setContentView(getResources().getIdentifier(layout.layoutId(), "layout", getPackageName()));
        // Injection must follow setContentView so the decor view holds the inflated views, and
        // precede initUI so subclasses find their fields filled.
        MasonViewUtils.getInstance(this).inject(this, getWindow().getDecorView());
        initUI();
    }

    @Override
    protected void onDestroy() {
        App.getInstance().activities.remove(this);
        super.onDestroy();
    }

    protected abstract void initUI();
}
