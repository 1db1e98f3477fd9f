/*
 * Supplies SchedulerProviderImpl objects to the dependency graph. With no dependencies, the
 * factory itself is one shared instance, while get() still builds a new SchedulerProviderImpl on
 * every call.
 */
package com.cyrovex.base;

import dagger.internal.Factory;

public final class SchedulerProviderImpl_Factory implements Factory<SchedulerProviderImpl> {
  private static final SchedulerProviderImpl_Factory INSTANCE = new SchedulerProviderImpl_Factory();

  @Override
  public SchedulerProviderImpl get() {
    return provideInstance();
  }

  public static SchedulerProviderImpl provideInstance() {
    return new SchedulerProviderImpl();
  }

  public static SchedulerProviderImpl_Factory create() {
    return INSTANCE;
  }

  public static SchedulerProviderImpl newSchedulerProviderImpl() {
    return new SchedulerProviderImpl();
  }
}
