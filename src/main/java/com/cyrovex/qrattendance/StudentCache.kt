/*
 * Keeps an in-memory, insertion-ordered map of students by id, shared as a singleton, and updates
 * a stored student's check-in time by replacing the entry with a copy.
 */
package com.cyrovex.qrattendance

import com.cyrovex.api.classrooms.Student
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StudentCache @Inject constructor() {

    private val studentMap: MutableMap<Int, Student> = LinkedHashMap()

    fun saveStudent(student: Student) {
        // Saving a student whose id is already present replaces the old entry.
        studentMap[student.id] = student
    }

    fun checkInStudent(studentId: Int) {
        // Unknown ids are ignored. A student already checked in keeps the original time, stored as
        // epoch milliseconds in a string.
        val student = studentMap[studentId] ?: return
        if (student.checkIn == null) {
            studentMap[studentId] = student.copy(
                checkIn = Calendar.getInstance().timeInMillis.toString()
            )
        }
    }

    // Checking out clears the stored check-in time.
    fun checkOutStudent(studentId: Int) {
        val student = studentMap[studentId] ?: return
        if (student.checkIn != null) {
            studentMap[studentId] = student.copy(
                checkIn = null
            )
        }
    }

    fun getStudent(studentId: Int) = studentMap[studentId]

    fun clear() {
        studentMap.clear()
    }
}
