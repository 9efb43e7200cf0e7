/*
 * Holds one entry in a candidate's activity feed: a note, an interview or a task, as the same
 * class covers all three through its activityType and activityTypeId values. Gson fills the fields
 * from JSON, and the only JSON key that differs from a field name is recruiterName, which lands in
 * createdByName. Most accessors return raw values. The date getters parse the stored ISO-style
 * strings with Joda-Time and return display text, and getFormatedStartDate also colours the time
 * part. A Comment travels between Android components as a Parcelable, so the parcel constructor
 * and writeToParcel must keep the same field order.
 */
package models.candidateModels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.App;

import com.google.gson.annotations.SerializedName;
import com.higher.vacancies.R;

import java.util.ArrayList;

import models.Attachement;
import models.Interviews.InterviewSet;
import models.Recruiter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Comment implements Parcelable {
    /**
     * Expand/collapse state for a list row. It has no JSON counterpart, but unlike the transient
     * flag in Position it is written to the parcel, as the first byte.
     */
    private boolean isExpaned;
    private int id;
    private int potentialCandidateId;
    private int recruiterId;
    private String text;
    /**
     * Gson reads the JSON key recruiterName into this field, so renaming the Java field does not
     * change what is parsed.
     */
    @SerializedName("recruiterName")
    private String createdByName;
    private String createdByPictureUrl;
    private boolean isDeleted;
    private boolean canBeDeleted;
    private boolean canBeEdit;
    /**
     * Stored exactly as received. Formatting happens only when it is read through getCreatedOn or
     * getFormatedStartDate.
     */
    private String createdOn;
    private String vacancyName;
    private int vacancyId;
    private int jobApplicationStageId;
    private String jobApplicationStage;
    private int jobApplicationId;
    private String activityType;
    private String interviewTypeName;
    private String interviewMediumName;
    private String interviewStatusName;
    private int interviewType;
    private int interviewMedium;
    private int interviewStatus;
    private String interviewEndDateTime;
    private String interviewStartDateTime;
    private String taskDueDate;
    private int taskPriority;
    private int taskStatus;
    private int ownerId;
    private String taskOwnerName;
    private String interviewDate;
    private String duration;
    private String meetingLink;
    private int activityTypeId;
    /**
     * These three lists are package-private rather than private, so other classes in
     * models.candidateModels can touch them directly without the setters.
     */
    ArrayList<Attachement> blobFileResult;
    ArrayList<Recruiter> interviewers;
    /**
     * Not written to the parcel, so a Comment rebuilt through CREATOR has a null interviewSets.
     */
    ArrayList<InterviewSet> interviewSets;
    /**
     * This field and the ones down to isPublic are also absent from the parcel. After a parcel
     * round trip they hold Java defaults: null strings, 0.0f scores and false flags.
     */
    private String interviewStatusText;
    private float score;
    private String status;
    private String candidateName;
    private float matchingScore;
    private boolean isAllSetsFilled = false;
    private boolean isPublic;

    public ArrayList<InterviewSet> getInterviewSets() {
        return interviewSets;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isAllSetsFilled() {
        return isAllSetsFilled;
    }

    public void setAllSetsFilled(boolean allSetsFilled) {
        isAllSetsFilled = allSetsFilled;
    }

    public void setInterviewSets(ArrayList<InterviewSet> interviewSets) {
        this.interviewSets = interviewSets;
    }

    public float getMatchingScore() {
        return matchingScore;
    }

    public void setMatchingScore(float matchingScore) {
        this.matchingScore = matchingScore;
    }

    public String getInterviewStatusText() {
        return interviewStatusText;
    }

    public void setInterviewStatusText(String interviewStatusText) {
        this.interviewStatusText = interviewStatusText;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public String getMeetingLink() {
        return meetingLink;
    }

    public void setMeetingLink(String meetingLink) {
        this.meetingLink = meetingLink;
    }

    public boolean isExpaned() {
        return isExpaned;
    }

    public void setExpaned(boolean expaned) {
        isExpaned = expaned;
    }

    public String getInterviewDate() {
        return interviewDate;
    }

    /**
     * Renders the interview start as a 12-hour time, a dash, then day, short month and year.
     */
    public String getFormatedStartAt()
    {
        // If no start time is stored, the current instant is shown instead, so this never returns
        // an empty string.
        DateTime dateTime=new DateTime(interviewStartDateTime!=null?interviewStartDateTime:new DateTime());
        // hh is the 12-hour hour padded to two digits, a adds the AM/PM marker, and d is the day
        // without padding.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("hh:mm a - d MMM YYYY");
        String formatedDate= fmt.print(dateTime);
       return formatedDate;
    }
    public void setInterviewDate(String interviewDate) {
        this.interviewDate = interviewDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTaskOwnerName() {
        return taskOwnerName;
    }

    public void setTaskOwnerName(String taskOwnerName) {
        this.taskOwnerName = taskOwnerName;
    }

    public String getTaskDueDate() {
        return taskDueDate;
    }

    public void setTaskDueDate(String taskDueDate) {
        this.taskDueDate = taskDueDate;
    }

    public int getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(int taskPriority) {
        this.taskPriority = taskPriority;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isCanBeEdit() {
        return canBeEdit;
    }

    public void setCanBeEdit(boolean canBeEdit) {
        this.canBeEdit = canBeEdit;
    }

    public ArrayList<Recruiter> getInterviewers() {
        return interviewers;
    }

    public void setInterviewers(ArrayList<Recruiter> interviewers) {
        this.interviewers = interviewers;
    }

    public boolean isCanBeDeleted() {
        return canBeDeleted;
    }

    public String getInterviewEndDateTime() {
        return interviewEndDateTime;
    }

    public void setInterviewEndDateTime(String interviewEndDateTime) {
        this.interviewEndDateTime = interviewEndDateTime;
    }

    public String getInterviewStartDateTime() {
        return interviewStartDateTime;
    }

    public void setInterviewStartDateTime(String interviewStartDateTime) {
        this.interviewStartDateTime = interviewStartDateTime;
    }

    public int getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(int interviewType) {
        this.interviewType = interviewType;
    }

    public int getInterviewMedium() {
        return interviewMedium;
    }

    public void setInterviewMedium(int interviewMedium) {
        this.interviewMedium = interviewMedium;
    }

    public int getInterviewStatus() {
        return interviewStatus;
    }

    public void setInterviewStatus(int interviewStatus) {
        this.interviewStatus = interviewStatus;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getInterviewTypeName() {
        return interviewTypeName;
    }

    public void setInterviewTypeName(String interviewTypeName) {
        this.interviewTypeName = interviewTypeName;
    }

    public String getInterviewMediumName() {
        return interviewMediumName;
    }

    public void setInterviewMediumName(String interviewMediumName) {
        this.interviewMediumName = interviewMediumName;
    }

    public String getInterviewStatusName() {
        return interviewStatusName;
    }

    public void setInterviewStatusName(String interviewStatusName) {
        this.interviewStatusName = interviewStatusName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public ArrayList<Attachement> getBlobFileResult() {
        return blobFileResult;
    }

    public void setBlobFileResult(ArrayList<Attachement> blobFileResult) {
        this.blobFileResult = blobFileResult;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPotentialCandidateId() {
        return potentialCandidateId;
    }

    public void setPotentialCandidateId(int potentialCandidateId) {
        this.potentialCandidateId = potentialCandidateId;
    }

    public int getRecruiterId() {
        return recruiterId;
    }

    public void setRecruiterId(int recruiterId) {
        this.recruiterId = recruiterId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedByPictureUrl() {
        return createdByPictureUrl;
    }

    public void setCreatedByPictureUrl(String createdByPictureUrl) {
        this.createdByPictureUrl = createdByPictureUrl;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean getCanBeDeleted() {
        return canBeDeleted;
    }

    public void setCanBeDeleted(boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }

    /**
     * Formats createdOn as "MMM d, yyyy hh:mm aa". Joda prints the half-day marker once however
     * many a letters the pattern has, so aa still yields just AM or PM.
     */
    public String getCreatedOn(){
        DateTime date =new DateTime(createdOn);
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM d, yyyy hh:mm aa");
        String formatedDate= fmt.print(date);
         return formatedDate; }
    /**
     * Returns the same text as getCreatedOn, but with the time portion drawn in the
     * media_size_color resource colour, and falls back to now when createdOn is null.
     */
    public Spannable getFormatedStartDate()
    {
        DateTime date=new DateTime(createdOn!=null?createdOn:new DateTime());
        DateTimeFormatter fmtDate = DateTimeFormat.forPattern("MMM d, yyyy");
        // The date pattern is an exact prefix of the time pattern, so the printed date's length is
        // the index where the time begins in the longer string.
        DateTimeFormatter fmtTime = DateTimeFormat.forPattern("MMM d, yyyy hh:mm aa");
        String formatedDate= fmtDate.print(date);
        String formatedTime= fmtTime.print(date);
        Spannable spannable = new SpannableString(formatedTime);
        // Example: a one-digit day gives an 11-character date part, so the span runs from index 11
        // to 20 and covers the space plus "02:05 PM". A two-digit day shifts both ends by one.
        // App.getContext() is needed because this model holds no Context of its own.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getContext(),R.color.media_size_color)),
                formatedDate.length(),spannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getVacancyName() {
        return vacancyName;
    }

    public void setVacancyName(String vacancyName) {
        this.vacancyName = vacancyName;
    }

    public int getVacancyId() {
        return vacancyId;
    }

    public void setVacancyId(int vacancyId) {
        this.vacancyId = vacancyId;
    }

    public int getJobApplicationStageId() {
        return jobApplicationStageId;
    }

    public void setJobApplicationStageId(int jobApplicationStageId) {
        this.jobApplicationStageId = jobApplicationStageId;
    }

    public String getJobApplicationStage() {
        return jobApplicationStage;
    }

    public void setJobApplicationStage(String jobApplicationStage) {
        this.jobApplicationStage = jobApplicationStage;
    }

    public int getJobApplicationId() {
        return jobApplicationId;
    }

    public void setJobApplicationId(int jobApplicationId) {
        this.jobApplicationId = jobApplicationId;
    }

    /**
     * Public no-argument constructor used when building a Comment by hand, as well as by Gson.
     */
    public Comment() {
    }

    /**
     * Reads values in the exact order writeToParcel writes them. A mismatch shifts every later
     * read onto the wrong field, or the wrong type. Booleans come back from single bytes, where
     * any nonzero byte means true.
     */
    protected Comment(Parcel in) {
        isExpaned = in.readByte() != 0;
        id = in.readInt();
        potentialCandidateId = in.readInt();
        recruiterId = in.readInt();
        text = in.readString();
        createdByName = in.readString();
        createdByPictureUrl = in.readString();
        isDeleted = in.readByte() != 0;
        canBeDeleted = in.readByte() != 0;
        canBeEdit = in.readByte() != 0;
        createdOn = in.readString();
        vacancyName = in.readString();
        vacancyId = in.readInt();
        jobApplicationStageId = in.readInt();
        jobApplicationStage = in.readString();
        jobApplicationId = in.readInt();
        activityType = in.readString();
        interviewTypeName = in.readString();
        interviewMediumName = in.readString();
        interviewStatusName = in.readString();
        interviewType = in.readInt();
        interviewMedium = in.readInt();
        interviewStatus = in.readInt();
        interviewEndDateTime = in.readString();
        interviewStartDateTime = in.readString();
        taskDueDate = in.readString();
        taskPriority = in.readInt();
        taskStatus = in.readInt();
        ownerId = in.readInt();
        taskOwnerName = in.readString();
        interviewDate = in.readString();
        duration = in.readString();
        meetingLink = in.readString();
        activityTypeId = in.readInt();
        // The two typed lists are read last because they are written last, each rebuilt through
        // its own element CREATOR.
        blobFileResult = in.createTypedArrayList(Attachement.CREATOR);
        interviewers = in.createTypedArrayList(Recruiter.CREATOR);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild Comments and Comment arrays from a
     * Parcel.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isExpaned ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(potentialCandidateId);
        dest.writeInt(recruiterId);
        dest.writeString(text);
        dest.writeString(createdByName);
        dest.writeString(createdByPictureUrl);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeByte((byte) (canBeDeleted ? 1 : 0));
        dest.writeByte((byte) (canBeEdit ? 1 : 0));
        dest.writeString(createdOn);
        dest.writeString(vacancyName);
        dest.writeInt(vacancyId);
        dest.writeInt(jobApplicationStageId);
        dest.writeString(jobApplicationStage);
        dest.writeInt(jobApplicationId);
        dest.writeString(activityType);
        dest.writeString(interviewTypeName);
        dest.writeString(interviewMediumName);
        dest.writeString(interviewStatusName);
        dest.writeInt(interviewType);
        dest.writeInt(interviewMedium);
        dest.writeInt(interviewStatus);
        dest.writeString(interviewEndDateTime);
        dest.writeString(interviewStartDateTime);
        dest.writeString(taskDueDate);
        dest.writeInt(taskPriority);
        dest.writeInt(taskStatus);
        dest.writeInt(ownerId);
        dest.writeString(taskOwnerName);
        dest.writeString(interviewDate);
        dest.writeString(duration);
        dest.writeString(meetingLink);
        dest.writeInt(activityTypeId);
        // An Attachement and a Recruiter list close the stream, matching the last two reads in the
        // constructor.
        dest.writeTypedList(blobFileResult);
        dest.writeTypedList(interviewers);
    }
}
