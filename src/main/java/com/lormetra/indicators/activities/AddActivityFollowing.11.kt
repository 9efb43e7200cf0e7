package com.lormetra.indicators.activities

import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.SourceSystem
import com.lormetra.indicators.fragments.PlatformFragment
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.views.TagInputView
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback

class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    private var sourceObjectId: Int? = null
    private var sourceObjectIdLevel2: Int? = null
    private var sourceObjectIdLevel3: Int? = null
    private var sourceObjectTypeId: Int? = null
    private var sourceSystemId: Int? = null
    private var sourceTenantId: Int? = null
    /**
     * Stays null unless edit data has been loaded. The edit-source merge checks isForEdit together
     * with this value.
     */
    private var editData = null as IndicatorStemexDetails?
    private var isForEdit = false
    private val sourceMap: HashMap<String, SourceSystem> = HashMap()
    private var isAssignedContainerVisible = false

    /**
     * Builds form fields named Sources[i].Field. When the assigned container is hidden, a single
     * placeholder entry is sent in place of any selection.
     */
    private fun getMappedSources(): HashMap<String, String> {

        val sources: HashMap<String, String> = HashMap()

        if (isAssignedContainerVisible) {

            // Every field is written for each source, with null mapped to an empty string, so each
            // indexed entry always has the full set of twelve keys.
            sourceMap.toList().forEachIndexed { index, (key, system) ->

                sources["Sources[$index].SourceSystemId"] =
                    system.sourceSystemId?.toString() ?: ""
                sources["Sources[$index].SourceTenantId"] =
                    system.sourceTenantId?.toString() ?: ""
                sources["Sources[$index].SourceObjectTypeId"] =
                    system.sourceObjectTypeId?.toString() ?: ""
                sources["Sources[$index].SourceObjectId"] =
                    system.sourceObjectId?.toString() ?: ""
                sources["Sources[$index].SourceObjectIdLevel2"] =
                    system.sourceObjectIdLevel2?.toString() ?: ""
                sources["Sources[$index].SourceObjectIdLevel3"] =
                    system.sourceObjectIdLevel3?.toString() ?: ""
                sources["Sources[$index].SourceObjectTypeLabel"] =
                    system.sourceObjectTypeLabel ?: ""
                sources["Sources[$index].SourceObjectLabel"] =
                    system.sourceObjectLabel ?: ""
                sources["Sources[$index].SourceObjectTypeLabelLevel2"] =
                    system.sourceObjectTypeLabelLevel2 ?: ""
                sources["Sources[$index].SourceObjectLabelLevel2"] =
                    system.sourceObjectLabelLevel2 ?: ""
                sources["Sources[$index].SourceObjectTypeLabelLevel3"] =
                    system.sourceObjectTypeLabelLevel3 ?: ""
                sources["Sources[$index].SourceObjectLabelLevel3"] =
                    system.sourceObjectLabelLevel3 ?: ""
            }

            // This runs after the selected sources are written, because it reads
            // this.sourceMap.size to choose its starting index.
            addExistingSourceIfAny(sources)

        } else {
            // Empty selection
            sources["Sources[0].SourceSystemId"] = "0"
            // With SourceSystemId "0", every other field of the placeholder is left empty.
            sources["Sources[0].SourceTenantId"] = ""
            sources["Sources[0].SourceObjectTypeId"] = ""
            sources["Sources[0].SourceObjectId"] = ""
            sources["Sources[0].SourceObjectIdLevel2"] = ""
            sources["Sources[0].SourceObjectIdLevel3"] = ""
            sources["Sources[0].SourceObjectTypeLabel"] = ""
            sources["Sources[0].SourceObjectLabel"] = ""
            sources["Sources[0].SourceObjectTypeLabelLevel2"] = ""
            sources["Sources[0].SourceObjectLabelLevel2"] = ""
            sources["Sources[0].SourceObjectTypeLabelLevel3"] = ""
            sources["Sources[0].SourceObjectLabelLevel3"] = ""
        }

        return sources
    }

    /**
     * The parameter shadows the field of the same name. Unqualified sourceMap here means the
     * output form map, and this.sourceMap means the selected systems.
     */
    private fun addExistingSourceIfAny(sourceMap: HashMap<String, String>) {
        // Only edit mode with a loaded source list adds anything. Otherwise the map is left as it
        // was.
        if (isForEdit && editData?.sourceSystemList != null) {
            // This reads the field, not the parameter named sourceMap, which holds the flattened
            // form keys. The offset is the count of selected systems.
            val currentSize = this.sourceMap.size
            var index = 0
            editData?.sourceSystemList?.indices?.forEach{
                val system = editData?.sourceSystemList?.get(it)

                // Keep existing sources that are neither selected again nor a connected source system
                val shouldAdd = !this.sourceMap.keys.contains(
                    PlatformFragment.getPlatformProviderId(system?.sourceSystemId)) &&
                        IndicatorConfig.connectedSourceSystemIds?.contains(
                            system?.sourceSystemId
                        ) != true

                if (shouldAdd) {
                    // Entries from the edit list are numbered after the selected sources. With 2
                    // selected sources, the first kept entry at index 0 lands at Sources[2].
                    val idx = currentSize + index

                    sourceMap["Sources[$idx].SourceSystemId"] =
                        system?.sourceSystemId?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceTenantId"] =
                        system?.sourceTenantId?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectTypeId"] =
                        system?.sourceObjectTypeId?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectId"] =
                        system?.sourceObjectId?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectIdLevel2"] =
                        system?.sourceObjectIdLevel2?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectIdLevel3"] =
                        system?.sourceObjectIdLevel3?.toString() ?: ""
                    sourceMap["Sources[$idx].SourceObjectTypeLabel"] =
                        system?.sourceObjectTypeLabel ?: ""
                    sourceMap["Sources[$idx].SourceObjectLabel"] =
                        system?.sourceObjectLabel ?: ""
                    sourceMap["Sources[$idx].SourceObjectTypeLabelLevel2"] =
                        system?.sourceObjectTypeLabelLevel2 ?: ""
                    sourceMap["Sources[$idx].SourceObjectLabelLevel2"] =
                        system?.sourceObjectLabelLevel2 ?: ""
                    sourceMap["Sources[$idx].SourceObjectTypeLabelLevel3"] =
                        system?.sourceObjectTypeLabelLevel3 ?: ""
                    sourceMap["Sources[$idx].SourceObjectLabelLevel3"] =
                        system?.sourceObjectLabelLevel3 ?: ""
                }
                // The index advances for every entry in the edit list, including skipped ones, so
                // slot numbers can jump. With 2 selected sources and edit entries A (skipped) then
                // B (kept), B is written at Sources[3].
                index++

            }

        }

    }

    /**
     * Returns Tags[i] form fields in the order given by selectedTags. No tags gives an empty map.
     */
    private fun getTags(): HashMap<String, String> {

        val hashMap = HashMap<String, String>()

        // This assumes the current layout contains R.id.tag_input_view.
        val tagInputView = findViewById<TagInputView>(R.id.tag_input_view)
        val tags = tagInputView.selectedTags

        // An empty tag list adds no keys at all, and nothing stands in for it.
        if (tags.isNotEmpty()) {

            tags.forEachIndexed { index, tag ->
                hashMap["Tags[$index]"] = tag
            }
        }

        return hashMap
    }
}
