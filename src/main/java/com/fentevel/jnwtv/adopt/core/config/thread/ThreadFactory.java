/*
 * Builds one IThread per Type once, in the static block, so every getThread call for a given type
 * returns that same executor instance.
 */
package com.fentevel.jnwtv.adopt.core.config.thread;

import com.fentevel.jnwtv.adopt.core.config.thread.impl.CachedThread;
import com.fentevel.jnwtv.adopt.core.config.thread.impl.FixedThread;
import com.fentevel.jnwtv.adopt.core.config.thread.impl.SingleThread;

import java.util.HashMap;
import java.util.Map;

public class ThreadFactory {

    /**
     * Keyed by Type.name() strings and filled only by the static block below.
     */
    private static Map<String, IThread> sMap = new HashMap<>();

    static {
        sMap.put(Type.SINGLE.name(), new SingleThread());
        sMap.put(Type.CACHED.name(), new CachedThread());
        sMap.put(Type.FIXED.name(), new FixedThread());
    }

    public enum Type {
        SINGLE,
        CACHED,
        FIXED
    }

    public static IThread getThread(Type type) {
        // A null type makes this switch throw NullPointerException.
        switch (type) {
            case CACHED:
                return sMap.get(Type.CACHED.name());
            case SINGLE:
                return sMap.get(Type.SINGLE.name());
            case FIXED:
                return sMap.get(Type.FIXED.name());
        }

        return null;
    }


}
