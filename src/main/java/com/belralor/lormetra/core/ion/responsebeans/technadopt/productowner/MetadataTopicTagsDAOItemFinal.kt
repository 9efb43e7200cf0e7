/*
 * Holds only a tag's name and id as a Parcelable response bean. It is built empty and then filled
 * by assigning properties or by reading a Parcel. writeToParcel and the Parcel constructor move
 * the two strings in the same order, and CREATOR calls that constructor.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner

import android.os.Parcel
import android.os.Parcelable

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean

class MetadataTopicTagsDAOItemFinal() : BaseNetworkResponseBean(), Parcelable {
    var TagName: String? = null
    var TopicTagId: String? = null
    /**
     * Either value may be null, because readString gives back the null that writeString stored.
     */
    constructor(parcel: Parcel) : this() {
        TagName = parcel.readString()
        TopicTagId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(TagName)
        parcel.writeString(TopicTagId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetadataTopicTagsDAOItemFinal> {
        override fun createFromParcel(parcel: Parcel): MetadataTopicTagsDAOItemFinal {
            return MetadataTopicTagsDAOItemFinal(parcel)
        }

        override fun newArray(size: Int): Array<MetadataTopicTagsDAOItemFinal?> {
            return arrayOfNulls(size)
        }
    }
}
