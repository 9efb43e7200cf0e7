/*
 * Wrapper holding the list of label groups under the LabelGroups property.
 */
package com.lormetra.indicators.data.models

class LabelGroupViewModel(
        val LabelGroups: List<LabelGroupViewModelItem>
)
