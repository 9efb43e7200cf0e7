/*
 * Carries one topic tag from a network response and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the four fields in the same
 * order: two ints, then two strings. CREATOR rebuilds each instance through that constructor.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner

import android.os.Parcel
import android.os.Parcelable

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean

data class MetadataTopicTagsDAOItem(
    var ColorCode: Int = 0,
    var IsMetadataTag: Int = 1,
    val TagName: String?,
    var TopicTagId: String?
) : BaseNetworkResponseBean(), Parcelable {
    /**
     * The reads must match the write order exactly, because changing only one side would shift
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ColorCode)
        parcel.writeInt(IsMetadataTag)
        parcel.writeString(TagName)
        parcel.writeString(TopicTagId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetadataTopicTagsDAOItem> {
        override fun createFromParcel(parcel: Parcel): MetadataTopicTagsDAOItem {
            return MetadataTopicTagsDAOItem(parcel)
        }

        override fun newArray(size: Int): Array<MetadataTopicTagsDAOItem?> {
            return arrayOfNulls(size)
        }
    }
}
