/*
 * Serializable set of list-query parameters (paging, sort, type, definition, category and status
 * filters, search text, and search and field value lists) that can be sent as JSON through Gson.
 * The nested SearchValues and FieldValues types are Serializable too, so the object survives Java
 * serialization when they are set.
 */
package com.valrelia.models

import com.valrelia.common.RequestListTypes
import com.google.gson.Gson

import java.io.Serializable

class ESP_LIB_FilterDAO : Serializable {

    var id: Int? = null
    var pageNo = 0
    var recordPerPage = 0
    var type = 1
    var sortBy : Int = 4
    var definationId: String? = null
    var categoreis: List<String>? = null
    var statuses: List<String>? = null
    var parentApplicationId: String? = null
    var applicantId: String? = null
    var search: String? = null
    var isSingleTab: Boolean? = null
    var definitionIds: List<Int>? = null
    var searchValues: List<SearchValues>? = null
    var fieldValues: List<FieldValues>? = null
    var requestListTypes: RequestListTypes? = null
    var isFilterApplied : Boolean = false
    var myApplications : Boolean = false
    var isMySpace : Boolean = false


    var filterContext: ESP_LIB_ContextModel? = null

    class SearchValues : Serializable {
        var id: Int? = null
        var name: String? = null
    }

    class FieldValues : Serializable {
        var fieldPath: String? = null
        var value: String? = null
    }

    /**
     * Creates a new Gson on each call and serializes the instance fields. By default Gson leaves
     * out null fields, so filters that were never set do not appear in the JSON.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {
        /**
         * Shared key string in the companion object. It is a var, so reassigning it changes it for
         * every caller.
         */
        var BUNDLE_KEY = "FilterDAO"
    }

}
