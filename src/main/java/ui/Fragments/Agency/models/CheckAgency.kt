/*
 * Wraps a single CheckAgencyInfo as the mutable agency property.
 */
package ui.Fragments.Agency.models

data class CheckAgency (var agency:CheckAgencyInfo){}
