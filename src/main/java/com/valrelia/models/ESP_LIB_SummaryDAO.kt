/*
 * Serializable summary with a title, a name and card values; _cardValues filters the raw cards on
 * each read.
 */
package com.valrelia.models

import com.valrelia.models.form.ESP_LIB_CardValuesDAO

import java.io.Serializable

class ESP_LIB_SummaryDAO : Serializable {

    var title: String? = null

    var name: String? = null

    var cardValues: List<ESP_LIB_CardValuesDAO>? = null

   var isFeed=false

    var isMine = false

    get() {
        return field
    }

    // Only card values that have both a label and a value
    val _cardValues: ArrayList<ESP_LIB_CardValuesDAO>
    get() {
        // A null cardValues gives an empty list, and each call builds a new list. For example,
        // cards (A,x), ("",y) and (C,"") keep only (A,x).
        val filteredList = cardValues.orEmpty().filterNotTo(ArrayList()) { it.label.isNullOrEmpty() || it.value.isNullOrEmpty() }
        return filteredList
    }


}
