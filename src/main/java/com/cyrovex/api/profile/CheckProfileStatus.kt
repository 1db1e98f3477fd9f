/*
 * Moshi-serialized body carrying ids, a type, and fromQr sent as via_qr.
 */
package com.cyrovex.api.profile

import com.squareup.moshi.Json

data class CheckProfileStatus(
    val ids: List<String>,
    val type: String,
    @Json(name = "via_qr") val fromQr: Boolean
)
