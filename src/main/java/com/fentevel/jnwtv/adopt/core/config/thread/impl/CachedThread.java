package com.fentevel.jnwtv.adopt.core.config.thread.impl;

import com.fentevel.jnwtv.adopt.core.config.thread.IThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** 
 * @desc 简单的线程池，根据自己的业务添加更多的线程池
 *       这是一个CachedThread线程池
 *  Creates a thread pool that creates new threads as needed, but
 *     * will reuse previously constructed threads when they are
 *     * available.  These pools will typically improve the performance
 *     * of programs that execute many short-lived asynchronous tasks.
 *     * Calls to {@code execute} will reuse previously constructed
 *     * threads if available. If no existing thread is available, a new
 *     * thread will be created and added to the pool. Threads that have
 *     * not been used for sixty seconds are terminated and removed from
 *     * the cache. Thus, a pool that remains idle for long enough will
 *     * not consume any resources. Note that pools with similar
 *     * properties but different details (for example, timeout parameters)
 *     * may be created using {@link java.util.concurrent.ThreadPoolExecutor} constructors.
 */
public class CachedThread implements IThread {

	private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

	@Override
	public Future<?> start(Runnable runnable) {
		return cachedThreadPool.submit(runnable);
	}
}
