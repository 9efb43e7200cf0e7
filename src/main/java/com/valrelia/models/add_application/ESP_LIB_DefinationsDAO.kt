package com.valrelia.models.add_application

import java.io.Serializable

/**
 * A request definition (the form a request is created from), and the query sent when listing
 * definitions.
 */
class ESP_LIB_DefinationsDAO : Serializable {
    // Non-null with a renamed JVM setter, so the explicit setId(Int) below can exist for callers
    // written against a Java-style DAO.
    @set:JvmName("assignId")
    var id: Int = 0
    var name: String? = null
    var description: String? = null
    var category: String? = null
    var categoryId: Int? = null
    var type: Int? = null
    var statuses: List<String>? = null
    var parentApplicationId: Int? = null
    var search: String? = null
    var pageNo: Int? = null
    var recordPerPage: Int? = null
    var sortBy: Int? = null
    var definitionIds: List<Int>? = null
    var definitions: List<ESP_LIB_DefinationsDAO>? = null
    var isChecked: Boolean = false
    var permissions: List<String>? = null
    /** The definition's invitation key, copied to the clipboard as its invitation link. */
    var key: String? = null

    /** The list's search text, for highlighting it in the definition's name. */
    var charSequence: String? = null

    fun setCharSequence(text: CharSequence?) {
        charSequence = text?.toString()
    }

    fun setId(id: Int) {
        this.id = id
    }

    companion object {
        val BUNDLE_KEY = "DefinationsDAO"
    }
}
