/*
 * Holds one spinner option's text and whether it is selected.
 */
package com.lormetra.indicators.views.multiselectspinner

data class MultipleSelectSpinnerPojo(var text: String, var isSelected: Boolean)
