/*
 * Turns the results of two interactor streams into LiveData that the dialog observes: one stream
 * marks attendance for a student id, and the other changes a status from QR data. Each request
 * runs on the io scheduler and delivers on the ui scheduler. On a Success or Failure result, it
 * swaps the progress flag for the matching content flag and then schedules the delayed close
 * event.
 */
package com.cyrovex.qrattendance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrovex.base.Event
import com.cyrovex.base.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Drives the attendance dialog: shows progress, then success or failure content, and 2 seconds
 * later emits a close event. Every subscription, including the timers, is added to the injected
 * disposable, which is cleared with the view model.
 */
class RegisterAttendanceViewModel @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val disposable: CompositeDisposable,
    private val markAttendanceInteractor: MarkAttendanceInteractor,
    private val changeProfileStatusInteractor: ChangeProfileStatusInteractor
) : ViewModel() {

    /**
     * Set to true when a request starts and back to false only when a Success or Failure result
     * arrives. The close timers never touch it.
     */
    private val progressIndicatorState = MutableLiveData<Boolean>()
    fun progressIndicator(): LiveData<Boolean> = progressIndicatorState

    private val showSuccessContentState = MutableLiveData<Boolean>()
    fun showSuccessContent(): LiveData<Boolean> = showSuccessContentState

    private val showFailureContentState = MutableLiveData<Boolean>()
    fun showFailureContent(): LiveData<Boolean> = showFailureContentState

    /**
     * A fresh Event(Unit) is posted for each close, so two requests in a row produce two distinct
     * event objects.
     */
    private val closeDialogEventState = MutableLiveData<Event<Unit>>()
    fun closeDialogEvent(): LiveData<Event<Unit>> = closeDialogEventState

    /**
     * Assigning value sets the progress flag synchronously on the calling thread. MutableLiveData
     * requires that assignment to happen on the main thread, so this method must be called from
     * there.
     */
    fun onRegisterPressed(studentId: Int, mode: RegisterAttendanceFragment.Mode) {
        progressIndicatorState.value = true
        // Success is compared with == and Failure is matched with is. A result that is neither
        // leaves the progress indicator on and schedules no close.
        markAttendanceInteractor.markAttendance(studentId, toInteractorMode(mode))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { result ->
                if (result == MarkAttendanceInteractor.Result.Success) {
                    progressIndicatorState.value = false
                    showSuccessContentState.value = true
                    // Close the dialog shortly after showing the result.
                    Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe {
                            // This runs on the ui scheduler, so assigning value directly is
                            // allowed. If the view model is cleared before the two seconds pass,
                            // the timer is disposed and no event is posted.
                            closeDialogEventState.value = Event(Unit)
                        }
                        .addTo(disposable)
                } else if (result is MarkAttendanceInteractor.Result.Failure) {
                    progressIndicatorState.value = false
                    showFailureContentState.value = true
                    Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe {
                            closeDialogEventState.value = Event(Unit)
                        }
                        .addTo(disposable)
                }
            }
            .addTo(disposable)
    }

    /**
     * Forwards qrData, statusType and fromQr to the interactor. The result handling mirrors
     * onRegisterPressed, except that both outcomes are matched by type.
     */
    fun changeStatus(profileId: String, qrData: String, statusType: String, fromQr: Boolean) {
        progressIndicatorState.value = true
        changeProfileStatusInteractor.changeStatus(
            qrData,
            statusType,
            fromQr
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { result ->
                if (result is ChangeProfileStatusInteractor.Result.Success) {
                    progressIndicatorState.value = false
                    showSuccessContentState.value = true
                    Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe {
                            closeDialogEventState.value = Event(Unit)
                        }
                        .addTo(disposable)
                } else if (result is ChangeProfileStatusInteractor.Result.Failure) {
                    progressIndicatorState.value = false
                    showFailureContentState.value = true
                    Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe {
                            closeDialogEventState.value = Event(Unit)
                        }
                        .addTo(disposable)
                }
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        // Disposes every pending interactor call and close timer added above, so none of them
        // writes to the LiveData after the view model is gone.
        disposable.clear()
    }

    /**
     * The when is used as an expression over both fragment modes, so it must stay exhaustive; a
     * new fragment mode will not compile until it is mapped here.
     */
    private fun toInteractorMode(mode: RegisterAttendanceFragment.Mode) = when (mode) {
        RegisterAttendanceFragment.Mode.CHECK_IN -> MarkAttendanceInteractor.Mode.CHECK_IN
        RegisterAttendanceFragment.Mode.CHECK_OUT -> MarkAttendanceInteractor.Mode.CHECK_OUT
    }
}
