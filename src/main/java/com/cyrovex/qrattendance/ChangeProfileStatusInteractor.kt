/*
 * Sends a status change for one profile to the students service, using the stored token, and turns
 * every outcome into a Result. Callers get Success with the first entry of the response list, or
 * Failure tagged with the profile id. Neither a request error nor an empty list reaches the Single
 * as an error.
 */
package com.cyrovex.qrattendance

import com.cyrovex.api.profile.ChangeStatusData
import com.cyrovex.api.profile.CheckProfileStatus
import com.cyrovex.api.students.StudentsService
import com.cyrovex.data.UserPrefs
import io.reactivex.Single
import javax.inject.Inject

class ChangeProfileStatusInteractor @Inject constructor(
    private val userPrefs: UserPrefs,
    private val studentsService: StudentsService
) {

    /**
     * Failure keeps the profile id so a caller handling several profiles can tell which one
     * failed.
     */
    sealed class Result {
        data class Success(val profileStatus: ChangeStatusData) : Result()
        data class Failure(val profileId: String, val e: Throwable) : Result()
    }

    /**
     * The request always wraps the single id in a list; statusType and fromQr pass through
     * unchanged.
     */
    fun changeStatus(
        profileId: String,
        statusType: String,
        fromQr: Boolean
    ): Single<Result> {
        return studentsService
            .changeProfileStatus(
                token = "Bearer " + userPrefs.token,
                request = CheckProfileStatus(
                    ids = listOf(profileId),
                    type = statusType,
                    fromQr = fromQr
                )
            )
            .map {
                // An empty response list ends up as a failure
                try {
                    Result.Success(profileStatus = it[0])
                } catch (e: Exception) {
                    Result.Failure(profileId, e)
                }
            }
            .onErrorReturn { Result.Failure(profileId, it) }
    }

}
