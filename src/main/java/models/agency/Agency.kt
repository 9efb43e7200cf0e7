/*
 * Carries an agency's counts, text fields, optional location and speciality lists, status and
 * email, and lets Android move it through a Parcel. writeToParcel writes the fields in a fixed
 * order, and Creator.createFromParcel reads them back in exactly that order, so the two must
 * change together. Each nullable list goes out as a presence flag, then a size, then its
 * Parcelable elements.
 */
package models.agency

import android.os.Parcel
import android.os.Parcelable

import models.VacanciesModels.VacancyLocation

data class Agency(
        val id: Int,
        val locationId: Int,
        val memberCount: Int,
        val resumeCount: Int,
        val candidateAppliedCount: Int,
        val title: String,
        val url: String,
        val location: String?,
        val description: String?,
        val locations: ArrayList<VacancyLocation>?,
        val areasOfSpecialties: ArrayList<Speciality>?,
        val status: String,
        val email: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(locationId)
        parcel.writeInt(memberCount)
        parcel.writeInt(resumeCount)
        parcel.writeInt(candidateAppliedCount)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(location)
        parcel.writeString(description)
        // A flag of 1 followed by the size marks a present list, and a lone 0 marks null, so an
        // empty list (flag 1, size 0) stays distinct from null.
        if (locations != null) {
            parcel.writeInt(1)
            parcel.writeInt(locations.size)
            for (location in locations) parcel.writeParcelable(location, flags)
        } else parcel.writeInt(0)
        if (areasOfSpecialties != null) {
            parcel.writeInt(1)
            parcel.writeInt(areasOfSpecialties.size)
            for (speciality in areasOfSpecialties) parcel.writeParcelable(speciality, flags)
        } else parcel.writeInt(0)
        parcel.writeString(status)
        parcel.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Agency> = Creator()
    }

    class Creator : Parcelable.Creator<Agency> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Agency {
            val id = parcel.readInt()
            val locationId = parcel.readInt()
            val memberCount = parcel.readInt()
            val resumeCount = parcel.readInt()
            val candidateAppliedCount = parcel.readInt()
            // title, url and status were written from non-null properties, so !! expects a string
            // here, and a parcel read out of step with writeToParcel would throw.
            val title = parcel.readString()!!
            val url = parcel.readString()!!
            val location = parcel.readString()
            val description = parcel.readString()
            // For example, flag 1, size 2, then two VacancyLocation parcels gives a two-element
            // list, while flag 0 gives null without reading a size.
            val locations: ArrayList<VacancyLocation>? = if (parcel.readInt() != 0) {
                val locLength = parcel.readInt()
                val locationArray = ArrayList<VacancyLocation?>(locLength)
                // Agency's class loader is passed so that the nested Parcelable classes can be
                // resolved while unparceling.
                repeat(locLength) { locationArray += parcel.readParcelable<VacancyLocation>(Agency::class.java.classLoader) }
                locationArray as ArrayList<VacancyLocation>
            } else null
            val areasOfSpecialties: ArrayList<Speciality>? = if (parcel.readInt() != 0) {
                val specLength = parcel.readInt()
                val specArray = ArrayList<Speciality?>(specLength)
                repeat(specLength) { specArray += parcel.readParcelable<Speciality>(Agency::class.java.classLoader) }
                specArray as ArrayList<Speciality>
            } else null
            val status = parcel.readString()!!
            val email = parcel.readString()
            return Agency(id, locationId, memberCount, resumeCount, candidateAppliedCount, title, url, location, description, locations, areasOfSpecialties, status, email)
        }

        override fun newArray(size: Int): Array<Agency?> = arrayOfNulls<Agency?>(size)
    }
}
