package com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek;

/**
 * Request body of the "all in week" listing. Nothing in this package builds one yet; the
 * endpoint declaration is its only user.
 */
public class OrganizationGetMySpaceInWeekModel {
}
