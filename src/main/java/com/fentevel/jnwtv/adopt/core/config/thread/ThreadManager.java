package com.fentevel.jnwtv.adopt.core.config.thread;

import java.util.concurrent.Future;

public class ThreadManager {

    /**
     * One shared manager; the executor it uses is held in the static field below.
     */
    private static ThreadManager sManager = new ThreadManager();
    /**
     * This field is shared across all callers. Each get...ThreadPool() call overwrites it, so
     * run() uses whichever pool was selected last, including by another thread.
     */
    private static IThread sIThread;

    /**
     * Getter and run() should be chained in a single expression, such as
     * getCachedThreadPool().run(r), to keep the selection and the run together.
     */
    public static ThreadManager getCachedThreadPool() {
        sIThread = ThreadFactory.getThread(ThreadFactory.Type.CACHED);
        return sManager;
    }

    public static ThreadManager getSingleThreadPool() {
        sIThread = ThreadFactory.getThread(ThreadFactory.Type.SINGLE);
        return sManager;
    }

    public static ThreadManager getFixedThreadPool() {
        sIThread = ThreadFactory.getThread(ThreadFactory.Type.FIXED);
        return sManager;
    }

    /**
     * Throws NullPointerException if no get...ThreadPool() method has been called yet, because the
     * executor field is still unset.
     */
    public Future run(Runnable runnable) {
        return sIThread.start(runnable);
    }

}
