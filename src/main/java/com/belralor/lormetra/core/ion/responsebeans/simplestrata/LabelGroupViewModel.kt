/*
 * Wraps a list of label group items; as a plain class, equality is by reference.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata

class LabelGroupViewModel(
    val LabelGroups: List<LabelGroupViewModelItem>
)
