/*
 * Provides one RxJava Scheduler through its single method, getScheduler.
 */
package com.ixdatia.domain.executors;

import io.reactivex.Scheduler;

/**
 * MainThread abstraction class
 */
public interface PostExecutionThread {
    Scheduler getScheduler();
}
