package com.lormetra.indicators.fragments

import com.android.stemexeframework.StemexeDataProvider
import com.lormetra.indicators.R
import com.nex3z.flowlayout.FlowLayout

/**
 * Receives the current list of selected platform positions and syncs chips and provider visibility
 * with the previously held selection.
 */
class PlatformSelectionListener(private val platform: PlatformFragment, private val providers: ArrayList<StemexeDataProvider>?) : Function2<ArrayList<Int>, String, Unit> {

    override fun invoke(selectedPositionList: ArrayList<Int>, s: String) {
        // On the first callback there is nothing to diff against, so the whole selection is
        // applied directly.
        if (platform.holdPositionList == null) {
            platform.holdPositionList = selectedPositionList
            platform.actionPerformOnPlatformSelection(platform.holdPositionList!!, providers)
        } else if (selectedPositionList.isNotEmpty()) {
            // The chips stand in the held order, one for each held position
            val chipPositions = ArrayList(platform.holdPositionList!!)
            // Positions left after removing the new selection are the deselected ones
            platform.holdPositionList?.removeAll(selectedPositionList)
            if (platform.holdPositionList != null) {
                // Each deselected position's chip is removed at its place in the held order, the
                // last one first, so no removal shifts a chip that is still to be removed.
                for (index in platform.holdPositionList!!.sortedByDescending { chipPositions.indexOf(it) }) {
                    (platform.requireView().findViewById(R.id.chip_container) as FlowLayout).removeViewAt(
                        chipPositions.indexOf(index)
                    )
                    platform.hidePlatformsVisibility(providers?.get(index))
                }
            }
            // The new selection becomes the baseline for the next diff.
            platform.holdPositionList = selectedPositionList
            platform.actionPerformOnPlatformSelection(platform.holdPositionList!!, providers)
        } else {
            // An empty selection, with a previous one held, passes null to hide every platform.
            // holdPositionList is kept as it was.
            platform.hidePlatformsVisibility(null)
        }

    }
}
