/*
 * Holds one user's privacy switches as a mutable bean on top of BaseBean, with a plain getter and
 * setter per field and no logic linking them, some switches stored as int and others as String.
 */
package com.norrovel.dating.basic.model;

import com.norrovel.dating.lib.bean.BaseBean;

/**
 * Setters store the value as given, with no range check, so callers decide which values count as
 * on or off; the class itself only seeds 0 or "0".
 */
public class PrivaceBean extends BaseBean {
    private int hidden_from_all = 0;//是否不在陌生人发现中显示
    private int only_same_country_can_see = 0;//只有同一国家的人可以查看
    private int anonymous =0;//匿名
    private int hidden_online = 0;//隐藏我的在线状态
    /**
     * Unlike the int flags above, this and the other String flags must be compared with equals
     * rather than ==, and their setters accept null.
     */
    private String is_hide_living_with = "0";//是否隐藏同住信息
    /**
     * There is no initializer, but as an int it still starts at 0, matching the other int flags.
     */
    private int hidden_account_from_guest;//访客使用不可见模式
    private String only_favorite_cansee = "0";//只有我收藏的人可以查看我的资料和特征
    private String only_favorite_cansee_photo = "0";//只有我收藏的人才能查看我的照片
    private String disable_auto_login_status = "0";//禁用自动登录状态
    /**
     * There is no initializer, so this String flag starts as null rather than "0"; code reading it
     * must handle null before calling equals on it.
     */
    private String hide_from_same_city;//同城的人不可见

    public int getHidden_from_all() {
        return hidden_from_all;
    }

    public void setHidden_from_all(int hidden_from_all) {
        this.hidden_from_all = hidden_from_all;
    }

    public int getOnly_same_country_can_see() {
        return only_same_country_can_see;
    }

    public void setOnly_same_country_can_see(int only_same_country_can_see) {
        this.only_same_country_can_see = only_same_country_can_see;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getHidden_online() {
        return hidden_online;
    }

    public void setHidden_online(int hidden_online) {
        this.hidden_online = hidden_online;
    }

    public String getIs_hide_living_with() {
        return is_hide_living_with;
    }

    public void setIs_hide_living_with(String is_hide_living_with) {
        this.is_hide_living_with = is_hide_living_with;
    }

    public String getOnly_favorite_cansee() {
        return only_favorite_cansee;
    }

    public void setOnly_favorite_cansee(String only_favorite_cansee) {
        this.only_favorite_cansee = only_favorite_cansee;
    }

    public String getOnly_favorite_cansee_photo() {
        return only_favorite_cansee_photo;
    }

    public void setOnly_favorite_cansee_photo(String only_favorite_cansee_photo) {
        this.only_favorite_cansee_photo = only_favorite_cansee_photo;
    }

    public String getDisable_auto_login_status() {
        return disable_auto_login_status;
    }

    public void setDisable_auto_login_status(String disable_auto_login_status) {
        this.disable_auto_login_status = disable_auto_login_status;
    }

    public int getHidden_account_from_guest() {
        return hidden_account_from_guest;
    }

    public void setHidden_account_from_guest(int hidden_account_from_guest) {
        this.hidden_account_from_guest = hidden_account_from_guest;
    }

    /**
     * This returns null until the setter is called, unlike the other String getters, which start
     * at "0".
     */
    public String getHide_from_same_city() {
        return hide_from_same_city;
    }

    public void setHide_from_same_city(String hide_from_same_city) {
        this.hide_from_same_city = hide_from_same_city;
    }
}
