/*
 * Function object that writes the title of each entry in the given list to the Android error log
 * under a fixed tag.
 */
package com.lormetra.indicators.activities

import android.util.Log
import com.android.stemexeframework.StemexeProviderData

internal object AddActivityEngagementProSelectedLogger : (ArrayList<StemexeProviderData>, String) -> Unit {

    override fun invoke(projectList: ArrayList<StemexeProviderData>, profile: String) {

        // An empty list logs nothing; the profile argument is not read.
        if (projectList.size > 0) {
            for (project in projectList) {

                Log.e("Project ####", "" + project.title)
            }
        }

    }

}
