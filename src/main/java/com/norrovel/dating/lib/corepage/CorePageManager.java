package com.norrovel.dating.lib.corepage;

import com.norrovel.dating.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the app's pages by name, so that library code can open a page it does not depend on.
 */
public class CorePageManager {
    private static final CorePageManager instance = new CorePageManager();
    private final Map<String, Class<?>> pages = new HashMap<>();

    private CorePageManager() {
        pages.put("Splash", SplashActivity.class);
    }

    public static CorePageManager getInstance() {
        return instance;
    }

    public Class<?> getPageByName(String name) {
        return pages.get(name);
    }
}
