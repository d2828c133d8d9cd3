/*
 * Holds the IM login states, whose names travel as strings in events and in CacheUtils.
 */
package com.norrovel.dating.lib.constant.im;

public class IMType {

    public enum IMLOGINTYPE {
        CONNECTION, FAIL, SUCCESS
    }
}
