/*
 * Supplies the standard RxJava schedulers and can be injected through its no-argument constructor.
 */
package com.cyrovex.base

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SchedulerProviderImpl @Inject constructor() : SchedulerProvider {
    override fun computation(): Scheduler {
        return Schedulers.computation()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }

    /**
     * Returns the Android main-thread scheduler, so work observed on it runs on the UI thread.
     */
    override fun ui(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
