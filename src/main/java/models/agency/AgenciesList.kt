/*
 * Wraps a list of Agency records in one object under the single agencies property.
 */
package models.agency

data class AgenciesList(
        val agencies: ArrayList<Agency>
)
