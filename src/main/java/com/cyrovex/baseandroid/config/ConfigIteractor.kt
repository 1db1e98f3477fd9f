/*
 * Fetches the mobile configuration from ConfigService and turns the outcome into a ConfigResult,
 * so callers receive a Failure value instead of an error signal from the Single.
 */
package com.cyrovex.baseandroid.config

import com.cyrovex.api.config.ConfigResponse
import com.cyrovex.api.config.ConfigService
import com.cyrovex.data.UserPrefs
import io.reactivex.Single
import javax.inject.Inject

class ConfigIteractor @Inject constructor(private val userPrefs: UserPrefs, private val configService: ConfigService) {

    sealed class ConfigResult {
        data class Success(val configResponse: ConfigResponse) : ConfigResult()
        data class Failure(val e: Throwable) : ConfigResult()
    }

    fun getConfig(): Single<ConfigResult> {
        userPrefs.getToken()
        // Mapping to the ConfigResult supertype lets onErrorReturn emit a Failure into the same
        // Single.
        return configService.mobileConfigs()
                .map<ConfigResult> { ConfigResult.Success(it) }
                .onErrorReturn { ConfigResult.Failure(it) }
    }
}
