/*
 * Names each kind of request list screen and derives from it the tab title, category flags, the
 * status and sort choices for the filter UI, and the default filter DAO for a query. Being
 * Serializable, a constant can be passed between screens. The DAO from filterModel is also the
 * baseline that isAppliedFilter compares a user's filter against, so changing a default there
 * changes when a filter counts as applied. Two mutable flags are stored on the constants
 * themselves.
 */
package com.valrelia.common

import com.valrelia.R
import com.valrelia.models.ESP_LIB_FilterDAO

import java.io.Serializable

enum class RequestList : Serializable {
    action,
    mine,
    all,
    recordMine,
    recordAll,
    feedlist,
    minelist,
    linked,
    singleTabParent,
    singleTabChild,
    singleTabChildFeed,
    singleTabChildAssigned,
    openSub,
    allSub,
    referenceOpen,
    referenceAll;

    companion object {
        /**
         * Matches the exact, case-sensitive constant name; a null or unknown string gives null,
         * where valueOf would throw.
         */
        fun from(type: String?): RequestList? =
            values().firstOrNull { it.name == type }
    }

    /**
     * String resource id for the tab label; several kinds share one label (mine and recordMine,
     * for example), and linked has no mapping, so it falls to else and gets null.
     */
    val title: Int?
        get() = when (this) {
            action -> R.string.esp_lib_text_actions
            mine -> R.string.esp_lib_text_mine
            recordMine -> R.string.esp_lib_text_mine
            all -> R.string.esp_lib_text_all
            recordAll -> R.string.esp_lib_text_all
            feedlist -> R.string.esp_lib_text_feed
            minelist -> R.string.esp_lib_text_assigned_request
            openSub -> R.string.esp_lib_text_opencaps
            referenceOpen -> R.string.esp_lib_text_opencaps
            referenceAll -> R.string.esp_lib_text_all
            allSub -> R.string.esp_lib_text_all
            singleTabParent -> R.string.esp_lib_text_requests
            singleTabChild -> R.string.esp_lib_text_submissions
            singleTabChildFeed -> R.string.esp_lib_text_published
            singleTabChildAssigned -> R.string.esp_lib_text_assigned
            else -> null
        }

    /**
     * True for the two record constants, or for any constant whose _isRecord flag has been set at
     * runtime.
     */
    val isRecord: Boolean
        get() = this == recordMine || this == recordAll || _isRecord

    val isSubmission: Boolean
        get() = this == openSub || this == allSub

    val isSingleTab: Boolean
        get() = this == singleTabParent
                || this == singleTabChild
                || this == singleTabChildFeed
                || this == singleTabChildAssigned

    val isReferenceTab: Boolean
        get() = this == referenceOpen
                || this == referenceAll

    /**
     * These flags live on the enum constant, so a value set through one reference is seen by every
     * use of that constant in the process.
     */
    var _isRecord: Boolean = false
    var _allowImage: Boolean = false

    /**
     * Images show only for singleTabChildFeed and singleTabParent, and only once _allowImage has
     * been set to true.
     */
    val showImage: Boolean
        get() {
            return (this == singleTabChildFeed || this == singleTabParent) && _allowImage
        }

    val hideStatus: Boolean
        get() {
            return this == singleTabChildFeed ||
                    this == singleTabChildAssigned
        }

    /**
     * id is the numeric value a choice carries; title is the string resource id of its label.
     */
    class FiltersModel(val id: Int, val title: Int)

    /**
     * Status choices per kind. Ids are not contiguous, and array order rather than id sets their
     * order: for mine and all, rejected (4) comes before accepted (3). Kinds without a branch get
     * null, meaning no status choices.
     */
    val statusFilter: Array<FiltersModel>?
        get() {
            when (this) {
                mine, all -> {
                    return arrayOf(
                        FiltersModel(0, R.string.esp_lib_text_all),
                        FiltersModel(2, R.string.esp_lib_text_opencaps),
                        FiltersModel(4, R.string.esp_lib_text_rejected),
                        FiltersModel(3, R.string.esp_lib_text_accepted),
                        FiltersModel(5, R.string.esp_lib_text_inactive)
                    )
                }

                recordMine -> {
                    return arrayOf(
                        FiltersModel(0, R.string.esp_lib_text_all),
                        FiltersModel(1, R.string.esp_lib_text_draftcaps),
                        FiltersModel(2, R.string.esp_lib_text_opencaps),
                        FiltersModel(3, R.string.esp_lib_text_activecaps),
                        FiltersModel(4, R.string.esp_lib_text_inactive),
                        FiltersModel(5, R.string.esp_lib_text_cancelled)
                    )
                }

                recordAll -> {
                    return arrayOf(
                        FiltersModel(0, R.string.esp_lib_text_all),
                        FiltersModel(2, R.string.esp_lib_text_opencaps),
                        FiltersModel(3, R.string.esp_lib_text_activecaps),
                        FiltersModel(4, R.string.esp_lib_text_inactive),
                        FiltersModel(5, R.string.esp_lib_text_cancelled),
                        FiltersModel(7, R.string.esp_lib_text_archived),
                        FiltersModel(8, R.string.esp_lib_text_deleted)
                    )
                }
                singleTabParent -> {
                    return arrayOf(
                        FiltersModel(0, R.string.esp_lib_text_all),
                        FiltersModel(1, R.string.esp_lib_text_draftcaps),
                        FiltersModel(2, R.string.esp_lib_text_opencaps),
                        FiltersModel(3, R.string.esp_lib_text_accepted),
                        FiltersModel(4, R.string.esp_lib_text_rejected),
                        FiltersModel(5, R.string.esp_lib_text_cancelled)
                    )
                }
                singleTabChild -> {

                    return arrayOf(
                        FiltersModel(0, R.string.esp_lib_text_all),
                        FiltersModel(2, R.string.esp_lib_text_opencaps),
                        FiltersModel(3, R.string.esp_lib_text_accepted),
                        FiltersModel(4, R.string.esp_lib_text_rejected),
                        FiltersModel(5, R.string.esp_lib_text_cancelled)
                    )
                }
                else -> {
                }
            }
            return null
        }

    /**
     * Only action has sort choices; every other kind gets null.
     */
    val sortFilter: Array<FiltersModel>?
        get() {
            when (this) {
                action -> {
                    return arrayOf(
                        FiltersModel(1, R.string.esp_lib_text_suboldestfirst),
                        FiltersModel(4, R.string.esp_lib_text_subnewestfirst),
                        FiltersModel(2, R.string.esp_lib_text_assignoldestfirst),
                        FiltersModel(5, R.string.esp_lib_text_assignnewestfirst),
                        FiltersModel(6, R.string.esp_lib_text_duefirst),
                        FiltersModel(7, R.string.esp_lib_text_duelast)
                    )
                }
                else -> {
                }
            }
            return null
        }

    /**
     * Builds a new DAO on every read, so a caller can change it without affecting later reads. It
     * starts at sortBy 4, type 2 and statuses 2–5, and the when then overrides either type or
     * statuses. For example, referenceOpen keeps type 2 but narrows statuses to ["2"].
     */
    val filterModel: ESP_LIB_FilterDAO
        get() {
            val dao = ESP_LIB_FilterDAO()
            dao.isMySpace = false
            dao.myApplications = true
            dao.sortBy = 4
            dao.definationId = ""
            dao.applicantId = ""
            dao.type = 2
            dao.statuses = listOf("2", "3", "4", "5")
            dao.definitionIds = arrayListOf()
            dao.categoreis = arrayListOf()

            when (this) {
                action -> dao.type = 3
                mine -> dao.type = 1
                all -> dao.type = 2
                recordAll -> dao.type = 2
                recordMine -> dao.type = 1
                referenceOpen -> dao.statuses = listOf("2")
                referenceAll -> dao.statuses = listOf("0")
                openSub -> dao.statuses = listOf("2")
                allSub -> dao.statuses = listOf("0")
                else -> {
                }
            }
            return dao
        }

    /**
     * Returns false only when the DAO has the default sortBy, no definition ids, and statuses that
     * are empty or include every default, and the kind is not single-tab; single-tab kinds always
     * count as filtered. Example for all: the defaults are sortBy 4 and {2,3,4,5}. A DAO with
     * sortBy 4 and statuses {2,3} lacks 4 and 5, so hasSameStatues is false and the result is
     * true.
     */
    fun isAppliedFilter(dao: ESP_LIB_FilterDAO): Boolean {
        val defaultDao = filterModel
        val defaultSt = defaultDao.statuses?.toSet() ?: emptySet()
        val newSt = dao.statuses?.toSet() ?: emptySet()
        // A null or empty status set counts as matching the defaults, and extra statuses beyond
        // the defaults also match, because only containment is checked.
        val hasSameStatues = if (newSt.isEmpty()) true else newSt.containsAll(defaultSt)
        val isSingleTab = isSingleTab

        if (dao.sortBy == defaultDao.sortBy &&
            dao.definitionIds.isNullOrEmpty() && (hasSameStatues && !isSingleTab)
        )
            return false
        return true
    }
}
