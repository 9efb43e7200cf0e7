/*
 * Carries a tab's display name, selected id and type between components as a Parcelable that is
 * written and read by hand.
 */
package com.belralor.lormetra.features.main.menucustomization

import android.os.Parcel
import android.os.Parcelable

data class CustomTabSelectionData(var displayName: String,
                                  var selectedId: String,
                                  var customTabType: Int
):Parcelable {
    /**
     * Reads in the same order that writeToParcel writes: two strings, then the int. Changing one
     * order without the other misreads the fields. The !! holds because both string properties are
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(selectedId)
        parcel.writeInt(customTabType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomTabSelectionData> {
        override fun createFromParcel(parcel: Parcel): CustomTabSelectionData {
            return CustomTabSelectionData(parcel)
        }

        override fun newArray(size: Int): Array<CustomTabSelectionData?> {
            return arrayOfNulls(size)
        }
    }
}
