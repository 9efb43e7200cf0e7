/*
 * Callback contract handing one ESP_LIB_DefinationsDAO item to deleteFilters.
 */
package com.valrelia.interfaces

import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO

interface ESP_LIB_DeleteFilterListener {
    fun deleteFilters(filtersList: ESP_LIB_DefinationsDAO)
}
