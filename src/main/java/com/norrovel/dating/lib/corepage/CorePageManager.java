/*
 * Singleton whose lookup maps only the exact name "Splash" to SplashActivity; any other name, null
 * included, yields null.
 */
package com.norrovel.dating.lib.corepage;

import com.norrovel.dating.SplashActivity;

/**
 * Finds the app's pages by name, so that library code can open a page it does not depend on.
 */
public class CorePageManager {
    private static final CorePageManager instance = new CorePageManager();

    public static CorePageManager getInstance() {
        return instance;
    }

    public Class<?> getPageByName(String name) {
        return "Splash".equals(name) ? SplashActivity.class : null;
    }
}
