/*
 * Requests the app configuration at most once per ViewModel instance and publishes the result,
 * wrapped in an Event, through LiveData. getAndroidConfig subscribes on the io scheduler, delivers
 * on the ui scheduler and keeps the subscription in a CompositeDisposable that onCleared clears. A
 * failure still publishes an event, carrying a ConfigResponse built from blank fields and zero.
 */
package com.cyrovex.baseandroid.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrovex.api.config.ConfigResponse
import com.cyrovex.base.Event
import com.cyrovex.base.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class ConfigViewModel @Inject constructor(private val schedulerProvider: SchedulerProvider,
                                          private val disposables: CompositeDisposable,
                                          private val configIteractor: ConfigIteractor) : ViewModel() {


    private val appConfig = MutableLiveData<Event<ConfigResponse>>()


    fun checkAppConfigEvents(): LiveData<Event<ConfigResponse>> = appConfig

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private var isConfigRequested = false


    fun getAndroidConfig() {
        // The flag is set before subscribing and never reset, so later calls return here even
        // after a failure.
        if (isConfigRequested) {
            return
        }

        isConfigRequested = true
        configIteractor.getConfig()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe { result ->
                    when (result) {
                        is ConfigIteractor.ConfigResult.Success -> {
                            // Assigning value directly relies on observeOn having moved delivery
                            // to the ui scheduler.
                            appConfig.value = Event(result.configResponse)
                        }
                        is ConfigIteractor.ConfigResult.Failure -> {
                            val emptyResult = ConfigResponse("", 0, "", "", "")
                            appConfig.value = Event(emptyResult)
                        }
                    }
                }.addTo(disposables)
    }

}
