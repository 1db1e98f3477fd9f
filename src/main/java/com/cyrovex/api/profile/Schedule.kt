/*
 * Shift times nested in ChangeStatusData; hours stay strings, and gracePeriod is an integer read
 * from grace_period.
 */
package com.cyrovex.api.profile

import com.squareup.moshi.Json

data class Schedule(
    @Json(name = "checkin_hour") val checkInHour: String,
    @Json(name = "checkout_hour") val checkOutHour: String,
    @Json(name = "grace_period") val gracePeriod:Int,
)
