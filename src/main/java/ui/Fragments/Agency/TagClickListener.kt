/*
 * Receives taps on a speciality tag, plus delete and restore actions with positions.
 */
package ui.Fragments.Agency

import models.agency.Speciality

interface TagClickListener {
    fun onTagClicked(speciality: Speciality)
    fun onDeleteTagClicked(speciality: Speciality, position: Int)
    fun onRestoreTagClicked(speciality: Speciality, position: Int)
}
