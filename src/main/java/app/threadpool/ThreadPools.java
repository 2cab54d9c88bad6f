/*
 * Builds thread pools whose workers are non-daemon, normal-priority threads named from a prefix
 * plus a counter. newFixedPool passes an unbounded queue to newPool, while newCachedPool keeps no
 * core threads.
 */
package app.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
	public static class NamedThreadFactory implements ThreadFactory {
		private static final AtomicInteger poolNumber = new AtomicInteger(1);
		public final ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
		/**
		 * Counts per factory from 1, so threads are named prefix1, prefix2 and so on.
		 */
		public final AtomicInteger threadNumber = new AtomicInteger(1);
		public final String namePrefix;

		public NamedThreadFactory(String threadPrefix) {
			namePrefix = Digests.decodeString(threadPrefix);
		}

		@Override
		public Thread newThread(Runnable r) {
			// A stack size of 0 leaves the JVM default in place.
			Thread t = new Thread(threadGroup, r, namePrefix
					+ threadNumber.getAndIncrement(), 0);
			// New threads inherit daemon status and priority from the creating thread, so both are
			// reset here.
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}


	public static ThreadPoolExecutor newPool(
		int poolSize,
		LinkedBlockingQueue<Runnable> queue,
		String name) {
		
		// Core size equals max size, so extra tasks wait in the queue rather than adding threads.
		ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
			poolSize,
			poolSize,
			15L,
			TimeUnit.SECONDS,
			queue,
			new NamedThreadFactory(name));
		
		// Idle core threads also exit after 15 seconds, so an unused pool can shrink to zero
		// threads.
		threadPool.allowCoreThreadTimeOut(true);

		return threadPool;
	}


	public static ThreadPoolExecutor newCachedPool(String name) {
		ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
			0,
			Integer.MAX_VALUE,
			15L,
			TimeUnit.SECONDS,
			new SynchronousQueue<>(),
			new NamedThreadFactory(name));
		return threadPool;
	}


	public static ThreadPoolExecutor newFixedPool(int cnt, String name) {
		LinkedBlockingQueue<Runnable> q = new LinkedBlockingQueue<>();
		return ThreadPools.newPool(
			cnt,
			q,
			name);
	}
}
