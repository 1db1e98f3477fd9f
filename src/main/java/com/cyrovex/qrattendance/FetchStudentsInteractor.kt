package com.cyrovex.qrattendance

import com.cyrovex.api.classrooms.Classroom
import com.cyrovex.api.classrooms.ClassroomsService
import com.cyrovex.api.classrooms.Student
import com.cyrovex.data.UserPrefs

import io.reactivex.Single

import javax.inject.Inject

/**
 * Retrieves students info from API and informs either the Student List or an error.
 */
class FetchStudentsInteractor @Inject constructor(
    private val userPrefs: UserPrefs,
    private val classroomsService: ClassroomsService
) {

    sealed class Result {
        data class Failure(val e: Throwable): Result()
        data class Success(val students: List<Student>): Result()
    }

    /**
     * Any failed request, including one classroom, yields Failure for the whole fetch; errors
     * arrive as a Result value, so the Single never emits an error.
     */
    fun fetchStudents(): Single<Result> {
        val bearerToken = "Bearer ${userPrefs.token}"
        return classroomsService.classrooms(bearerToken)
            .flatMap { classroomSummaries ->
                val classroomCalls = classroomSummaries.map { summary -> classroomsService.classroom(bearerToken, summary.id) }
                // Details are fetched in parallel, and students are flattened in summary order.
                // Only the first element of each detail list is used; an empty list throws and
                // becomes Failure. No classrooms at all is an empty student list.
                if (classroomCalls.isEmpty()) Single.just(emptyList<Student>())
                else Single.zip(classroomCalls) { objectList ->
                    objectList.map { classroomDetail ->
                        (classroomDetail as List<Classroom>).first()
                    }.flatMap { classroomDetail ->
                        classroomDetail.students
                    }.toList()
                }
            }
            .map<Result> { students -> Result.Success(students = students) }
            .onErrorReturn { e -> Result.Failure(e = e) }
    }
}
