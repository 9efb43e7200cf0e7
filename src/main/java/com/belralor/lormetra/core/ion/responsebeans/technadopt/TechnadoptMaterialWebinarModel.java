/*
 * Models one webinar listing from JSON (id, title, description, time zone, type, UTC start and end
 * times, registration link) plus app-side state: a converted-event flag, a dismissed flag, an
 * attendee list and a cached display time. getWebinarFormatedTime turns the two UTC times into one
 * local date-and-time range through DateTimeUtils and CommonObjects, and stores the result.
 * Parcelling writes the nine strings, then a presence byte with the attendee list, then one byte
 * per flag. The parcel constructor reads them back in that order.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.ion.responsebeans.events.EventDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class TechnadoptMaterialWebinarModel implements Parcelable {

    /**
     * App-side flags with no SerializedName; both start false and change through their setters.
     */
    private boolean isConvertedEvent = false;
    private boolean isDismissed = false;

    /**
     * Returns the primitive field boxed as a Boolean.
     */
    public Boolean isConvertedEvent() {
        return isConvertedEvent;
    }

    public void setConvertedEvent(Boolean convertedEvent) {
        isConvertedEvent = convertedEvent;
    }

    protected TechnadoptMaterialWebinarModel(Parcel in) {
        WebinarId = in.readString();
        Title = in.readString();
        Description = in.readString();
        TimeZoneId = in.readString();
        WebinarType = in.readString();
        StartTimeUTC = in.readString();
        EndTimeUTC = in.readString();
        registrationUrl = in.readString();
        webinarFormatedTime = in.readString();
        // A marker byte of 1 means writeToParcel wrote an attendee list; any other value leaves
        // the list null, matching a null list on the writing side.
        if (in.readByte() == 0x01) {
            attendeesArrayList = new ArrayList<EventDataModel.Attendees>();
            // Any exception from readList is caught and ignored, and construction carries on to
            // the flag bytes.
            try {
                in.readList(attendeesArrayList, EventDataModel.Attendees.class.getClassLoader());
            } catch (Exception ex) {

            }
        } else {
            attendeesArrayList = null;
        }

        // The two flag bytes come last and in this order, mirroring the end of writeToParcel; a
        // nonzero byte reads as true.
        byte temp_isConvertedEvent = in.readByte();
        byte temp_isDismissed = in.readByte();

        this.isConvertedEvent = temp_isConvertedEvent == 2 ? null : temp_isConvertedEvent != 0;
        this.isDismissed = temp_isDismissed == 2 ? null : temp_isDismissed != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(WebinarId);
        dest.writeString(Title);
        dest.writeString(Description);
        dest.writeString(TimeZoneId);
        dest.writeString(WebinarType);
        dest.writeString(StartTimeUTC);
        dest.writeString(EndTimeUTC);
        dest.writeString(registrationUrl);
        dest.writeString(webinarFormatedTime);
        // Writes a 0 marker for a null list, or a 1 marker followed by the list, so the reader
        // knows whether a list follows.
        if (attendeesArrayList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(attendeesArrayList);
        }
        // The converted flag goes first and the dismissed flag second, each written as 1 for true
        // and 0 for false.
        try {
            dest.writeByte((byte) (isConvertedEvent ? 0x01 : 0x00));
            dest.writeByte((byte) (isDismissed ? 0x01 : 0x00));
        } catch (Exception e) {

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TechnadoptMaterialWebinarModel> CREATOR = new Creator<TechnadoptMaterialWebinarModel>() {
        @Override
        public TechnadoptMaterialWebinarModel createFromParcel(Parcel in) {
            return new TechnadoptMaterialWebinarModel(in);
        }

        @Override
        public TechnadoptMaterialWebinarModel[] newArray(int size) {
            return new TechnadoptMaterialWebinarModel[size];
        }
    };

    @SerializedName("WebinarId")
    private String WebinarId;

    @SerializedName("Title")
    private String Title;

    @SerializedName("Description")
    private String Description;

    @SerializedName("TimeZoneId")
    private String TimeZoneId;

    @SerializedName("WebinarType")
    private String WebinarType;

    @SerializedName("StartTimeUTC")
    private String StartTimeUTC;

    @SerializedName("EndTimeUTC")
    private String EndTimeUTC;

    @SerializedName("RegistrationUrl")
    private String registrationUrl;

    /**
     * Has no SerializedName. It is filled by getWebinarFormatedTime or the parcel constructor, and
     * writeToParcel sends whatever was last stored, which is null if neither has run.
     */
    private String webinarFormatedTime;

    /**
     * Filled only by setAttendeesArrayList or the parcel; the public constructor leaves it null.
     */
    private ArrayList<EventDataModel.Attendees> attendeesArrayList;

    /**
     * Sets the eight listing fields directly; the formatted time and the attendee list stay null,
     * and both flags are false.
     */
    public TechnadoptMaterialWebinarModel(String WebinarId, String Title, String Description, String TimeZoneId, String WebinarType, String StartTimeUTC, String EndTimeUTC, String registrationUrl) {
        this.WebinarId = WebinarId;
        this.Title = Title;
        this.Description = Description;
        this.TimeZoneId = TimeZoneId;
        this.WebinarType = WebinarType;
        this.StartTimeUTC = StartTimeUTC;
        this.EndTimeUTC = EndTimeUTC;
        this.registrationUrl = registrationUrl;
        isConvertedEvent = false;
    }

    public ArrayList<EventDataModel.Attendees> getAttendeesArrayList() {
        return attendeesArrayList;
    }

    public void setAttendeesArrayList(ArrayList<EventDataModel.Attendees> attendeesArrayList) {
        this.attendeesArrayList = attendeesArrayList;
    }

    /**
     * Recomputes the value on every call instead of reusing the cache. Each UTC ISO 8601 string is
     * parsed and shifted to local time, then formatted with CommonObjects.formatDate, using code
     * 11 for the date and code 13 for both times, which are lower-cased. The result has the shape
     * "<date>, <start> - <end>" and also overwrites webinarFormatedTime.
     */
    public String getWebinarFormatedTime() {
        webinarFormatedTime = "";
        Date startDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(getStartTimeUTC()));
        Date endDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(getEndTimeUTC()));

        String sDate = CommonObjects.formatDate(11, startDate) + ", ";
        String sTimeStart = CommonObjects.formatDate(13, startDate).toLowerCase();
        String eTimeEnd = CommonObjects.formatDate(13, endDate).toLowerCase();
        webinarFormatedTime = sDate + sTimeStart + " - " + eTimeEnd;
        return webinarFormatedTime;
    }

    public String getWebinarId() {
        return WebinarId;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Replaces any value that CommonObjects.testEmpty flags with an empty string and keeps it in
     * the field, as getRegistrationUrl does.
     */
    public String getDescription() {
        if (CommonObjects.testEmpty(this.Description)) {
            Description = "";
        }
        return Description;
    }

    public String getTimeZoneId() {
        return TimeZoneId;
    }

    public String getWebinarType() {
        return WebinarType;
    }

    public String getStartTimeUTC() {
        return StartTimeUTC;
    }

    public String getEndTimeUTC() {
        return EndTimeUTC;
    }

    public String getRegistrationUrl() {
        if (CommonObjects.testEmpty(this.registrationUrl)) {
            registrationUrl = "";
        }
        return registrationUrl;
    }

    public Boolean getDismissed() {
        return isDismissed;
    }

    public void setDismissed(Boolean dismissed) {
        isDismissed = dismissed;
    }

    /**
     * Lists every field, including the cached formatted time as it was last stored.
     */
    @Override
    public String toString() {
        return "TechnadoptMaterialWebinarModel{" +
                "isConvertedEvent=" + isConvertedEvent +
                ", isDismissed=" + isDismissed +
                ", WebinarId='" + WebinarId + '\'' +
                ", Title='" + Title + '\'' +
                ", Description='" + Description + '\'' +
                ", TimeZoneId='" + TimeZoneId + '\'' +
                ", WebinarType='" + WebinarType + '\'' +
                ", StartTimeUTC='" + StartTimeUTC + '\'' +
                ", EndTimeUTC='" + EndTimeUTC + '\'' +
                ", registrationUrl='" + registrationUrl + '\'' +
                ", webinarFormatedTime='" + webinarFormatedTime + '\'' +
                ", attendeesArrayList=" + attendeesArrayList +
                '}';
    }
}
