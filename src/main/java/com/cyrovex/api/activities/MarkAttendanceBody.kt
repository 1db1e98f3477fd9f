/*
 * Request payload of student ids and a subtype; type defaults to "attendance".
 */
package com.cyrovex.api.activities

data class MarkAttendanceBody(
    val students: List<Int>,
    val subtype: String,
    val type: String = "attendance"
)
