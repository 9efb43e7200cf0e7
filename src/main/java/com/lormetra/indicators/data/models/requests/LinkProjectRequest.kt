/*
 * Request body linking a list of projects to one parent team.
 */
package com.lormetra.indicators.data.models.requests

data class LinkProjectRequest(
    val ParentTeamId: Int,
    val Projects: ArrayList<LinkedProject>
)
