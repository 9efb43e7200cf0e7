package com.belralor.lormetra.core.ion.responsebeans.opportunitypro

/**
 * The Opportunity Pro tenants the signed-in idenedi user can open: the answer is a JSON array of
 * tenant entries.
 */
class OpportunityProOrganizationsDAO : ArrayList<OpportunityProOrganizationsDAOItem>()
