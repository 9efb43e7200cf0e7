/*
 * Carries a team's name, counts and selection and lead flags, and lets Android pass it between
 * components as a Parcelable. The parcel constructor reads values in the same order that
 * writeToParcel writes them: name, id, userCount, isChecked, isDefault.
 */
package models

import android.os.Parcel
import android.os.Parcelable

class Team() : Parcelable {
    var name: String? = null
    var id: Int? = null
    var isChecked: Boolean = false
    var isDefault: Boolean? = false
    var userCount: Int? = null
    var isTeamLead: Boolean? = false
    var teamLeads: ArrayList<Recruiter>? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        // readValue returns null when null was written, so the safe cast keeps id nullable.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        userCount = parcel.readValue(Int::class.java.classLoader) as? Int
        // A plain cast works here because writeToParcel always writes the non-null isChecked at
        // this position.
        isChecked = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        isDefault = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(id)
        parcel.writeValue(userCount)
        parcel.writeValue(isChecked)
        parcel.writeValue(isDefault)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            return Team(parcel)
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }
}
