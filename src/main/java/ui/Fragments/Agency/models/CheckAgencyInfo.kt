/*
 * Holds an agency id and its status text, both mutable.
 */
package ui.Fragments.Agency.models

data class CheckAgencyInfo (var agencyId:Int,
                        var status : String){}
