/*
 * Holds the login reasons, sent by their enum names in the login request's type field.
 */
package com.norrovel.dating.lib.service;

public class StartServiceType {

    /**
     * Why a REST login is made: START when the app starts, RESTART when IM must log in again.
     */
    public enum TYPE {
        START, RESTART
    }
}
