/*
 * Carries a measure summary between Android components through a Parcel. writeToParcel writes the
 * index, title, both dates, the target and the checked flag as 1 or 0. CREATOR reads the values
 * back in that same order, so adding or reordering a field means changing both sides together.
 */
package com.lormetra.indicators.data.models

import android.os.Parcel
import android.os.Parcelable

data class Measures(
    val index: Int = 1,
    val KeyPointTitle: String,
    val StartDate: String,
    val DueDate: String,
    var Target: Int,
    var isChecked:Boolean  = false): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(KeyPointTitle)
        parcel.writeString(StartDate)
        parcel.writeString(DueDate)
        parcel.writeInt(Target)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Measures> {
        override fun createFromParcel(parcel: Parcel): Measures {
            // The !! reads hold because the constructor accepts only non-null strings, so every
            // written string is present.
            return Measures(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Measures?> {
            return arrayOfNulls(size)
        }
    }
}
