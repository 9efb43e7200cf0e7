/*
 * Serializable record of a submit flag, a name and record flag, an assigned user, optional child
 * details, and card and empty-state layout settings. CardDesign refers to the outer Filter type
 * for its status and list-type settings. Every nested type is Serializable, so the whole object
 * serializes with any of them set.
 */
package com.valrelia.models

import java.io.Serializable

 class ESP_LIB_InfoAndCanSubmitDAO : Serializable {
    var cansubmit: Boolean = false
    var name: String = ""
    var isRecord: Boolean = false
    var assignedToUser: Int? = null
    var childId: Int? = null
    var childName: String? = null
    var childIsRecord: Boolean? = null
    var singleTabEmptyModel: EmptyModel? = null
    var singleTabListCardDesign: CardDesign? = null
    var childSingleTabListCardDesign: CardDesign? = null

    /**
     * True only when singleTabListCardDesign exists and its imageField is non-null. The field's
     * text and childSingleTabListCardDesign are not checked.
     */
    fun isImageEnable (): Boolean {
        return singleTabListCardDesign?.imageField != null
    }

    class EmptyModel : Serializable{
        var title: String?= null
    }

    class CardDesign: Serializable {

        var imageField: Field? = null
        var status: Filter? = null
        var listType: Filter? = null

        class Field : Serializable {
            var field: String? = null
        }
    }

    class Filter : Serializable {
        var isVisible: Boolean? = null
        var default: String? = null
    }
}
