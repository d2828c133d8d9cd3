/*
 * Singleton that builds a fresh MustacheBase from a string-array resource on every call, so
 * nothing is cached and each call parses the array again; it needs App.onCreate to have run first.
 */
package com.norrovel.dating.lib.mustache.manager;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.mustache.MustacheBase;

/**
 * The app's dictionaries, shipped as string-array resources.
 */
public class MustacheManager {
    private static final MustacheManager instance = new MustacheManager();

    public static MustacheManager getInstance() {
        return instance;
    }

    private MustacheBase get(int arrayId) {
        return new MustacheBase(App.getInstance().getResources().getStringArray(arrayId));
    }

    public MustacheBase getGender() {
        return get(R.array.mustache_gender);
    }

    /**
     * The genders that a user may look for.
     */
    public MustacheBase getMatchGender() {
        return get(R.array.mustache_match_gender);
    }

    public MustacheBase getMomentsFilterSortBy() {
        return get(R.array.mustache_moments_sort_by);
    }
}
