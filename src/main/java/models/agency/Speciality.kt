/*
 * Pairs a speciality id with its name and parcels them as an int, then a string, and
 * createFromParcel reads them back in that same order, requiring the name to be non-null.
 */
package models.agency

import android.os.Parcel
import android.os.Parcelable

data class Speciality(
        var id: Int,
        var name: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Speciality> = Creator()
    }

    class Creator : Parcelable.Creator<Speciality> {
        override fun createFromParcel(parcel: Parcel): Speciality = Speciality(parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<Speciality?> = arrayOfNulls<Speciality?>(size)
    }
}
