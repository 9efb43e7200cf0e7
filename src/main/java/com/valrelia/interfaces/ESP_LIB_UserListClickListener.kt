package com.valrelia.interfaces

import com.valrelia.models.ESP_LIB_UsersListDAO

/**
 * Interface callback for user list item clicks.
 */
interface ESP_LIB_UserListClickListener {
    /**
     * Receives the tapped user list entry.
     */
    fun userClick(userslistDAOESPLIB: ESP_LIB_UsersListDAO?)
}
