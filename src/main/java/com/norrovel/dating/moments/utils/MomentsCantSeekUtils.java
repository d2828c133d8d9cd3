/*
 * Rewrites the gender field of a moments filter in place from the match-gender options in
 * MustacheManager.
 */
package com.norrovel.dating.moments.utils;

import android.text.TextUtils;

import com.norrovel.dating.lib.bean.MomentsFilterBean;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;

public class MomentsCantSeekUtils {

    /**
     * Keeps in the filter's gender only the keys that the match-gender options offer; a total with
     * none of them becomes "-10000", any gender.
     */
    public static void setSeekFilter(MomentsFilterBean bean) {
        if (TextUtils.isEmpty(bean.gender) || bean.gender.equals("-10000")) {
            return;
        }
        String keys = MustacheManager.getInstance().getMatchGender().getKeysByTotal(bean.gender, 1);
        int total = 0;
        // Keys come as a comma list: for keys "1,4" the total is 5, and an empty result gives 0. A
        // key that is not an integer makes parseInt throw.
        for (String key : TextUtils.isEmpty(keys) ? new String[0] : keys.split(",")) {
            total += Integer.parseInt(key);
        }
        bean.gender = total == 0 ? "-10000" : "" + total;
    }
}
