/*
 * Queries the checking status of one profile, using the stored bearer token, and wraps the outcome
 * in a Result. On success the response is copied with the caller's profile id and QR data. Any
 * request error becomes a Failure carrying the profile id, so the returned Single ends with a
 * value rather than an error.
 */
package com.cyrovex.qrattendance

import com.cyrovex.api.profile.ProfileStatusResponse
import com.cyrovex.api.students.StudentsService
import com.cyrovex.data.UserPrefs
import io.reactivex.Single
import javax.inject.Inject

class CheckedProfileStatusInteractor @Inject constructor(
    private val userPrefs: UserPrefs,
    private val studentsService: StudentsService
) {

    sealed class Result {
        data class Success(val profileStatus: ProfileStatusResponse) : Result()
        data class Failure(val profileId: String, val e: Throwable) : Result()
    }

    fun checkedStatus(
        qrData: String,
        profileId: String,
        profileStatus: String
    ): Single<Result> {
        // profileStatus is sent as the type parameter, so the same profile id can be queried for
        // different status types.
        return studentsService
            .checkingProfileStatus(
                token = "Bearer " + userPrefs.token,
                id = profileId,
                type = profileStatus
            )
            .map<Result> {
                // id and qrData are overwritten with the caller's values, so the result
                // carries them whatever the response held. checkedIn is kept as returned.
                val model = it.copy(
                    id = profileId,
                    checkedIn = it.checkedIn,
                    qrData = qrData
                )
                // map<Result> widens Success to Result, which lets onErrorReturn emit a Failure
                // into the same Single.
                Result.Success(profileStatus = model)
            }
            .onErrorReturn { Result.Failure(profileId, it) }
    }

}
