/*
 * Binds SchedulerProviderImpl as SchedulerProvider, so injecting the interface yields the
 * Dagger-constructed implementation.
 */
package com.cyrovex.di.module

import com.cyrovex.base.SchedulerProvider
import com.cyrovex.base.SchedulerProviderImpl
import dagger.Binds
import dagger.Module

@Module
abstract class BaseModule {

    @Binds
    abstract fun bindSchedulerProvider(schedulerProvider: SchedulerProviderImpl): SchedulerProvider

}
