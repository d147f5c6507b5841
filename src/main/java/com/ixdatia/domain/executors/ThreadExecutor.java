package com.ixdatia.domain.executors;

import java.util.concurrent.Executor;

/**
 * Executor implementation can be based on different frameworks or techniques of asynchronous execution.
 * This interface can be implemented in a variety of classes in order to have a different
 * types of executions.
 */
public interface ThreadExecutor extends Executor {
}
