package com.belralor.lormetra.features.main.blog

import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The response keys are capitalised; each field is mapped to its key through SerializedName.
 */
data class Blog(
    @SerializedName("BlogContent") val blogContent: String,
    @SerializedName("BlogId") val blogId: String,
    @SerializedName("BlogMetaDescription") val blogMetaDescription: String,
    @SerializedName("BlogMetaImage") val blogMetaImage: String,
    @SerializedName("BlogTitle") val blogTitle: String,
    @SerializedName("CategoryId") val categoryId: String,
    @SerializedName("Slug") val slug: String,
    val tags: ArrayList<AnnouncementTag>,
    @SerializedName("Likes") var likes: Int=0,
    @SerializedName("NumberOfComments") var numberOfComments: Int=0,
    @SerializedName("LikedByMe") var likedByMe: Boolean = false,
    var instanceId: String = "",
    var subGroupId: String? = "",
    @SerializedName("SharedByMeOn")
    var sharedByMeOn: ArrayList<AnnouncementData.SocialMediaType>
) : Serializable
