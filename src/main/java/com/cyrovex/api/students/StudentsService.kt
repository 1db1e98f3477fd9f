/*
 * Declares Retrofit calls for check-in status. Each call sends the given token unchanged as the
 * Authorization header and returns a Single that emits one parsed body or an error.
 */
package com.cyrovex.api.students

import com.cyrovex.api.profile.ChangeStatusData
import com.cyrovex.api.profile.CheckProfileStatus
import com.cyrovex.api.profile.CheckStatus
import com.cyrovex.api.profile.ProfileStatusResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StudentsService {
    @GET("students/{id}/checkin-status")
    fun checkingStatus(@Header("Authorization") token:String,
                       @Path("id") id: String): Single<CheckStatus>

    @POST("checkins")
    fun changeProfileStatus(@Header("Authorization") token:String,
                            @Body request: CheckProfileStatus
    ):Single<List<ChangeStatusData>>

    /**
     * Here id and type go as query parameters, whereas checkingStatus puts id in the URL path.
     */
    @GET("checkin-status")
    fun checkingProfileStatus(@Header("Authorization") token:String,
                              @Query("id") id:String,
                              @Query("type") type:String ):Single<ProfileStatusResponse>
}
