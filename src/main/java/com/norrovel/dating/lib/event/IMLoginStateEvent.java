/*
 * Immutable carrier for one login state string, fixed at construction.
 */
package com.norrovel.dating.lib.event;

/**
 * Posted on EventBus whenever the IM login state changes; the state is an IMType.IMLOGINTYPE name.
 */
public class IMLoginStateEvent {
    public final String state;

    public IMLoginStateEvent(String state) {
        this.state = state;
    }
}
