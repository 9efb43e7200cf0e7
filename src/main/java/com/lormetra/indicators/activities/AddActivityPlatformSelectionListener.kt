/*
 * Spinner listener that takes the provider at the selected position and passes it to the matching
 * handler on the given AddActivity, chosen by provider id.
 */
package com.lormetra.indicators.activities

import android.view.View
import com.android.stemexeframework.StemexeDataProvider
import com.lormetra.indicators.views.MaterialSpinner

class AddActivityPlatformSelectionListener(private val providers: ArrayList<StemexeDataProvider>?, private val activity: AddActivity) : MaterialSpinner.OnItemSelectedListener {
    override fun onItemSelected(parent: MaterialSpinner, view: View?, position: Int, id: Long) {

        // A null providers list gives a null provider, which matches no branch, so nothing
        // happens; a position past the end of the list throws.
        val provider: StemexeDataProvider? = providers?.get(position)
        // Ids other than "1", "2", "3", "SS" and "ESP" are ignored.
        when (provider?.providerId) {

             "1" -> activity.actionPerformOnPlannexeSelected(provider)
              "2" -> activity.actionPerformOnEngagementProSelected(provider)
              "3" -> activity.actionPerformOnOpportunityProSelected(provider)
              "SS" -> activity.actionPerformOnSimpleStrataSelected(provider)
              "ESP" -> activity.actionPerformOnESPSelected(provider)


        }

    }

    /**
     * Clearing the selection triggers no action.
     */
    override fun onNothingSelected(parent: MaterialSpinner) {

    }
}
