/*
 * Callback contract that receives a list of ESP_LIB_DefinationsDAO items for checkFilterSelection.
 */
package com.valrelia.interfaces

import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO

interface ESP_LIB_CheckFilterSelection {
    fun checkFilterSelection(mApplications: List<ESP_LIB_DefinationsDAO>)
}
