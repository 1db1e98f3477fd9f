/*
 * Compact classroom row from the list request; Moshi maps the snake_case JSON keys onto the
 * camelCase fields.
 */
package com.cyrovex.api.classrooms

import com.squareup.moshi.Json

data class ClassroomSummary(
    val id: Int,
    val name: String,
    @field:Json(name = "school_id") val schoolId: Int,
    @field:Json(name = "students_count") val studentsCount: Int,
    @field:Json(name = "students_present") val studentsPresent: Int
)
