/*
 * One project's id and name, sent inside a link-project request.
 */
package com.lormetra.indicators.data.models.requests

data class LinkedProject(
    val ProjectId: Int,
    val ProjectName: String
)
