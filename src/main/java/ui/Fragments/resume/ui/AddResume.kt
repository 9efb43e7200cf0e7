/*
 * Holds a resume being built or edited: the candidate's name, email, phone, LinkedIn, location and
 * nationality, plus lists of skills, languages, contacts, employment history, references,
 * education and attachments. Screens pass it between each other as a Parcelable, with the
 * SerializedName annotations deciding the JSON keys that Gson uses. The nested Creator reverses
 * writeToParcel, and CREATOR exposes it to the platform.
 */
package ui.Fragments.resume.ui

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import models.VacanciesModels.VacancyLookups
import models.candidateModels.CandidateContact
import models.candidateModels.Skill

import ui.Fragments.resume.models.ResumeAttachement
import ui.Fragments.resume.models.ResumeEducation
import ui.Fragments.resume.models.ResumeEmploymentHistory
import ui.Fragments.resume.models.ResumeReferance

/**
 * Parcelable so it can be passed in a Bundle; the field contents are parcelled as JSON,
 * as writeToParcel shows.
 */
class AddResume:Parcelable {
    var firstName: String? = null
    var lastName: String? = null
    /**
     * Gson writes this field under the key "LinkedInUrl" and also accepts "linkedInURL" when
     * reading, so either spelling fills it.
     */
    @SerializedName(value = "LinkedInUrl" ,alternate = ["linkedInURL"])
    var LinkedInUrl: String? = null
    var email: String? = null
    var phone: String? = null
    var potentialCandidateId: Int? = null
    var agencyId: Int? = null

    var location: String? = null
    var locationId: Int? = null

    /**
     * Gson writes the key "nationalityID" and also reads "nationalityId" into the same field.
     */
    @SerializedName(value = "nationalityID" ,alternate = ["nationalityId"])
    var nationalityID: Int? = null
    var nationality: String? = null
    var skills = ArrayList<Skill>()
    var languages: ArrayList<VacancyLookups.VacancyLanguage> = ArrayList()
    var contactDetails = ArrayList<CandidateContact>()
    var employmentHistory = ArrayList<ResumeEmploymentHistory>()
    var references = ArrayList<ResumeReferance>()
    /**
     * The JSON key is "files", not the property name; the Int list attachments below is kept
     * separately under its own name.
     */
    @SerializedName("files")
    var attachmentsList = ArrayList<ResumeAttachement>()
    var education = ArrayList<ResumeEducation>()
    var attachments = ArrayList<Int>()
    var isEdit = false

    override fun describeContents(): Int {
        return 0
    }

    // A presence marker is written, followed by the fields as JSON.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeString(Gson().toJson(this))
    }

    class Creator : Parcelable.Creator<AddResume> {
        override fun createFromParcel(parcel: Parcel): AddResume? {
            // A non-zero marker yields an instance restored from the JSON that follows it.
            return if (parcel.readInt() != 0)
                // If fromJson gives null, for example because a null string was read back, a blank
                // AddResume is returned instead of null.
                Gson().fromJson(parcel.readString(), AddResume::class.java) ?: AddResume()
            else null
        }

        override fun newArray(size: Int): Array<AddResume?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddResume> = Creator()
    }
}
