package com.fentevel.jnwtv.adopt.core.config.thread.impl;

import com.fentevel.jnwtv.adopt.core.config.thread.IThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * @desc 简单的线程池，根据自己的业务添加更多的线程池
 *       这是一个SingleThreadExecutor线程池
 * Creates an Executor that uses a single worker thread operating
 *     * off an unbounded queue. (Note however that if this single
 *     * thread terminates due to a failure during execution prior to
 *     * shutdown, a new one will take its place if needed to execute
 *     * subsequent tasks.)  Tasks are guaranteed to execute
 *     * sequentially, and no more than one task will be active at any
 *     * given time. Unlike the otherwise equivalent
 *     * {@code newFixedThreadPool(1)} the returned executor is
 *     * guaranteed not to be reconfigurable to use additional threads
 */
public class SingleThread implements IThread {

	public static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

	@Override
	public Future<?> start(Runnable runnable) {
		return singleThreadExecutor.submit(runnable);
	}
}
