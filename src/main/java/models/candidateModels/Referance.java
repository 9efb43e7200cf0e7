/*
 * Holds one reference given for a candidate, plus the result of checking it: who checked it, their
 * comments, a rating and whether the referee would hire the candidate again. Gson fills the fields
 * from JSON through SerializedName keys. The object moves between Android components as a
 * Parcelable, whose constructor and writeToParcel mirror each other field by field. The getters
 * and setters only store and return values, with no parsing or formatting.
 */
package models.candidateModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is parcelled, so unlike Comment and Position, a Referance loses nothing in a parcel
 * round trip.
 */
public class Referance implements Parcelable {
    /**
     * Each SerializedName here repeats its field name. This pins the JSON key, so renaming a Java
     * field later leaves the parsed key unchanged.
     */
    @SerializedName("referenceId")
    private int referenceId;
    @SerializedName("potentialCandidateId")
    private int potentialCandidateId;
    @SerializedName("organizationName")
    private String organizationName;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("relationship")
    private String relationship;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("checkComments")
    private String checkComments;
    /**
     * Stored as received. Nothing in this class checks its range.
     */
    @SerializedName("rating")
    private int rating;
    /**
     * The JSON key keeps the uppercase ID spelling, so it must be matched exactly, unlike the
     * camel-case Id in referenceId.
     */
    @SerializedName("checkRecruiterID")
    private int checkRecruiterID;
    @SerializedName("checkRecruiterName")
    private String checkRecruiterName;
    @SerializedName("willHireAgain")
    private boolean willHireAgain;
    /**
     * Kept as the raw string from JSON. This class does no date parsing of its own.
     */
    @SerializedName("checkCreatedOn")
    private String checkCreatedOn;

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public int getPotentialCandidateId() {
        return potentialCandidateId;
    }

    public void setPotentialCandidateId(int potentialCandidateId) {
        this.potentialCandidateId = potentialCandidateId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCheckComments() {
        return checkComments;
    }

    public void setCheckComments(String checkComments) {
        this.checkComments = checkComments;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getCheckRecruiterID() {
        return checkRecruiterID;
    }

    public void setCheckRecruiterID(int checkRecruiterID) {
        this.checkRecruiterID = checkRecruiterID;
    }

    public String getCheckRecruiterName() {
        return checkRecruiterName;
    }

    public void setCheckRecruiterName(String checkRecruiterName) {
        this.checkRecruiterName = checkRecruiterName;
    }

    public boolean getWillHireAgain() {
        return willHireAgain;
    }
    public void setWillHireAgain(boolean willHireAgain) {
        this.willHireAgain = willHireAgain;
    }

    public String getCheckCreatedOn() {
        return checkCreatedOn;
    }

    public void setCheckCreatedOn(String checkCreatedOn) {
        this.checkCreatedOn = checkCreatedOn;
    }

    /**
     * No-argument constructor, used for Gson and for building a Referance before calling the
     * setters.
     */
    public Referance() {
    }

    /**
     * Reads each of the fourteen fields in the same order writeToParcel writes them. willHireAgain
     * is rebuilt from one byte, where nonzero means true.
     */
    protected Referance(Parcel in) {
        referenceId = in.readInt();
        potentialCandidateId = in.readInt();
        organizationName = in.readString();
        jobTitle = in.readString();
        fullName = in.readString();
        relationship = in.readString();
        phone = in.readString();
        email = in.readString();
        checkComments = in.readString();
        rating = in.readInt();
        checkRecruiterID = in.readInt();
        checkRecruiterName = in.readString();
        willHireAgain = in.readByte() != 0;
        checkCreatedOn = in.readString();
    }
    /**
     * The CREATOR Android uses to turn a Parcel back into a Referance, or to size an array of
     * them.
     */
    public static final Creator<Referance> CREATOR = new Creator<Referance>() {
        @Override
        public Referance createFromParcel(Parcel in) {
            return new Referance(in);
        }
        @Override
        public Referance[] newArray(int size) {
            return new Referance[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Ints, strings and one byte for willHireAgain, in constructor order. Any new field must be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(referenceId);
        dest.writeInt(potentialCandidateId);
        dest.writeString(organizationName);
        dest.writeString(jobTitle);
        dest.writeString(fullName);
        dest.writeString(relationship);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(checkComments);
        dest.writeInt(rating);
        dest.writeInt(checkRecruiterID);
        dest.writeString(checkRecruiterName);
        dest.writeByte((byte) (willHireAgain ? 1 : 0));
        dest.writeString(checkCreatedOn);
    }
}
