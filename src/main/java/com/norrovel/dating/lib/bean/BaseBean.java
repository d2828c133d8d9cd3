package com.norrovel.dating.lib.bean;

import java.io.Serializable;

/**
 * Base of the app's beans: serializable, so a bean can travel in an Intent or a Bundle.
 */
public class BaseBean implements Serializable {
}
