/*
 * Process-wide singleton keeping two kinds of state: the moments filter, saved field by field in
 * the "moments_filter" preferences, and the IM login state, held only in memory and lost when the
 * process ends.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.MomentsFilterBean;

public class CacheUtils {
    private static final CacheUtils instance = new CacheUtils();
    /**
     * volatile makes a state set on one thread visible to readers on any other.
     */
    private volatile String imLoginState;

    public static CacheUtils getInstance() {
        return instance;
    }

    private SharedPreferences getFilterPreferences() {
        return App.getInstance().getSharedPreferences("moments_filter", Context.MODE_PRIVATE);
    }

    /**
     * The cached filter, or a new default one when none is cached.
     */
    public MomentsFilterBean getMomentsFilterBean() {
        SharedPreferences sp = getFilterPreferences();
        // Every call builds a new bean, so callers can edit it without changing the cache until
        // they pass it to cacheMomentsFilter.
        MomentsFilterBean bean = new MomentsFilterBean();
        bean.gender = sp.getString("gender", null);
        bean.minAge = sp.getString("minAge", null);
        bean.maxAge = sp.getString("maxAge", null);
        bean.photoOnly = sp.getString("photoOnly", null);
        bean.sortBy = sp.getString("sortBy", null);
        return bean;
    }

    public void cacheMomentsFilter(MomentsFilterBean bean) {
        // apply writes to disk in the background, but a read straight after already sees the new
        // values.
        getFilterPreferences().edit()
                .putString("gender", bean.gender)
                .putString("minAge", bean.minAge)
                .putString("maxAge", bean.maxAge)
                .putString("photoOnly", bean.photoOnly)
                .putString("sortBy", bean.sortBy)
                .apply();
    }

    /**
     * The IM login state, an IMType.IMLOGINTYPE name, or null before any.
     */
    public String getIMLoginState() {
        return imLoginState;
    }

    public void setIMLoginState(String state) {
        imLoginState = state;
    }
}
