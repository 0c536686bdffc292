package com.fentevel.jnwtv.adopt.controller.eventgame;

/**
 * Static helper holding the default onError for EventGameProxy.IListener. It does nothing.
 */
public abstract class EventGameProxy$IListener$$CC {
    public static void onError(EventGameProxy.IListener listener) {
    }
}
