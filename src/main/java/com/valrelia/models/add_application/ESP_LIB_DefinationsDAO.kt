package com.valrelia.models.add_application

import java.io.Serializable

/**
 * A request definition (the form a request is created from), and the query sent when listing
 * definitions.
 */
class ESP_LIB_DefinationsDAO : Serializable {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var category: String? = null
    var categoryId: Int? = null
    var type: Int? = null
    var statuses: List<String>? = null
    var parentApplicationId: String? = null
    var search: String? = null
    var pageNo: Int? = null
    var recordPerPage: Int? = null
    var sortBy: Int? = null
    var definitionIds: List<Int>? = null
    var definitions: List<ESP_LIB_DefinationsDAO>? = null
    var isChecked: Boolean = false

    companion object {
        val BUNDLE_KEY = "DefinationsDAO"
    }
}
