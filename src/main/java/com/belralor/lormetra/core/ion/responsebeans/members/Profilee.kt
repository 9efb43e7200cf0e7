/*
 * Holds one member profile as an immutable value that can pass through Java serialization; fields
 * typed Any carry no type guarantee, so readers must check or cast them.
 */
package com.belralor.lormetra.core.ion.responsebeans.members

import java.io.Serializable

/**
 * Equality, hashCode and copy cover all nineteen properties, and serializing throws
 * NotSerializableException if any Any field holds a non-serializable object.
 */
data class Profilee(
	val AuthorizationEmail: Any,
	val AuthorizationEmailConfirmed: Any,
	val AuthorizationPhoneNumber: Any,
	val ChildAccountIds: Any,
	val ConfirmedAuthorizationEmail: Any,
	val CountryISOCode: Any,
	val CreatedOn: String,
	val EntityType: String,
	val FirstName: String,
	val InstanceId: String,
	val IsChildAccount: Boolean,
	val IsEnterpriseUser: Boolean,
	val IsProfilePublic: Boolean,
	val LastName: String,
	val NumberOfGroupsCreated: Any,
	val ParentIdenedi: Any,
	val ProfileImageUrl: String,
	val Status: String,
	val UserIdenedi: String
): Serializable
