/*
 * Callback taking an entered total and the possibly null FactItem.
 */
package ui.Adapters.Interviews

import models.Interviews.FactItem

interface onFactValueChangeListener {
    fun onCompleteValue(totalEntered: Int, item: FactItem?)
}
