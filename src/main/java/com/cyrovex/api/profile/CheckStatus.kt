/*
 * One person's check-in state from JSON; avatarUrl may be null, while checkedIn is non-null.
 */
package com.cyrovex.api.profile

import com.squareup.moshi.Json

data class CheckStatus(
    val id: String,
    val name: String,
    @Json(name = "lastname") val lastName: String,
    @Json(name = "avatar_url") val avatarUrl: String?,
    @Json(name = "checked_in") val checkedIn: Boolean
)
