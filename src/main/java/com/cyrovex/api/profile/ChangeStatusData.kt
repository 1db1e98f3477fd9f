/*
 * Attendance entry decoded by Moshi with snake_case keys renamed; check-in, check-out and worked
 * hours stay raw strings, while minutesLate is an integer.
 */
package com.cyrovex.api.profile

import com.squareup.moshi.Json

data class ChangeStatusData(
    val id: Long,
    val qrData: String?,
    @Json(name = "checked_in") val checkedIn: String,
    @Json(name = "check_out") val checkedOut: String,
    @Json(name = "staff_member") val staffMember: StaffMember?,
    val schedule: Schedule?,
    @Json(name = "worked_hours") val workedHours: String,
    @Json(name = "minutes_late") val minutesLate: Int,
)
