/*
 * Value object for the moments filter whose string fields stay null until chosen; CacheUtils saves
 * and reloads it field by field, and equals compares all five fields.
 */
package com.norrovel.dating.lib.bean;

import android.text.TextUtils;

/**
 * The moments filter. gender is the sum of the chosen gender keys, or "-10000" for any gender.
 */
public class MomentsFilterBean extends BaseBean {
    public String gender;
    public String minAge;
    public String maxAge;
    public String photoOnly;
    public String sortBy;

    /**
     * True while nothing has been chosen, as for a filter that was never saved.
     */
    public boolean isDefault() {
        // isEmpty treats "" like null, so a filter of empty strings also counts as default.
        return TextUtils.isEmpty(gender) && TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)
                && TextUtils.isEmpty(photoOnly) && TextUtils.isEmpty(sortBy);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MomentsFilterBean)) {
            return false;
        }
        MomentsFilterBean other = (MomentsFilterBean) o;
        // TextUtils.equals matches two nulls, but "" and null do not match, unlike in isDefault.
        return TextUtils.equals(gender, other.gender) && TextUtils.equals(minAge, other.minAge)
                && TextUtils.equals(maxAge, other.maxAge) && TextUtils.equals(photoOnly, other.photoOnly)
                && TextUtils.equals(sortBy, other.sortBy);
    }
}
