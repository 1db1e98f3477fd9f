/*
 * Staff member nested in ChangeStatusData; with no @Json annotations, its keys match the property
 * names.
 */
package com.cyrovex.api.profile

data class StaffMember(
    val id: Long,
    val name: String
)
