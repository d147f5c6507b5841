/*
 * Runs submitted Runnables on one shared thread pool, and execute() hands each task straight to
 * it.
 */
package com.ixdatia.hunttable.executor;

import com.ixdatia.domain.executors.ThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The thread pool use cases run their work on.
 */
@Singleton
public class JobExecutor implements ThreadExecutor {

    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public JobExecutor() {
        // The queue is unbounded, so the pool stays at its 3 core threads, and the maximum of 5
        // and the 10-second idle timeout never take effect.
        this.threadPoolExecutor = new ThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public void execute(Runnable runnable) {
        this.threadPoolExecutor.execute(runnable);
    }
}
