/*
 * Lets code get RxJava schedulers through an interface, so that implementations can be swapped.
 */
package com.cyrovex.base

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun ui(): Scheduler
}
