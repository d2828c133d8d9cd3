/*
 * Robolectric checks of start-up and parcelling. The launcher intent must point at SplashActivity,
 * which stays open with no saved user and shows the app name as the first view of its content. A
 * PrivaceBean put in an Intent must come back with the fields that were set and "0" for one that
 * was not.
 */
package com.norrovel.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrovel.dating.basic.model.PrivaceBean;
import com.norrovel.dating.lib.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherPageShowsWithNoSavedUser() {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(splash.isFinishing());
        // Assumes the first child of the content frame is a TextView; any other first view fails
        // the cast.
        TextView shown = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), shown.getText().toString());
    }

    @Test
    public void privacyBeanComesBackWholeThroughAnIntent() {
        PrivaceBean bean = new PrivaceBean();
        bean.setHidden_online(1);
        bean.setOnly_favorite_cansee("1");
        bean.setHide_from_same_city("1");
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("privacy", bean).writeToParcel(parcel, 0);
        // Rewinds the parcel, since reading would otherwise start after the written data. Reading
        // through Intent.CREATOR builds a new Intent, so the bean is deserialised rather than
        // handed back as the same object.
        parcel.setDataPosition(0);
        PrivaceBean back = (PrivaceBean) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("privacy");
        assertEquals(1, back.getHidden_online());
        assertEquals("1", back.getOnly_favorite_cansee());
        assertEquals("1", back.getHide_from_same_city());
        assertEquals("0", back.getDisable_auto_login_status());
    }
}
