/*
 * Gson model of one group event, read through getters only. The @SerializedName annotations map
 * the server's capitalised keys onto fields whose names sometimes differ, such as "InstanceId"
 * becoming eventId. The start time and duration stay strings, so callers do any parsing. The
 * nested Attendees class is mutable and Parcelable, so attendee entries can travel between Android
 * components. Its parcel constructor and writeToParcel must handle the same three strings in the
 * same order.
 */
package com.belralor.lormetra.core.ion.responsebeans.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A group event (meeting) from the identity API: subject and agenda, start time (ISO 8601) with
 * its length in minutes, the online meeting link and the invited attendees.
 */
public class EventDataModel extends BaseNetworkResponseBean {

    /**
     * The JSON key "InstanceId" fills eventId; renaming the field is harmless, but changing the
     * annotation breaks the mapping.
     */
    @SerializedName("InstanceId")
    private String eventId;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("Agenda")
    private String agenda;

    @SerializedName("StartDateTime")
    private String startDateTime;

    /**
     * Kept as a string exactly as sent, so a non-numeric value passes through unchecked.
     */
    @SerializedName("DurationMins")
    private String durationMins;

    @SerializedName("OnlineMeetingUrl")
    private String onlineMeetingUrl;

    /**
     * No null guard here, unlike the list getters of other beans: a response without "Attendees"
     * makes getAttendees return null.
     */
    @SerializedName("Attendees")
    private ArrayList<Attendees> attendees;

    public String getEventId() {
        return eventId;
    }

    public String getSubject() {
        return subject;
    }

    public String getAgenda() {
        return agenda;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    /**
     * The meeting length in minutes, as digits.
     */
    public String getDurationMins() {
        return durationMins;
    }

    public String getOnlineMeetingUrl() {
        return onlineMeetingUrl;
    }

    public ArrayList<Attendees> getAttendees() {
        return attendees;
    }

    /**
     * One invited person; also the attendee entry of a webinar model, so it is Parcelable.
     */
    public static class Attendees implements Parcelable {

        @SerializedName("Name")
        private String name;

        @SerializedName("Email")
        private String email;

        @SerializedName("ProfileImage")
        private String profileImage;

        /**
         * Public no-arg constructor, so an attendee can be built with the setters as well as from
         * JSON or a parcel.
         */
        public Attendees() {
        }

        /**
         * Reads name, email, profileImage in exactly the order writeToParcel writes them; swapping
         * either side puts values in the wrong fields.
         */
        protected Attendees(Parcel in) {
            name = in.readString();
            email = in.readString();
            profileImage = in.readString();
        }

        /**
         * Android rebuilds Attendees from a parcel through this static CREATOR; newArray only
         * allocates an empty array of the requested size.
         */
        public static final Creator<Attendees> CREATOR = new Creator<Attendees>() {
            @Override
            public Attendees createFromParcel(Parcel in) {
                return new Attendees(in);
            }

            @Override
            public Attendees[] newArray(int size) {
                return new Attendees[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        /**
         * Zero because the entry carries only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(email);
            dest.writeString(profileImage);
        }
    }
}
