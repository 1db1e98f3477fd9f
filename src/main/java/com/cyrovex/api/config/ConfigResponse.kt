/*
 * Android config from ConfigService: store version name and code, plus title, subtitle and message
 * strings.
 */
package com.cyrovex.api.config

data class ConfigResponse(
    val androidStoreVersionName: String,
    val androidStoreVersionCode: Int,
    val title: String,
    val subtitle: String,
    val message: String
)
