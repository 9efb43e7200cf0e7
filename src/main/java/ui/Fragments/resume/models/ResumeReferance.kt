/*
 * Models one reference person listed on a resume and moves it between Android components as a
 * Parcelable. Values are written and read in one fixed order, so the deserializing constructor and
 * writeToParcel must stay in step.
 */
package ui.Fragments.resume.models

import android.os.Parcel
import android.os.Parcelable

data class ResumeReferance(
    var email: String,
    var fullName: String,
    var jobTitle: String,
    var organizationName: String,
    var phone: String,
    var referenceId: String?,
    var relationship: String
) : Parcelable {

    /**
     * Kept in the class body, so equals, copy and the Parcel ignore it, and an unparcelled copy
     * always starts with false.
     */
    var isUpdate: Boolean = false

    /** Deserialize */
    constructor(parcel: Parcel) : this(
        email = parcel.readString()!!,
        fullName = parcel.readString()!!,
        jobTitle = parcel.readString()!!,
        organizationName = parcel.readString()!!,
        phone = parcel.readString()!!,
        referenceId = parcel.readString(),
        relationship = parcel.readString()!!
    )

    /** Serialize */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(fullName)
        parcel.writeString(jobTitle)
        parcel.writeString(organizationName)
        parcel.writeString(phone)
        // referenceId is the only nullable field, so it is the one value read back without a
        // non-null assertion.
        parcel.writeString(referenceId)
        parcel.writeString(relationship)
    }

    override fun describeContents(): Int = 0

    /** Creator (Parcelable) */
    companion object CREATOR : Parcelable.Creator<ResumeReferance> {
        override fun createFromParcel(parcel: Parcel): ResumeReferance {
            return ResumeReferance(parcel)
        }

        override fun newArray(size: Int): Array<ResumeReferance?> {
            return arrayOfNulls(size)
        }
    }
}
