/*
 * Holds one membership option as mapped by Gson, each @SerializedName key matching its property
 * name, and implements Serializable so it can go through Java serialization. In instances built in
 * code, IsActive defaults to true and PublicConfig to a new PublicConfig, so the adapter's
 * checkbox starts checked.
 */
package com.belralor.lormetra.features.main.profile.groups

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GroupMemberShipOptionsDAO(

        @SerializedName("Type")
        var Type: String? = null,
        @SerializedName("ProviderId")
        var ProviderId: String? = null,
        @SerializedName("FullId")
        var FullId: String? = null,
        @SerializedName("IsActive")
        var IsActive: Boolean = true,
        @SerializedName("Name")
        var Name: String? = null,
        @SerializedName("PublicConfig")
        var PublicConfig: PublicConfig? = PublicConfig(),
        @SerializedName("UserIdenedi")
        var UserIdenedi: String? = null,
        @SerializedName("InstanceId")
        var InstanceId: String? = null,
        @SerializedName("EntityType")
        var EntityType: String? = null
) : Serializable
