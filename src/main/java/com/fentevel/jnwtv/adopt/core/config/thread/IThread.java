/*
 * Submits a Runnable to an executor and returns its Future.
 */
package com.fentevel.jnwtv.adopt.core.config.thread;

import java.util.concurrent.Future;

public interface IThread {

    Future<?> start(Runnable runnable);

}
