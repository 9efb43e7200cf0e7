/*
 * Holds a school's numeric id and name as one mutable record.
 */
package ui.Fragments.resume.models

/**
 * Equality and hash codes compare both fields, so changing either changes them.
 */
data class School(var schoolId: Int,var schoolName: String)
