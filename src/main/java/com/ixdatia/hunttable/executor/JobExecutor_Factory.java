package com.ixdatia.hunttable.executor;

import dagger.internal.Factory;

/**
 * Builds a new JobExecutor on every get(). DoubleCheck around it keeps one.
 */
public final class JobExecutor_Factory implements Factory<JobExecutor> {
  private static final JobExecutor_Factory INSTANCE = new JobExecutor_Factory();

  @Override
  public JobExecutor get() {
    return new JobExecutor();
  }

  public static JobExecutor_Factory create() {
    return INSTANCE;
  }
}
