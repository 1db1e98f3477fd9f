/*
 * Retrofit API with one POST to activities/group that sends an Authorization header and a
 * MarkAttendanceBody, returning a Completable.
 */
package com.cyrovex.api.activities

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ActivitiesService {
    @POST("activities/group")
    fun markAttendance(
        @Header("Authorization") authorization: String,
        @Body body: MarkAttendanceBody
    ): Completable
}
