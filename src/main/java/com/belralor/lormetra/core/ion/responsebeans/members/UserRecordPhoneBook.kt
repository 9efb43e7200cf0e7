/*
 * Holds one labelled, typed contact value; profile items carry a list of these.
 */
package com.belralor.lormetra.core.ion.responsebeans.members

data class UserRecordPhoneBook(
    val Type: String,
    val Label: String,
    val Value: String,
    val EntityType: String,
    val InstanceId: String
) : java.io.Serializable
