/*
 * Holds one stage's history entry as nullable values, including who moved it and when, with the
 * duration kept as text rather than a number.
 */
package models

data class StageHistory(var id: Int? = null,
                        var stageName: String? = null,
                        var status: String? = null,
                        var createdBy: String? = null,
                        var createdOn: String? = null,
                        var movedOn: String? = null,
                        var movedBy: String? = null,
                        var duration: String? = null,
                        var icon: String? = null)
