/*
 * Fetches the Android mobile config as one ConfigResponse, without sending an Authorization
 * header.
 */
package com.cyrovex.api.config

import io.reactivex.Single
import retrofit2.http.GET

interface ConfigService {
    @GET("mobile-configs/android")
    fun mobileConfigs(): Single<ConfigResponse>
}
