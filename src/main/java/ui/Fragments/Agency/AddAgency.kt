/*
 * Carries the agency form between screens as a Parcelable. writeToParcel writes the three strings
 * and then the two id lists, and CREATOR reads them back in that same order, so both must change
 * together.
 */
package ui.Fragments.Agency

import android.os.Parcel
import android.os.Parcelable

/**
 * The agency being added, collected over the add-agency screens (passed on as "addAgency"):
 * its basic details, chosen locations and areas of speciality.
 */
class AddAgency(
    var title: String? = null,
    var url: String? = null,
    var description: String? = null,
    var locationIds: ArrayList<Int>? = ArrayList(),
    var areasOfSpecialtyIds: ArrayList<Int>? = ArrayList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(description)
        parcel.writeList(locationIds as List<*>?)
        parcel.writeList(areasOfSpecialtyIds as List<*>?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddAgency> = object : Parcelable.Creator<AddAgency> {
            override fun createFromParcel(parcel: Parcel): AddAgency = AddAgency(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readIds(parcel),
                readIds(parcel)
            )

            override fun newArray(size: Int): Array<AddAgency?> = arrayOfNulls(size)
        }

        /**
         * Reads into a new ArrayList through the deprecated readList, hence the suppression; the
         * list starts empty, so readList only adds the parcelled ids.
         */
        private fun readIds(parcel: Parcel): ArrayList<Int> {
            val ids = ArrayList<Int>()
            @Suppress("DEPRECATION")
            parcel.readList(ids as MutableList<Any?>, Int::class.java.classLoader)
            return ids
        }
    }
}
