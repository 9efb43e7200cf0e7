/*
 * Holds one candidate's data for a vacancy as a plain bean of getters and setters, and lets it be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * carry only a fixed subset of the fields, from id through name, and both use the same order.
 * Every other field, such as stage, scores, salary, tab, vacancy name and the display flags, comes
 * back from a parcel as its Java default. getCreatedBy is the only accessor that reshapes its
 * value rather than returning the stored field. CREATOR is how Android rebuilds instances, and it
 * hands the work to the Parcel constructor.
 */
package models.VacanciesModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import models.Tag;

import org.apache.commons.lang3.StringUtils;

public class VacancyCandidate implements Parcelable {
    private int id;
    private String location;
    private ArrayList<Tag> vacancyTags;
    private String imageUrl;
    private int interViewsCount;
    private int experience;
    private int jobApplicationCount;
    private int jobApplicationStatusId;
    private int companiesCount;
    private String position;
    private String createdBy;
    private int vacancyCandidateTagId;
    private boolean isHidden;
    private boolean isDeleted;
    private boolean isFavorite;
    private boolean isSuggessted;
    private String jobApplicationStatus;
    private String name;
    private String linkedInURL;
    private String email;
    private String createdOn;
    private boolean haveLinkedIn;
    private String movedBy;
    private int jobApplicationId;
    private String currentStage;
    private double expectedSalary;
    private String expectedSalaryCurrencyCode;
    private String lastMoved;
    private int vacancyId;
    /**
     * The explicit false matches the Java default. Like the other flags below it, this value is
     * not written to a parcel.
     */
    private boolean isNoMoreItems = false;
    private float commentAverageScore;
    private float evaluationScore;
    private String handshakeStatus;
    private String companyPictureURL;
    private int commentCount;
    private int matchingScoreCount;
    private int stageId;
    private boolean isTagExpanded = false;
    private String lastMovedDate;
    private String noMoreItemText;
    private boolean showOptions;

    /**
     * Leaves every field at its default (0, false or null), so callers fill it through the
     * setters. getTags returns null until setTags is called.
     */
    public VacancyCandidate() {
    }

    public String getNoMoreItemText() {
        return noMoreItemText;
    }

    public void setNoMoreItemText(String noMoreItemText) {
        this.noMoreItemText = noMoreItemText;
    }

    public boolean isShowOptions() {
        return showOptions;
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
    }

    public boolean isTagExpanded() {
        return isTagExpanded;
    }

    public void setTagExpanded(boolean tagExpanded) {
        isTagExpanded = tagExpanded;
    }

    public int getVacancyId() {
        return vacancyId;
    }

    public void setVacancyId(int vacancyId) {
        this.vacancyId = vacancyId;
    }

    public String getHandshakeStatus() {
        return handshakeStatus;
    }

    public String getLinkedInURL() {
        return linkedInURL;
    }

    public void setLinkedInURL(String linkedInURL) {
        this.linkedInURL = linkedInURL;
    }

    public void setHandshakeStatus(String handshakeStatus) {
        this.handshakeStatus = handshakeStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getMatchingScoreCount() {
        return matchingScoreCount;
    }

    public void setMatchingScoreCount(int matchingScoreCount) {
        this.matchingScoreCount = matchingScoreCount;
    }

    public String getCompanyPictureURL() {
        return companyPictureURL;
    }

    public void setCompanyPictureURL(String companyPictureURL) {
        this.companyPictureURL = companyPictureURL;
    }

    /**
     * tabId is declared further down and is not parcelled, so an instance rebuilt by CREATOR
     * always reports 0 here.
     */
    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    private int tabId;

    public String getMovedBy() {
        return movedBy;
    }

    public void setMovedBy(String movedBy) {
        this.movedBy = movedBy;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public boolean isNoMoreItems() {
        return isNoMoreItems;
    }

    public void setNoMoreItems(boolean noMoreItems) {
        isNoMoreItems = noMoreItems;
    }

    public String getLastMovedDate() {
        return lastMovedDate;
    }

    public void setLastMovedDate(String lastMovedDate) {
        this.lastMovedDate = lastMovedDate;
    }

    public float getEvaluationScore() {
        return evaluationScore;
    }

    public void setEvaluationScore(float evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    /**
     * This field and vacancyStatus and referByName below are outside the parcel subset, so they
     * are null after unparcelling.
     */
    private String vacancyName;

    public String getVacancyName() {
        return vacancyName;
    }

    public void setVacancyName(String vacancyName) {
        this.vacancyName = vacancyName;
    }

    public String getVacancyStatus() {
        return vacancyStatus;
    }

    public void setVacancyStatus(String vacancyStatus) {
        this.vacancyStatus = vacancyStatus;
    }

    private String vacancyStatus;

    public String getReferByName() {
        return referByName;
    }

    public void setReferByName(String referByName) {
        this.referByName = referByName;
    }

    private String referByName;

    public double getExpectedSalary() {
        return expectedSalary;
    }

    public void setExpectedSalary(double expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    public String getExpectedSalaryCurrencyCode() {
        return expectedSalaryCurrencyCode;
    }

    public void setExpectedSalaryCurrencyCode(String expectedSalaryCurrencyCode) {
        this.expectedSalaryCurrencyCode = expectedSalaryCurrencyCode;
    }

    public boolean isHaveLinkedIn() {
        return haveLinkedIn;
    }

    public void setHaveLinkedIn(boolean haveLinkedIn) {
        this.haveLinkedIn = haveLinkedIn;
    }

    /**
     * These accessors read and write the jobApplicationId field despite the lower-case 'a' in
     * their names. The field is not parcelled, so it is 0 after unparcelling.
     */
    public int getJobapplicationId() {
        return jobApplicationId;
    }

    public void setJobapplicationId(int jobapplicationId) {
        this.jobApplicationId = jobapplicationId;
    }

    public float getCommentAverageScore() {
        return commentAverageScore;
    }

    public void setCommentAverageScore(float commentAverageScore) {
        this.commentAverageScore = commentAverageScore;
    }

    /**
     * Returns a shortened display form built from the stored value: the text up to and including
     * the first character after the first space, with its first letter upper-cased. A null
     * createdBy yields null.
     */
    public String getCreatedBy() {
        if(createdBy != null)
        {
            // The word "candidate" in any letter case is returned as stored, keeping its original
            // casing. The lower-casing uses the default locale.
            if(createdBy.toLowerCase().equals("candidate")) {
                return createdBy;
            }
            else
            {
                // Example: for "john smith", indexOf(" ") is 4, so the end index is min(10, 6) =
                // 6, the substring is "john s" and the result is "John s". With no space, indexOf
                // is -1, so the end is 1 and "admin" becomes "A". A trailing space is capped by
                // min: for "john ", min(5, 6) = 5 keeps "john ". capitalize changes only the first
                // character.
                String createdByText3 = StringUtils.capitalize(createdBy.substring(0, Math.min(createdBy.length(), createdBy.indexOf(" ") + 2)));
                return createdByText3;
            }
        }
        return null;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the raw text. The parcel also writes this raw field, not the shortened form from the
     * getter.
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isSuggessted() {
        return isSuggessted;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(String currentStage) {
        this.currentStage = currentStage;
    }

    public String getLastMoved() {
        return lastMoved;
    }

    public void setLastMoved(String lastMoved) {
        this.lastMoved = lastMoved;
    }

    public void setSuggessted(boolean suggessted) {
        isSuggessted = suggessted;
    }

    public int getVacancyCandidateTagId() {
        return vacancyCandidateTagId;
    }

    public void setVacancyCandidateTagId(int vacancyCandidateTagId) {
        this.vacancyCandidateTagId = vacancyCandidateTagId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the list object held by this instance, not a copy, so changes the caller makes to it
     * show up here.
     */
    public ArrayList<Tag> getTags() {
        return vacancyTags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.vacancyTags = tags;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getInterViewsCount() {
        return interViewsCount;
    }

    public void setInterViewsCount(int interViewsCount) {
        this.interViewsCount = interViewsCount;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getJobApplicationCount() {
        return jobApplicationCount;
    }

    public void setJobApplicationCount(int jobApplicationCount) {
        this.jobApplicationCount = jobApplicationCount;
    }

    public int getJobApplicationStatusId() {
        return jobApplicationStatusId;
    }

    public void setJobApplicationStatusId(int jobApplicationStatusId) {
        this.jobApplicationStatusId = jobApplicationStatusId;
    }

    public int getCompaniesCount() {
        return companiesCount;
    }

    public void setCompaniesCount(int companiesCount) {
        this.companiesCount = companiesCount;
    }

    /**
     * The boolean flags use getIs/setIs names rather than the is/set pattern used by isTagExpanded
     * and isShowOptions.
     */
    public boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobApplicationStatus() {
        return jobApplicationStatus;
    }

    public void setJobApplicationStatus(String jobApplicationStatus) {
        this.jobApplicationStatus = jobApplicationStatus;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Parcel data has no field names,
     * so any read added, dropped or reordered here must be mirrored there, or every later value is
     * read from the wrong position.
     */
    protected VacancyCandidate(Parcel in) {
        id = in.readInt();
        location = in.readString();
        imageUrl = in.readString();
        interViewsCount = in.readInt();
        experience = in.readInt();
        jobApplicationCount = in.readInt();
        jobApplicationStatusId = in.readInt();
        companiesCount = in.readInt();
        position = in.readString();
        createdBy = in.readString();
        vacancyCandidateTagId = in.readInt();
        // Booleans travel as single bytes, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        isHidden = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        isSuggessted = in.readByte() != 0;
        // Rebuilds the tag list with Tag.CREATOR. A null list written by writeTypedList comes back
        // as null, not as an empty list.
        vacancyTags = in.createTypedArrayList(Tag.CREATOR);
        jobApplicationStatus = in.readString();
        name = in.readString();
    }

    /**
     * Writes the parcel subset in the order the Parcel constructor reads it. Fields such as
     * stageId, expectedSalary, commentCount and showOptions are skipped entirely.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(location);
        dest.writeString(imageUrl);
        dest.writeInt(interViewsCount);
        dest.writeInt(experience);
        dest.writeInt(jobApplicationCount);
        dest.writeInt(jobApplicationStatusId);
        dest.writeInt(companiesCount);
        dest.writeString(position);
        dest.writeString(createdBy);
        dest.writeInt(vacancyCandidateTagId);
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isSuggessted ? 1 : 0));
        // Writes each Tag through its own Parcelable form, with a length prefix, so the reader can
        // size the list.
        dest.writeTypedList(vacancyTags);
        dest.writeString(jobApplicationStatus);
        dest.writeString(name);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor or another special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. Android calls this creator to rebuild instances and to allocate
     * arrays of them.
     */
    public static final Parcelable.Creator<VacancyCandidate> CREATOR = new Parcelable.Creator<VacancyCandidate>() {
        @Override
        public VacancyCandidate createFromParcel(Parcel in) {
            return new VacancyCandidate(in);
        }

        @Override
        public VacancyCandidate[] newArray(int size) {
            return new VacancyCandidate[size];
        }
    };
}
