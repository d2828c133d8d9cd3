/*
 * Application subclass that holds process-wide state in static fields: itself, a main-thread
 * Handler, the cached current user, and the list of open pages. onCreate must run before any
 * static getter, because getCurrentUser and saveUser reach preferences through the stored
 * instance. The user is loaded once from the "user" preferences and then shared by reference, so
 * edits made to it are what saveUser writes.
 */
package com.norrovel.dating.lib.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;

import com.norrovel.dating.lib.bean.User;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    private static App instance;
    private static Handler handler;
    private static User user;
    /**
     * The open pages, kept by BaseActivity.
     */
    final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created in onCreate, which runs on the main thread, so runnables posted here, such as
        // RestClient's callbacks, run on that thread.
        handler = new Handler();
        user = null;
    }

    public static App getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public void removeActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * The saved user; an empty one when nobody is saved.
     */
    public static User getCurrentUser() {
        // Only the first call reads preferences; later calls return the same object even if the
        // preferences change in between.
        if (user == null) {
            SharedPreferences sp = instance.getSharedPreferences("user", MODE_PRIVATE);
            user = new User();
            user.userName = sp.getString("userName", null);
            user.password = sp.getString("password", null);
            user.imUser = sp.getString("imUser", null);
            user.imPassword = sp.getString("imPassword", null);
            user.conflict = sp.getBoolean("conflict", false);
        }
        return user;
    }

    public static void saveUser() {
        User u = getCurrentUser();
        instance.getSharedPreferences("user", MODE_PRIVATE).edit()
                .putString("userName", u.userName)
                .putString("password", u.password)
                .putString("imUser", u.imUser)
                .putString("imPassword", u.imPassword)
                .putBoolean("conflict", u.conflict)
                .apply();
    }
}
