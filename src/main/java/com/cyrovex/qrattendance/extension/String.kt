/*
 * Returns true only when strNum parses as a Double; the receiver is not read.
 */
package com.cyrovex.qrattendance.extension

fun String.isNumeric(strNum: String?): Boolean {
    return if (strNum == null) {
        false
    } else try {
        java.lang.Double.parseDouble(strNum)
        true
    } catch (e: NumberFormatException) {
        false
    }
}
