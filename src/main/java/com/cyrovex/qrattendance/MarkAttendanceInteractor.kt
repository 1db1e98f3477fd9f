/*
 * Sends one student's check-in or check-out to the activities API using the stored token, then
 * records the same change in the local student cache. The cache is touched only after the request
 * completes, and any error from the request or the cache update is returned as a Failure value
 * instead of an error signal.
 */
package com.cyrovex.qrattendance

import com.cyrovex.api.activities.ActivitiesService
import com.cyrovex.api.activities.MarkAttendanceBody
import com.cyrovex.data.UserPrefs

import io.reactivex.Single

import javax.inject.Inject

/**
 * Mark student's attendance mode (Check-in or Check-out) using API and student caches.
 */
class MarkAttendanceInteractor @Inject constructor(
    private val userPrefs: UserPrefs,
    private val activitiesService: ActivitiesService,
    private val studentCache: StudentCache
) {

    enum class Mode { CHECK_IN, CHECK_OUT }

    sealed class Result {
        object Success: Result()
        data class Failure(val e: Throwable): Result()
    }

    fun markAttendance(studentId: Int, mode: Mode): Single<Result> {

        // Maps the mode to the API's subtype string.
        fun bodyString(): String {
            return when (mode) {
                Mode.CHECK_IN -> "check_in"
                Mode.CHECK_OUT -> "check_out"
            }
        }

        val bearerToken = "Bearer ${userPrefs.token}"
        // The request completes without a value, so toSingleDefault turns completion into Success,
        // giving the chain something to pass on.
        return activitiesService.markAttendance(
            authorization = bearerToken,
            body = MarkAttendanceBody(
                students = listOf(studentId),
                subtype = bodyString()
            )
        )
            .toSingleDefault<Result>(Result.Success)
            .doOnSuccess {
                // Runs only after the API succeeds, so a failed request leaves the cache
                // unchanged; an exception thrown here still becomes Failure below.
                when (mode) {
                    Mode.CHECK_IN -> studentCache.checkInStudent(studentId)
                    Mode.CHECK_OUT -> studentCache.checkOutStudent(studentId)
                }
            }
            .onErrorReturn { e -> Result.Failure(e = e) }
    }
}
