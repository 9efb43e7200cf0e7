/*
 * Wraps one RequestList kind with per-screen options such as submit permission, definition ids,
 * search values and a reference lookup, and derives the screen's search and filter behaviour from
 * the kind. As a Serializable data class it can travel between screens, and its equality depends
 * only on type, the sole primary-constructor property.
 */
package com.valrelia.common

import com.valrelia.models.ESP_LIB_FilterDAO
import com.valrelia.models.ESP_LIB_InfoAndCanSubmitDAO
import com.valrelia.models.form.ESP_LIB_RefLookupDAO

import java.io.Serializable

data class RequestListTypes(var type: RequestList) : Serializable {
    var statuses: List<String>? = null
    var canISubmit = true

    var submitDefIds: ArrayList<Int>? = null
    var listDefIds: ArrayList<Int>? = null
    var searchValues: ArrayList<ESP_LIB_FilterDAO.SearchValues>? = null
    var referenceLookup: ESP_LIB_RefLookupDAO? = null

    var info: ESP_LIB_InfoAndCanSubmitDAO? = null

    /**
     * True for kinds whose search is local: feed, assigned, linked, and the feed and assigned
     * single tabs.
     */
    val isLocalSearch: Boolean
        get() = this.type == RequestList.feedlist
                || this.type == RequestList.minelist
                || this.isLinkedApplication
                || this.type == RequestList.singleTabChildFeed
                || this.type == RequestList.singleTabChildAssigned

    val isMine: Boolean
        get() = this.type == RequestList.mine || this.type == RequestList.recordMine
    var _type: Int? = null
    val isRecordTab: Boolean
        get() = this.type.isRecord

    val isLinkedApplication: Boolean
        get() = this.type == RequestList.linked

    val isFilterBarAllowed: Boolean
        get() {
            return !this.type.isSubmission || !this.isReferenceTabs
        }

    val isReferenceTabs: Boolean
        get() = this.type == RequestList.referenceOpen || this.type == RequestList.referenceAll

    /**
     * Filtering is turned off for the feed and assigned single tabs, for linked applications and
     * for both reference tabs.
     */
    val isFilterAllowed: Boolean
        get() {
            return this.type != RequestList.singleTabChildFeed &&
                    this.type != RequestList.singleTabChildAssigned &&
                    !this.isLinkedApplication &&
                    !this.isReferenceTabs
        }
}
