/*
 * Holds a candidate's profile: contact fields, counts, picture URL, and lists of education,
 * languages, positions, skills, comments, reference checks, job applications and two tag lists.
 * Gson annotations remap the JSON keys "linkedInURL" and "vacancyTags" onto fields with other
 * names. For Android parcelling, writeToParcel emits three counts, then the lists, then the
 * strings and finally the id. The protected Parcel constructor reads them back in exactly that
 * sequence, so the two methods must be changed together.
 */
package models.candidateModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Lookup;
import models.Tag;

public class CandidateDetails implements Parcelable {
    public int getJobApplicationsCount() {
        return jobApplicationsCount;
    }

    public void setJobApplicationsCount(int jobApplicationsCount) {
        this.jobApplicationsCount = jobApplicationsCount;
    }

    /**
     * Stored separately from jobApplications; nothing in this class keeps it equal to that list's
     * size.
     */
    private int jobApplicationsCount;
    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    private String pictureUrl;

    public ArrayList<Lookup> getJobApplications() {
        return jobApplications;
    }

    public void setJobApplications(ArrayList<Lookup> jobApplications) {
        this.jobApplications = jobApplications;
    }

    private ArrayList<Lookup> jobApplications;
    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    private int activityCount;
    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    /**
     * Filled from the JSON key "linkedInURL" rather than "linkedin".
     */
    @SerializedName("linkedInURL")
    private String linkedin;



    public ArrayList<Tag> getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(ArrayList<Tag> selectedTags) {
        this.selectedTags = selectedTags;
    }

    /**
     * Filled from the JSON key "vacancyTags". It is a separate list from tags, although both hold
     * Tag items.
     */
    @SerializedName("vacancyTags")
    private ArrayList<Tag> selectedTags;
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    private String phoneNumber;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    private String location;
    private ArrayList<Referance> referenceChecks;

    public ArrayList<Referance> getReferenceChecks() {
        return referenceChecks;
    }

    public void setReferenceChecks(ArrayList<Referance> referenceChecks) {
        this.referenceChecks = referenceChecks;
    }

    /**
     * Returns the same static CREATOR field, exposing it through a getter.
     */
    public static Creator<CandidateDetails> getCREATOR() {
        return CREATOR;
    }

    private int numberOfEmployers;

    public int getNumberOfEmployers() {
        return numberOfEmployers;
    }

    public void setNumberOfEmployers(int numberOfEmployers) {
        this.numberOfEmployers = numberOfEmployers;
    }

    private ArrayList<Tag> tags;

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }
    /**
     * candidateId is not used; this returns the same list as getComments().
     */
    public ArrayList<Comment> getComments(int candidateId) {
        return comments;
    }
    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    private ArrayList<Comment> comments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public ArrayList<Language> getLanguageValues() {
        return languageValues;
    }

    public void setLanguageValues(ArrayList<Language> languageValues) {
        this.languageValues = languageValues;
    }

    private ArrayList<Language> languageValues;

    public ArrayList<Position> getPositionValues() {
        // Never returns null. When no list is set, a fresh empty list is returned but not stored,
        // so items added to it are not kept on this object.
        if(positionValues != null) {
            return positionValues;
        }else{
            return new ArrayList<>();
        }
    }

    public void setPositionValues(ArrayList<Position> positionValues) {
        this.positionValues = positionValues;
    }

    private ArrayList<Position> positionValues;

    public ArrayList<Skill> getSkillValues() {
        return skillValues;
    }

    public void setSkillValues(ArrayList<Skill> skillValues) {
        this.skillValues = skillValues;
    }

    private ArrayList<Skill> skillValues;

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    private int totalExperience;

    public ArrayList<Education> getEducationValues() {
        return educationValues;
    }

    public void setEducationValues(ArrayList<Education> educationValues) {
        this.educationValues = educationValues;
    }

    private ArrayList<Education> educationValues;

    public CandidateDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.numberOfEmployers);
        dest.writeInt(this.totalExperience);
        dest.writeInt(this.activityCount);
        dest.writeTypedList(this.educationValues);
        dest.writeTypedList(this.languageValues);
        dest.writeTypedList(this.positionValues);
        dest.writeTypedList(this.skillValues);
        dest.writeTypedList(this.comments);
        dest.writeTypedList(this.referenceChecks);
        // Lookup items go through writeList, which records each element's class. The other lists
        // use writeTypedList with a known element type.
        dest.writeList(this.jobApplications);
        dest.writeTypedList(this.selectedTags);
        dest.writeTypedList(this.tags);
        dest.writeString(this.name);
        dest.writeString(this.location);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.linkedin);
        dest.writeString(this.email);
        dest.writeString(this.pictureUrl);
        dest.writeInt(this.id);
    }

    /**
     * Mirrors writeToParcel step by step. Each typed list is rebuilt with its element class's
     * CREATOR, so Education, Language, Position, Skill, Comment, Referance and Tag must all be
     * Parcelable.
     */
    protected CandidateDetails(Parcel in) {
        this.numberOfEmployers = in.readInt();
        this.totalExperience = in.readInt();
        this.activityCount = in.readInt();
        this.educationValues = in.createTypedArrayList(Education.CREATOR);
        this.languageValues = in.createTypedArrayList(Language.CREATOR);
        this.positionValues = in.createTypedArrayList(Position.CREATOR);
        this.skillValues = in.createTypedArrayList(Skill.CREATOR);
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        this.referenceChecks = in.createTypedArrayList(Referance.CREATOR);
        // readList appends into an existing list, so the list is created first. Lookup's class
        // loader lets the recorded element classes be resolved.
        this.jobApplications = new ArrayList<Lookup>();
        in.readList(this.jobApplications, Lookup.class.getClassLoader());
        this.selectedTags = in.createTypedArrayList(Tag.CREATOR);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.name = in.readString();
        this.location = in.readString();
        this.phoneNumber = in.readString();
        this.linkedin = in.readString();
        this.email = in.readString();
        this.pictureUrl = in.readString();
        this.id = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances and arrays of
     * CandidateDetails from a Parcel.
     */
    public static final Creator<CandidateDetails> CREATOR = new Creator<CandidateDetails>() {
        @Override
        public CandidateDetails createFromParcel(Parcel source) {
            return new CandidateDetails(source);
        }

        @Override
        public CandidateDetails[] newArray(int size) {
            return new CandidateDetails[size];
        }
    };
}
