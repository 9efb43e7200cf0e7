/*
 * Response holder that wraps a single Organization in its organization property.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.models

data class OrganizationDetailResponse(val organization: Organization)
