/*
 * Retrofit endpoints for classroom data, each emitting a single result through an RxJava Single;
 * callers pass the Authorization header value themselves on every call.
 */
package com.cyrovex.api.classrooms

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ClassroomsService {
    @GET("classrooms")
    fun classrooms(@Header("Authorization") token: String): Single<List<ClassroomSummary>>

    @GET("classrooms/{id}")
    fun classroom(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Single<List<Classroom>>
}
