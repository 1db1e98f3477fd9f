/*
 * Turns scanned QR data into attendance lookups and one-shot UI events. Each lookup runs on the io
 * scheduler, returns on the ui scheduler and posts its outcome to a private MutableLiveData, which
 * is exposed as read-only LiveData wrapped in Event. A student fetch fills studentCache, which
 * only the deprecated onQrCodeRead reads. The isCheckInOutDialogVisible flag blocks new lookups
 * until the view calls onDialogClosed. Subscriptions collect in disposables, which are cleared in
 * onCleared.
 */
package com.cyrovex.qrattendance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyrovex.api.classrooms.Student
import com.cyrovex.api.profile.CheckStatus
import com.cyrovex.api.profile.ProfileStatusResponse
import com.cyrovex.base.Event
import com.cyrovex.base.SchedulerProvider

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class TakeAttendanceQRReaderViewModel @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val studentCache: StudentCache,
    private val fetchStudentsInteractor: FetchStudentsInteractor,
    private val checkedStatusInteractor: CheckedStatusInteractor,
    private val checkedProfileStatusInteractor: CheckedProfileStatusInteractor
) : ViewModel() {

    fun checkInStudentEvents(): LiveData<Event<Student>> = checkInStudentStatusEvents
    fun checkOutStudentEvents(): LiveData<Event<Student>> = checkOutStudentStatusEvents
    fun errorLoadingStudentsEvents(): LiveData<Event<Unit>> = errorLoadingStudentsResponseEvents
    fun checkedStatusEvents(): LiveData<Event<CheckStatus>> = checkedStudentStatusEvents
    fun checkedProfileStatusEvents(): LiveData<Event<ProfileStatusResponse>> =
        checkedProfileStatusEvents
    fun errorCheckedStatusEvents(): LiveData<Event<String>> = errorCheckedStatusEvents

    /**
     * Set when a lookup starts or a dialog event is posted, and cleared only by onDialogClosed,
     * even after a Failure result, so the view must call onDialogClosed after handling either kind
     * of event.
     */
    private var isCheckInOutDialogVisible = false
    private val checkInStudentStatusEvents = MutableLiveData<Event<Student>>()
    private val checkOutStudentStatusEvents = MutableLiveData<Event<Student>>()
    private val errorLoadingStudentsResponseEvents = MutableLiveData<Event<Unit>>()
    private val checkedStudentStatusEvents = MutableLiveData<Event<CheckStatus>>()
    private val checkedProfileStatusEvents = MutableLiveData<Event<ProfileStatusResponse>>()
    private val errorCheckedStatusEvents = MutableLiveData<Event<String>>()

    override fun onCleared() {
        // clear() disposes pending subscriptions so no callback posts to LiveData after the
        // ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    fun fetchStudents() {
        fetchStudentsInteractor
            .fetchStudents()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { result ->
                if (result is FetchStudentsInteractor.Result.Success) {
                    // Each fetched student is written to the cache one by one; results that are
                    // neither Success nor Failure are dropped without an event.
                    for (student in result.students) {
                        studentCache.saveStudent(student)
                    }
                } else if (result is FetchStudentsInteractor.Result.Failure) {
                    // The event carries no data; it only tells the view that loading failed.
                    errorLoadingStudentsResponseEvents.value = Event(Unit)
                }
            }
            .addTo(disposables)
    }

    fun getCheckedStatus(studentId: String) {
        if (isCheckInOutDialogVisible) {
            return
        }
        // The flag is set before the request starts, so a second scan arriving while this lookup
        // is in flight returns at the guard above.
        isCheckInOutDialogVisible = true
        checkedStatusInteractor
            .checkedStatus(studentId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { result ->
                if (result is CheckedStatusInteractor.Result.Success) {
                    checkedStudentStatusEvents.value = Event(result.studentStatus)
                } else if (result is CheckedStatusInteractor.Result.Failure) {
                    // The failure event carries the id from the result, so the view can offer a
                    // retry for that student.
                    errorCheckedStatusEvents.value = Event(result.studentId)
                }
            }
            .addTo(disposables)
    }

    fun getCheckedProfileStatus(qrData: String, profileId: String, profileStatus: String) {
        if (isCheckInOutDialogVisible) {
            return
        }
        isCheckInOutDialogVisible = true
        checkedProfileStatusInteractor
            .checkedStatus(qrData, profileId, profileStatus)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { result ->
                if (result is CheckedProfileStatusInteractor.Result.Success) {
                    checkedProfileStatusEvents.value = Event(result.profileStatus)
                } else if (result is CheckedProfileStatusInteractor.Result.Failure) {
                    // Profile failures reuse the same error stream with the scanned qrData, so a
                    // retry runs the profile lookup again.
                    errorCheckedStatusEvents.value = Event(qrData)
                }
            }
            .addTo(disposables)
    }

    @Deprecated("this method was replaced by [getCheckedStatus()]")
    fun onQrCodeRead(text: String) {
        if (isCheckInOutDialogVisible) {
            return
        }
        // QR text that is not an integer names no student and is ignored.
        val student = studentCache.getStudent(text.toIntOrNull() ?: return)
        when {
            // An id missing from the cache triggers a refresh and posts no event, and the flag
            // stays false, so scanning again after the fetch can find the student.
            student == null -> {
                fetchStudents()
            }
            // A student with a non-null checkIn is offered check-out; everyone else is offered
            // check-in.
            isCheckedIn(student) -> {
                checkOutStudentStatusEvents.value = Event(student)
                isCheckInOutDialogVisible = true
            }
            else -> {
                checkInStudentStatusEvents.value = Event(student)
                isCheckInOutDialogVisible = true
            }
        }
    }

    fun onDialogClosed() {
        isCheckInOutDialogVisible = false
    }

    private fun isCheckedIn(student: Student) = student.checkIn != null
}
