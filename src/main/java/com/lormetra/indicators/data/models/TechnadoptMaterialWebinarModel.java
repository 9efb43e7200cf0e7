/*
 * Holds one webinar record that Gson fills from JSON and that Android passes between components as
 * a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep: nine strings, a
 * presence byte with an optional attendee list, then the converted and dismissed flag bytes.
 * getWebinarFormatedTime builds a display string from the two UTC time strings and caches it in a
 * field, so a parcelled copy carries the result of the last call. getDescription and
 * getRegistrationUrl also write their normalized value back into the field.
 */
package com.lormetra.indicators.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormetra.indicators.utils.DateTimeUtils;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class TechnadoptMaterialWebinarModel implements Parcelable {


    private boolean isConvertedEvent = false;
    private boolean isDismissed = false;

    /**
     * Returns the primitive flag autoboxed, so the result is never null.
     */
    public Boolean isConvertedEvent() {
        return isConvertedEvent;
    }

    public void setConvertedEvent(Boolean convertedEvent) {
        isConvertedEvent = convertedEvent;
    }

    /**
     * Rebuilds an instance from a Parcel that writeToParcel filled; reads go by position, not by
     * name, so their order must match the writes exactly.
     */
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
        // A 0x01 marker means a list follows; any other byte restores a null list, matching the
        // 0x00 written for a null list.
        if (in.readByte() == 0x01) {
            attendeesArrayList = new ArrayList<>();
            // A failure inside readList is swallowed, leaving whatever attendees were added before
            // it, possibly none.
            try {
                in.readList(attendeesArrayList, EventDataModel.Attendees.class.getClassLoader());
            } catch (Exception ignored) {
            }
        } else {
            attendeesArrayList = null;
        }
        // Converted flag first, then dismissed, as they are written; writeToParcel only emits 0x00
        // or 0x01 here, so any nonzero byte reads back as true.
        byte tmpTechnadopt = in.readByte();
        byte dismissed = in.readByte();
        isConvertedEvent = tmpTechnadopt == 2 ? null : tmpTechnadopt != 0;
        isDismissed = dismissed == 2 ? null : dismissed != 0;
    }


    /**
     * The attendee list and the formatted time stay null, and both flags start false.
     */
    public TechnadoptMaterialWebinarModel(String webinarId,
                                          String title,
                                          String description,
                                          String timeZoneId,
                                          String webinarType,
                                          String startTimeUTC,
                                          String endTimeUTC,
                                          String registrationUrl) {
        isConvertedEvent = false;
        WebinarId = webinarId;
        Title = title;
        Description = description;
        TimeZoneId = timeZoneId;
        WebinarType = webinarType;
        StartTimeUTC = startTimeUTC;
        EndTimeUTC = endTimeUTC;
        this.registrationUrl = registrationUrl;
        isConvertedEvent = false;
    }


    private ArrayList<EventDataModel.Attendees> attendeesArrayList;

    public ArrayList<EventDataModel.Attendees> getAttendeesArrayList() {
        return attendeesArrayList;
    }

    public void setAttendeesArrayList(ArrayList<EventDataModel.Attendees> attendeesArrayList) {
        this.attendeesArrayList = attendeesArrayList;
    }

    private String webinarFormatedTime;

    /**
     * Recomputes on every call instead of returning the cached value: each stored time string
     * passes through iso8601ToJavaDate and then UTCDateToLocal, and the result is laid out as the
     * start date in CommonObjects format 11, a comma, then start and end in format 13 joined by "
     * - ", both lowercased. The string is also stored in the field that writeToParcel and toString
     * read.
     */
    public String getWebinarFormatedTime() {
        webinarFormatedTime = "";

        Date startTimeDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(getStartTimeUTC()));
        Date endTimeDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(getEndTimeUTC()));

        webinarFormatedTime = String.format("%s, %s - %s", CommonObjects.formatDate(11, startTimeDate),
                CommonObjects.formatDate(13, startTimeDate).toLowerCase(),
                CommonObjects.formatDate(13, endTimeDate).toLowerCase());


        return webinarFormatedTime;
    }



    /**
     * Gson fills each field from the key named in its annotation; registrationUrl is the one whose
     * Java name differs from its key RegistrationUrl.
     */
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

    public String getWebinarId() {
        return WebinarId;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * If CommonObjects.testEmpty reports the description empty, the field itself becomes "", so
     * later parcelling and toString show "" as well.
     */
    public String getDescription() {
        if (CommonObjects.testEmpty(this.Description)) {
            this.Description = "";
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

    /**
     * Same write-back as getDescription: an empty URL is stored as "" and returned.
     */
    public String getRegistrationUrl() {

        if (CommonObjects.testEmpty(this.registrationUrl)) {
            this.registrationUrl = "";
        }

        return registrationUrl;
    }

    public Boolean getDismissed() {
        return isDismissed;
    }

    public void setDismissed(Boolean dismissed) {
        isDismissed = dismissed;
    }

    @Override
    public int describeContents() {
        return 0;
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
        if (attendeesArrayList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(attendeesArrayList);
        }
        try {
            dest.writeByte((byte) (isConvertedEvent ? 0x01 : 0x00));
            dest.writeByte((byte) (isDismissed ? 0x01 : 0x00));
        } catch (Exception ignored) {
        }
    }

    /**
     * Android uses CREATOR to rebuild single instances and typed arrays when unparcelling.
     */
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

    @Override
    public String toString() {
        // Shows webinarFormatedTime as last stored, not recomputed, so it may be null or out of
        // date.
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
