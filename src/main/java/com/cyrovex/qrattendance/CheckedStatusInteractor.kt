/*
 * Fetches the checking status of one student, using the stored token, and reports it as a Result,
 * so callers branch on Success or Failure instead of handling stream errors.
 */
package com.cyrovex.qrattendance

import com.cyrovex.api.profile.CheckStatus
import com.cyrovex.api.students.StudentsService
import com.cyrovex.data.UserPrefs
import io.reactivex.Single
import javax.inject.Inject

class CheckedStatusInteractor @Inject constructor(
    private val userPrefs: UserPrefs,
    private val studentsService: StudentsService
) {
    sealed class Result {
        data class Success(val studentStatus: CheckStatus) : Result()
        data class Failure(val studentId: String, val e: Throwable) : Result()
    }

    /**
     * Never errors: failures become Failure(studentId). On success, the response's id is replaced
     * by the requested one.
     */
    fun checkedStatus(studentId: String): Single<Result> {
        // The token gets a "Bearer " prefix, and map<Result> widens the element type so
        // onErrorReturn can emit Failure.
        return studentsService.checkingStatus("Bearer " + userPrefs.token, studentId)
            .map<Result> { Result.Success(it.copy(id = studentId)) }
            .onErrorReturn { Result.Failure(studentId, it) }
    }
}
