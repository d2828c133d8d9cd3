/*
 * Plain mutable bean that App loads from and saves to preferences field by field; RestClient fills
 * its IM fields after a login.
 */
package com.norrovel.dating.lib.bean;

/**
 * The logged-in user: REST credentials, the IM credentials the server gave, and whether another
 * device took over the IM session.
 */
public class User extends BaseBean {
    public String userName;
    public String password;
    public String imUser;
    public String imPassword;
    public boolean conflict;

    public void setConflict(boolean conflict) {
        this.conflict = conflict;
    }
}
