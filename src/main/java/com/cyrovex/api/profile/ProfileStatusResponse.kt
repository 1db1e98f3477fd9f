/*
 * Profile status decoded by Moshi with snake_case keys; id, qrData and avatarUrl may be null, and
 * the other fields are non-null.
 */
package com.cyrovex.api.profile

import com.squareup.moshi.Json

data class ProfileStatusResponse(
    val id: String?,
    val qrData: String?,
    @Json(name = "checked_in") val checkedIn: Boolean,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "avatar_url") val avatarUrl: String?,
)
