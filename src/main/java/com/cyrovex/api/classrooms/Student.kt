/*
 * Student entry nested in a Classroom; avatar and check-in may be null, and snake_case JSON keys
 * map through Moshi annotations.
 */
package com.cyrovex.api.classrooms

import com.squareup.moshi.Json

data class Student(
    val id: Int,
    val name: String,
    val lastname: String,
    @field:Json(name = "avatar_path") val avatarPath: String?,
    @field:Json(name = "check_in") val checkIn: String?,
    @field:Json(name = "classroom_id") val classroomId: Int
)
