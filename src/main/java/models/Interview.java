/*
 * Models an interview or a related task or activity item. It is filled from JSON through Gson
 * field names, some of which accept an alternate key, and passed between Android components as a
 * Parcelable. Besides server data it carries list display state (a view type, a header flag and a
 * header date), so the same type can serve as a list row or a section header. Date fields stay as
 * the raw strings received. The formatting methods parse them with Joda time on each call, and the
 * spanned variants wrap the text in the Rubik medium typeface through Calligraphy. writeToParcel
 * and the Parcel constructor must write and read the fields in the same order.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.App;

import com.google.gson.annotations.SerializedName;
import com.higher.vacancies.R;

import constants.Fonts;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import models.Interviews.InterviewSet;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

public class Interview implements Parcelable {

    /**
     * Not mapped from JSON; it is set locally to choose a row layout and survives parcelling.
     */
    private int viewType;

    @SerializedName("id")
    private int id;

    /**
     * The list Gson builds from the "interviewers" array, or null when the key is absent.
     */
    @SerializedName("interviewers")
    private ArrayList<Interviewer> interviewers;

    @SerializedName("interviewType")
    private int interviewType;

    @SerializedName("interviewMedium")
    private int interviewMedium;

    @SerializedName("interviewTypeName")
    private String interviewTypeName;

    @SerializedName("interviewMediumName")
    private String interviewMediumName;

    /**
     * JSON may supply this under either key. It stays an unparsed string that the formatters below
     * hand to Joda's DateTime, which expects ISO 8601 and throws on anything else.
     */
    @SerializedName(alternate = {"interviewStartDateTime"},
            value = "startDate")
    private String startDate;

    @SerializedName(alternate = {"interviewEndDateTime"},
            value = "endDate")
    private String endDate;
    private String interviewStartTime;
    private String interviewStatusText;
    private String duration;
    private String meetingLink;

    /**
     * Stored from the JSON key "dueDate". The getter formats it instead of returning the raw
     * string.
     */
    @SerializedName("dueDate")
    private String taskDueDate;

    /**
     * Returns the list held in vacancySets itself, not a copy.
     */
    public ArrayList<InterviewSet> getInterviewSets() {
        return vacancySets;
    }

    public boolean isAllSetsFilled() {
        return isAllSetsFilled;
    }

    public float getMatchingScore() {
        return matchingScore;
    }

    public void setMatchingScore(float matchingScore) {
        this.matchingScore = matchingScore;
    }

    public void setAllSetsFilled(boolean allSetsFilled) {
        isAllSetsFilled = allSetsFilled;
    }

    public void setInterviewSets(ArrayList<InterviewSet> interviewSets) {
        vacancySets = interviewSets;
    }

    /**
     * These three fields, like JobApplicationStatusId and vacancyId, are not written in
     * writeToParcel. A copy rebuilt from a parcel has them at their defaults: zero, false and
     * null.
     */
    private float matchingScore;
    private boolean isAllSetsFilled;
    private ArrayList<InterviewSet> vacancySets;

    public String getMeetingLink() {
        return meetingLink;
    }

    public void setMeetingLink(String meetingLink) {
        this.meetingLink = meetingLink;
    }

    public String getInterviewStatusText() {
        return interviewStatusText;
    }

    public void setInterviewStatusText(String interviewStatusText) {
        this.interviewStatusText = interviewStatusText;
    }

    /**
     * Neither value is read from a parcel.
     */
    private int JobApplicationStatusId, vacancyId;

    public int getJobApplicationStatusId() {
        return JobApplicationStatusId;
    }

    public void setJobApplicationStatusId(int jobApplicationStatusId) {
        JobApplicationStatusId = jobApplicationStatusId;
    }

    public int getVacancyId() {
        return vacancyId;
    }

    public void setVacancyId(int vacancyId) {
        this.vacancyId = vacancyId;
    }

    public String getInterviewStartTime() {
        return interviewStartTime;
    }

    /**
     * Prints the start on a twelve-hour clock with the AM/PM marker of the default locale, in
     * Joda's default zone. For example, a start of 14:30 gives "02:30 PM".
     */
    public String getFormatedStartAt() {
        // Falls back to the current time when no start date is set
        Object source = startDate != null ? startDate : new DateTime();
        return DateTimeFormat.forPattern("hh:mm a").print(new DateTime(source));
    }

    public void setInterviewStartTime(String interviewStartTime) {
        this.interviewStartTime = interviewStartTime;
    }

    /**
     * Set locally rather than from JSON, and kept across parcelling.
     */
    private boolean isOverDue;
    public boolean isOverDue() {
        return isOverDue;
    }

    public void setOverDue(boolean overDue) {
        isOverDue = overDue;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    private String interviewDate;

    public String getInterviewDate() {
        return interviewDate;
    }

    public void setInterviewDate(String interviewDate) {
        this.interviewDate = interviewDate;
    }

    /**
     * Marks an instance that stands for a section header rather than a real item. It is paired
     * with headerDate and, like it, is parcelled.
     */
    private boolean isHeader;

    public boolean isHeader() {
        return isHeader;
    }


    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    private String headerDate;

    public String getHeaderDate() {
        return headerDate;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<Interviewer> getInterviewers() {
        // Returns the stored list itself, so changes to it affect this instance.
        return interviewers;
    }

    /**
     * Returns null when no due date was received. Otherwise it returns a two-digit day, an
     * abbreviated month and a four-digit year. The string is parsed on each call, so an unparsable
     * value throws here rather than at load time.
     */
    public String getTaskDueDate() {
        return taskDueDate != null ?
                DateTimeFormat.forPattern("dd MMM yyyy").print(new DateTime(taskDueDate)) : null;
    }

    public void setTaskDueDate(String taskDueDate) {
        this.taskDueDate = taskDueDate;
    }

    private String activityType;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }


    private String interviewStatusName;

    public String getInterviewStatusName() {
        return interviewStatusName;
    }

    public void setInterviewStatusName(String interviewStatusName) {
        this.interviewStatusName = interviewStatusName;
    }

    private int activityTypeId;

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    private String taskPriority;

    public String getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(String taskPriority) {
        this.taskPriority = taskPriority;
    }

    private String taskStatus;

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * Returns the same CREATOR instance that the Android framework uses.
     */
    public static Creator<Interview> getCREATOR() {
        return CREATOR;
    }

    public void setInterviewers(ArrayList<Interviewer> interviewers) {
        this.interviewers = interviewers;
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

    /**
     * Formats the start time on a twelve-hour clock with the marker. The whole text is spanned
     * with the Rubik medium font, loaded from the asset path held in the string resource. A null
     * start date is parsed as the current time, because Joda treats a null instant as now.
     */
    public SpannableString getInterviewTime() {
        String date = DateTimeFormat.forPattern("hh:mm aa").
                print(new DateTime(startDate));

        SpannableString spanText = new SpannableString(date);
        spanText.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils
                .load(App.getContext().getAssets(), App.getContext().getString(R.string.rubik_medium))), 0, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    /**
     * Uses the same font span as getInterviewTime. The date shows the day without padding, a short
     * month name and the year, and is parsed from startDate on each call.
     */
    public SpannableString getInterviewDate(int interviewType) {
        String date = DateTimeFormat.forPattern("d MMM yyyy").print(new DateTime(startDate));

        SpannableString spanText = new SpannableString(date);
        spanText.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils
                .load(App.getContext().getAssets(), App.getContext().getString(R.string.rubik_medium))), 0, spanText.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }


    /**
     * Returns a two-element list that callers read by position: index 0 is the spanned "h:m" text
     * and index 1 is the whole-hour count as an Integer. For 10:00 to 11:45, hoursBetween gives 1
     * and minutesBetween gives 105; 105 % 60 = 45, so the text is "1:45". Both counts truncate to
     * whole units and become negative when the end is before the start. A null date on either side
     * counts as now.
     */
    public List<Object> getInterviewDuration() {
        String date = "";

        DateTime startDate = new DateTime(this.startDate);
        DateTime endDate = new DateTime(this.endDate);

        int hours = Hours.hoursBetween(startDate,
                endDate).getHours();

        int minutes = Minutes.minutesBetween(startDate,
                endDate).getMinutes();

        date = hours + ":" + minutes % 60;
        SpannableString spanText = new SpannableString(date);
        // Unlike the other spans, this one loads the font from the Fonts constant rather than from
        // the string resource.
        spanText.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils
                .load(App.getContext().getAssets(), Fonts.RUBIK_MEDIUM)), 0, spanText.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        List<Object> list = new ArrayList<>();
        list.add(spanText);
        list.add(hours);
        return list;
    }


    /**
     * Chooses a unit label from the whole hours: 0 or 1 uses the one-hour string, 2 uses the
     * two-hours string, and any other value, negatives included, uses the multiple-hours string.
     * The result joins the for-prefix, duration text, label, " @ ", start time, on-text and date,
     * and each appended span keeps its font. getInterviewDuration runs twice here and parses both
     * dates each time.
     */
    public SpannableStringBuilder getInterviewTimeDateDetails(int interviewType) {
        String duration = "";
        // The cast unboxes the Integer stored at index 1, so changing the list layout in
        // getInterviewDuration breaks this line.
        int hours = (int) getInterviewDuration().get(1);
        if (hours == 1 || hours == 0) {
            duration = App.getContext().getString(R.string.one_hour);
        } else if (hours == 2) {
            duration = App.getContext().getString(R.string.two_hours);
        } else {
            duration = App.getContext().getString(R.string.multiple_hours);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(App.getContext().getText(R.string.for_));
        ssb.append((SpannableString) getInterviewDuration().get(0));
        ssb.append(duration);
        ssb.append(" @ ");
        ssb.append(getInterviewTime());
        ssb.append(App.getContext().getText(R.string.on));
        ssb.append(getInterviewDate(interviewType));
        return ssb;
    }

    /**
     * Parses on every call, so each caller gets a new DateTime. A null start date yields the
     * current time.
     */
    public DateTime getStartDate() {
        return new DateTime(this.startDate);
    }

    public String getStartDateAsString() {
        return startDate;
    }

    /**
     * Returns the raw end string, the same value as getEndDate.
     */
    public String geEndDateAsString() {
        return endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getJobApplicationId() {
        return jobApplicationId;
    }

    public void setJobApplicationId(int jobApplicationId) {
        this.jobApplicationId = jobApplicationId;
    }

    public String getVacancyName() {
        return vacancyName;
    }

    public void setVacancyName(String vacancyName) {
        this.vacancyName = vacancyName;
    }

    public int getPotentialCandidateId() {
        return potentialCandidateId;
    }

    public void setPotentialCandidateId(int potentialCandidateId) {
        this.potentialCandidateId = potentialCandidateId;
    }

    public String getPotentialCandidateName() {
        return potentialCandidateName;
    }

    public void setPotentialCandidateName(String potentialCandidateName) {
        this.potentialCandidateName = potentialCandidateName;
    }

    @SerializedName("jobApplicationId")
    private int jobApplicationId;

    /**
     * Also accepts "position" as the JSON key, so a payload that names the vacancy that way fills
     * the same field.
     */
    @SerializedName(alternate = {"position"},
            value = "vacancyName")
    private String vacancyName;

    @SerializedName("potentialCandidateId")
    private int potentialCandidateId;
    /**
     * Also accepts "recruiterName", so this field may hold a recruiter's name rather than a
     * candidate's, depending on the payload.
     */
    @SerializedName(alternate = {"recruiterName"},
            value = "potentialCandidateName")
    private String potentialCandidateName;

    /**
     * text and description have getters but no setters, so only Gson or a parcel fills them.
     */
    private String text;

    private String description;

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Leaves every field at its default; Gson or the setters fill them afterwards.
     */
    public Interview() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout, and the Parcel constructor reads exactly this order.
        // Adding or moving a field needs the same change in both places; otherwise every later
        // field is read from the wrong slot.
        dest.writeInt(this.viewType);
        dest.writeInt(this.id);
        // writeTypedList accepts a null list, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.interviewers);
        dest.writeInt(this.interviewType);
        dest.writeInt(this.interviewMedium);
        dest.writeString(this.interviewTypeName);
        dest.writeString(this.interviewMediumName);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.interviewStartTime);
        dest.writeString(this.interviewStatusText);
        dest.writeString(this.duration);
        dest.writeString(this.taskDueDate);
        dest.writeInt(this.jobApplicationId);
        dest.writeString(this.vacancyName);
        dest.writeInt(this.potentialCandidateId);
        dest.writeString(this.potentialCandidateName);
        // A boolean travels as one byte, 1 for true and 0 for false. It reads back as true for any
        // nonzero byte.
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeString(this.headerDate);
        dest.writeString(this.activityType);
        dest.writeString(this.text);
        dest.writeInt(this.activityTypeId);
        dest.writeString(this.taskPriority);
        dest.writeString(this.taskStatus);
        dest.writeString(this.interviewStatusName);
        dest.writeString(this.interviewDate);
        dest.writeByte(this.isOverDue ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.meetingLink);
    }

    /**
     * Mirrors writeToParcel field by field; CREATOR calls it to rebuild an instance.
     */
    protected Interview(Parcel in) {
        this.viewType = in.readInt();
        this.id = in.readInt();
        this.interviewers = in.createTypedArrayList(Interviewer.CREATOR);
        this.interviewType = in.readInt();
        this.interviewMedium = in.readInt();
        this.interviewTypeName = in.readString();
        this.interviewMediumName = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.interviewStartTime = in.readString();
        this.interviewStatusText = in.readString();
        this.duration = in.readString();
        this.taskDueDate = in.readString();
        this.jobApplicationId = in.readInt();
        this.vacancyName = in.readString();
        this.potentialCandidateId = in.readInt();
        this.potentialCandidateName = in.readString();
        this.isHeader = in.readByte() != 0;
        this.headerDate = in.readString();
        this.activityType = in.readString();
        this.text = in.readString();
        this.activityTypeId = in.readInt();
        this.taskPriority = in.readString();
        this.taskStatus = in.readString();
        this.interviewStatusName = in.readString();
        this.interviewDate = in.readString();
        this.isOverDue = in.readByte() != 0;
        this.description = in.readString();
        this.meetingLink = in.readString();
    }

    /**
     * Static field the Android framework looks up to rebuild single instances and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<Interview> CREATOR = new Parcelable.Creator<Interview>() {
        @Override
        public Interview createFromParcel(Parcel source) {
            return new Interview(source);
        }

        @Override
        public Interview[] newArray(int size) {
            return new Interview[size];
        }
    };

    /**
     * A person attached to an interview, parcelled as id then name. JSON may send the name under
     * "name" or "recruiterName".
     */
    public static class Interviewer implements Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName(alternate = {"recruiterName"},
                value = "name")
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Interviewer() {
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor below.
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        protected Interviewer(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<Interviewer> CREATOR = new Parcelable.Creator<Interviewer>() {
            @Override
            public Interviewer createFromParcel(Parcel source) {
                return new Interviewer(source);
            }

            @Override
            public Interviewer[] newArray(int size) {
                return new Interviewer[size];
            }
        };
    }
}
