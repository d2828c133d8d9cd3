/*
 * Launcher page whose layout and view binding come from BaseActivity; once shown, it may start a
 * background login and does nothing more itself.
 */
package com.norrovel.dating;

import android.text.TextUtils;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.User;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.service.StartServiceType;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;

/**
 * The launcher page. A saved user is logged in, unless another device took over the session.
 */
@BindLayoutById(layoutId = "activity_splash")
public class SplashActivity extends BaseActivity {

    @Override
    protected void initUI() {
        // getCurrentUser never returns null; with nothing saved, userName is null, which isEmpty
        // treats as empty, so no login starts.
        User user = App.getCurrentUser();
        if (!TextUtils.isEmpty(user.userName) && !user.conflict) {
            RestClient.login(StartServiceType.TYPE.START.toString());
        }
    }
}
