/*
 * Java-serializable selectable item whose id and title are fixed, while the checked flag and the
 * tactic job unit, weight and condition strings can change.
 */
package com.lormetra.indicators.data.models

import java.io.Serializable

data class SelectionModel(
    val itemId: Int,
    val itemTitle: String,
    var isChecked: Boolean = false,
    var tacticJobUnit:String? = null,
    var tacticJobWeight:String?=null,
    var tacticJobCondition:String? = null
) : Serializable
