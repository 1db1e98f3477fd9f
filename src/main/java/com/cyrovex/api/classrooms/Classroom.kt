/*
 * Full classroom record with its students, returned by the classroom-by-id request.
 */
package com.cyrovex.api.classrooms

data class Classroom(
    val id: Int,
    val name: String,
    val students: List<Student>
)
