/*
 * Holds one organization name, keeping the capitalized property name OrganizationName.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.models

data class Organization(val OrganizationName: String)
