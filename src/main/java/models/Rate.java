/*
 * Wraps a list of Tag objects so it can cross Android Parcels, and nests Details, one rating entry
 * with the rater's name and picture URL, several integer ids, a raw timestamp string and an
 * integer rate. Tag parcels its own list of Details through Details.CREATOR, so a Rate round trip
 * walks Rate, then each Tag, then each Details. Every writeToParcel here must emit fields in
 * exactly the order its Parcel constructor reads them.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Rate implements Parcelable {
    /**
     * Gson fills this list from the JSON key "tags".
     */
    @SerializedName("tags")
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public Rate() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Tag writes itself through its own writeToParcel. The Parcel constructor below reads
        // the list back with Tag.CREATOR, so these two calls must change together.
        dest.writeTypedList(this.tags);
    }

    protected Rate(Parcel in) {
        this.tags = in.createTypedArrayList(Tag.CREATOR);
    }

    public static final Parcelable.Creator<Rate> CREATOR = new Parcelable.Creator<Rate>() {
        @Override
        public Rate createFromParcel(Parcel source) {
            return new Rate(source);
        }

        @Override
        public Rate[] newArray(int size) {
            return new Rate[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    public static class Details implements Parcelable {
        private int rateTag;
        private String ratedByName;
        private String ratedByPictureUrl;
        private boolean canBeCleared;
        private int id;
        private int recruiterId;
        private int tagId;
        private int potentialCandidateId;
        private String taggedOn;
        private int rate;

        public int getRateTag() {
            return rateTag;
        }

        public void setRateTag(int rateTag) {
            this.rateTag = rateTag;
        }

        public String getRatedByName() {
            return ratedByName;
        }

        public void setRatedByName(String ratedByName) {
            this.ratedByName = ratedByName;
        }

        public String getRatedByPictureUrl() {
            return ratedByPictureUrl;
        }

        public void setRatedByPictureUrl(String ratedByPictureUrl) {
            this.ratedByPictureUrl = ratedByPictureUrl;
        }

        public boolean getCanBeCleared() {
            return canBeCleared;
        }

        public void setCanBeCleared(boolean canBeCleared) {
            this.canBeCleared = canBeCleared;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRecruiterId() {
            return recruiterId;
        }

        public void setRecruiterId(int recruiterId) {
            this.recruiterId = recruiterId;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public int getPotentialCandidateId() {
            return potentialCandidateId;
        }

        public void setPotentialCandidateId(int potentialCandidateId) {
            this.potentialCandidateId = potentialCandidateId;
        }

        public String getTaggedOn() {
            // Parses the stored string as a Joda date-time in the default time zone and reformats
            // it on every call. The getter therefore never returns the raw value that setTaggedOn
            // stored and writeToParcel writes. A null taggedOn is read by Joda as the current
            // instant. A string Joda cannot parse throws IllegalArgumentException straight to the
            // caller, since nothing here catches it.
            DateTime dateTime = new DateTime(taggedOn);
            // The pattern gives an abbreviated month name, the day without padding, a four-digit
            // year, a two-digit 12-hour hour, minutes and the AM/PM marker. The month and marker
            // text follow the default locale.
            return DateTimeFormat.forPattern("MMM d, yyyy hh:mm aa").print(dateTime);
        }

        public void setTaggedOn(String taggedOn) {
            this.taggedOn = taggedOn;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These writes define the parcel layout: the Parcel constructor reads the same ten
            // values in the same sequence. Any added field must go at the same position in both.
            dest.writeInt(this.rateTag);
            dest.writeString(this.ratedByName);
            dest.writeString(this.ratedByPictureUrl);
            // True goes out as byte 1 and false as 0. On the way back, any non-zero byte is read
            // as true.
            dest.writeByte(this.canBeCleared ? (byte) 1 : (byte) 0);
            dest.writeInt(this.id);
            dest.writeInt(this.recruiterId);
            dest.writeInt(this.tagId);
            dest.writeInt(this.potentialCandidateId);
            dest.writeString(this.taggedOn);
            dest.writeInt(this.rate);
        }

        public Details() {
        }

        protected Details(Parcel in) {
            this.rateTag = in.readInt();
            this.ratedByName = in.readString();
            this.ratedByPictureUrl = in.readString();
            this.canBeCleared = in.readByte() != 0;
            this.id = in.readInt();
            this.recruiterId = in.readInt();
            this.tagId = in.readInt();
            this.potentialCandidateId = in.readInt();
            this.taggedOn = in.readString();
            this.rate = in.readInt();
        }

        /**
         * Android calls createFromParcel to rebuild a Details and newArray to size arrays of them.
         * Tag's Parcel constructor reaches this through Rate.Details.CREATOR.
         */
        public static final Creator<Details> CREATOR = new Creator<Details>() {
            @Override
            public Details createFromParcel(Parcel source) {
                return new Details(source);
            }

            @Override
            public Details[] newArray(int size) {
                return new Details[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
