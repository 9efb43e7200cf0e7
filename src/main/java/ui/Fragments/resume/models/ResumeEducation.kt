/*
 * Carries one education entry of a resume, filled by Gson from JSON and passed between Android
 * components as a Parcelable. Gson also accepts the keys "degree" and "location" for two of the
 * fields. writeToParcel and the Parcel constructor must list the fields in the same order, because
 * the Parcel stores values without field names.
 */
package ui.Fragments.resume.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResumeEducation(

    @SerializedName(value = "degreeName", alternate = ["degree"])
    var degreeName: String,

    var fromDate: String,
    var toDate: String?,
    var isFreshGraduate: Boolean,

    @SerializedName(value = "locationName", alternate = ["location"])
    var locationName: String,

    var major: String,
    var school: String
) : Parcelable {
    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, copy and
     * the Parcel, and it reads back as false after a round trip.
     */
    var isUpdate: Boolean = false

    constructor(parcel: Parcel) : this(
        degreeName = parcel.readString()!!,
        fromDate = parcel.readString()!!,
        toDate = parcel.readString(),
        isFreshGraduate = parcel.readInt() != 0,
        locationName = parcel.readString()!!,
        major = parcel.readString()!!,
        school = parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(degreeName)
        parcel.writeString(fromDate)
        // toDate may be null, and readString hands a written null back as null.
        parcel.writeString(toDate)
        parcel.writeInt(if (isFreshGraduate) 1 else 0)
        parcel.writeString(locationName)
        parcel.writeString(major)
        parcel.writeString(school)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResumeEducation> {
        override fun createFromParcel(parcel: Parcel): ResumeEducation {
            return ResumeEducation(parcel)
        }

        override fun newArray(size: Int): Array<ResumeEducation?> {
            return arrayOfNulls(size)
        }
    }
}
