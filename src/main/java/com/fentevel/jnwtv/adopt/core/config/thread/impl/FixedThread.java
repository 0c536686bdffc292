package com.fentevel.jnwtv.adopt.core.config.thread.impl;

import com.fentevel.jnwtv.adopt.core.config.thread.IThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @desc 简单的线程池，根据自己的业务添加更多的线程池 这是一个自定义的线程池
 *          corePoolSize 核心池的大小,这个参数跟后面讲述的线程池的实现原理
 *          有非常大的关系。
 *          在创建了线程池后，默认情况下，线程池中并没有任何线程，
 *          而是等待有任务到来才创建线程去执行任务，除非调用了prestartAllCoreThreads()
 *          或者 prestartCoreThread()方法，
 *          从这2个方法的名字就可以看出，是预创建线程的意思，即在每上创建线程池后就开始创建一些线程，
 *          它们已经处于等待状态。
 *          maximumPoolSize 线程池最大线程数 表示在线程池中最多能创建多少个线程；
 *          keepAliveTime 表示线程没有任务执行时多长时间会终止。
 *          unit 参数表示时间单位，这里是 TimeUnit.MILLISECONDS(毫秒)
 *          workQueue 一个阻塞队列，
 *          用来存储等待执行的任务，这个参数的选择也很重要，会对线程池的运行过程产生重大影响，
 *          一般来说，这里的阻塞队列有以下几种选择：
 *          ArrayBlockingQueue 数组
 *          LinkedBlockingQueue 链表
 *          SynchronousQueue
 *          PriorityBlockingQueue具有优先级的队列
 *          ArrayBlockingQueue和PriorityBlockingQueue使用较少，一般使用
 *          LinkedBlockingQueue和SynchronousQueue,线程池的排队策略与BlockingQueue有关。
 */
public class FixedThread implements IThread {

	private static ExecutorService fixedThreadPool = new ThreadPoolExecutor(3, 3,
			0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());

	@Override
	public Future<?> start(Runnable runnable) {
		return fixedThreadPool.submit(runnable);
	}
}
