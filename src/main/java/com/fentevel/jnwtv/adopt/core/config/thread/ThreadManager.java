package com.fentevel.jnwtv.adopt.core.config.thread;

import java.util.concurrent.Future;

public class ThreadManager {

    /**
     * One shared manager; the executor it uses is held per thread in the static field below.
     */
    private static ThreadManager sManager = new ThreadManager();
    /**
     * Each get...ThreadPool() call sets the pool for the calling thread only, so run() uses the
     * pool that this thread selected last, whatever other threads select meanwhile.
     */
    private static ThreadLocal<IThread> sIThread = new ThreadLocal<>();

    /**
     * Getter and run() should be chained in a single expression, such as
     * getCachedThreadPool().run(r), to keep the selection and the run together.
     */
    public static ThreadManager getCachedThreadPool() {
        sIThread.set(ThreadFactory.getThread(ThreadFactory.Type.CACHED));
        return sManager;
    }

    public static ThreadManager getSingleThreadPool() {
        sIThread.set(ThreadFactory.getThread(ThreadFactory.Type.SINGLE));
        return sManager;
    }

    public static ThreadManager getFixedThreadPool() {
        sIThread.set(ThreadFactory.getThread(ThreadFactory.Type.FIXED));
        return sManager;
    }

    /**
     * Throws NullPointerException if no get...ThreadPool() method has been called yet on this
     * thread, because its executor is still unset.
     */
    public Future run(Runnable runnable) {
        return sIThread.get().start(runnable);
    }

}
