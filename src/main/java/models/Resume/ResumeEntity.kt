/*
 * Pairs a resume list with a totalResults count stored independently of the list's size.
 */
package models.Resume

import java.util.ArrayList

data class ResumeEntity(
    val resumes: ArrayList<Resume>,
    val totalResults: Int
)
