package com.belralor.lormetra.features.main.blog

import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson reads each field under its own name, so the capitalised names must match the response keys;
 * only sharedByMeOn is mapped through SerializedName.
 */
data class Blog(
    val BlogContent: String,
    val BlogId: String,
    val BlogMetaDescription: String,
    val BlogMetaImage: String,
    val BlogTitle: String,
    val CategoryId: String,
    val Slug: String,
    val tags: ArrayList<AnnouncementTag>,
    var Likes: Int=0,
    var NumberOfComments: Int=0,
    var LikedByMe: Boolean = false,
    var instanceId: String = "",
    var subGroupId: String? = "",
    @SerializedName("SharedByMeOn")
    var sharedByMeOn: ArrayList<AnnouncementData.SocialMediaType>
) : Serializable
