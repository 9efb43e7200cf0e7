/*
 * Holds one job entry of a resume for Gson parsing and Parcelable transfer, with alternate JSON
 * keys such as "title" and "employer". The Parcel constructor reads values in exactly the order
 * writeToParcel writes them, so any added field must go in the same place in both.
 */
package ui.Fragments.resume.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResumeEmploymentHistory(
    var PCPositionId: Int? = null,
    var fromDate: String,

    @SerializedName(value = "isCurrentJob", alternate = ["current"])
    var isCurrentJob: Boolean,

    @SerializedName(value = "jobTitle", alternate = ["title"])
    var jobTitle: String,

    @SerializedName(value = "organizationName", alternate = ["employer"])
    var organizationName: String,

    var resposibility: String,
    var toDate: String
) : Parcelable {
    /**
     * Not a constructor property, so equals, copy and the Parcel skip it, and it comes back false.
     */
    var isUpdate = false

    // Constructor to recreate object from Parcel
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    // Write the data to Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present id is written as a 1 marker followed by the value; a missing one as a single 0
        val positionId = PCPositionId
        // The Parcel constructor relies on Kotlin evaluating arguments left to right. The first
        // readInt takes the marker, and only when the marker is nonzero does a second readInt take
        // the id. For example, 1 then 42 gives 42, and a lone 0 gives null.
        if (positionId != null) {
            parcel.writeInt(1)
            parcel.writeInt(positionId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fromDate)
        parcel.writeInt(if (isCurrentJob) 1 else 0)
        parcel.writeString(jobTitle)
        parcel.writeString(organizationName)
        parcel.writeString(resposibility)
        parcel.writeString(toDate)
    }

    // Describe contents of the Parcelable
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResumeEmploymentHistory> {
        override fun createFromParcel(parcel: Parcel): ResumeEmploymentHistory {
            return ResumeEmploymentHistory(parcel)
        }

        override fun newArray(size: Int): Array<ResumeEmploymentHistory?> {
            return arrayOfNulls(size)
        }
    }
}
