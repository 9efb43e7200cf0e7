/*
 * Function object that logs the title of each entry in the given list at error level under the
 * "Type ####" tag.
 */
package com.lormetra.indicators.activities

import android.util.Log
import com.android.stemexeframework.StemexeProviderData

internal object AddActivityOpportunityProSelectedLogger : (ArrayList<StemexeProviderData>, String) -> Unit {

    override fun invoke(projectList: ArrayList<StemexeProviderData>, profile: String) {

        // An empty list logs nothing; the profile argument is not read here.
        if (projectList.size > 0) {
            for (project in projectList) {

                Log.e("Type ####", "" + project.title)
            }
        }

    }

}
