/*
 * Holds one tag: its name and colour, a score and count, several ids, flags for checked and
 * clearable states, and the list of Rate.Details entries behind it. Gson fills it from JSON, where
 * some fields accept two key names. It crosses Parcels in a fixed field order that its Parcel
 * constructor must match. getColor and setScore normalise values on the way out and on the way in.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tag implements Parcelable {
    /**
     * Either JSON key fills tagName, so the same class reads both payload shapes.
     */
    @SerializedName(value = "tagName", alternate = {"vacancyTagText"})
    private String tagName;

    /**
     * Each entry is a Rate.Details, so a Tag nested inside a Rate carries its own rating rows.
     */
    @SerializedName("details")
    private List<Rate.Details> details;

    @SerializedName("colorCode")
    private String color;
    private int vacancyId;
    private float score;
    private int count;
    private boolean canBeCleared;
    /**
     * Likewise, myTagId takes its value from "myTagId" or "vacancyTagId".
     */
    @SerializedName(value = "myTagId", alternate = {"vacancyTagId"})
    private int myTagId;
    private int vacancyCandidateTagId;

    /**
     * The JSON key "isEnabled" lands in isChecked. isFilterChecked has no annotation, so it is
     * read under its own field name.
     */
    @SerializedName("isEnabled")
    private boolean isChecked;

    private boolean isFilterChecked;

    public int getVacancyCandidateTagId() {
        return vacancyCandidateTagId;
    }

    public void setVacancyCandidateTagId(int vacancyCandidateTagId) {
        this.vacancyCandidateTagId = vacancyCandidateTagId;
    }

    public boolean isFilterChecked() {
        return isFilterChecked;
    }

    public void setFilterChecked(boolean filterChecked) {
        isFilterChecked = filterChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getMyTagId() {
        return myTagId;
    }

    /**
     * Returns the colour unchanged if it already has a "#". Otherwise it prepends "#", so
     * "FF0000" becomes "#FF0000". A null colour returns null.
     */
    public String getColor() {
        if (color != null) {
            // The check uses contains, not startsWith, so a "#" anywhere counts: "AB#12" comes
            // back unchanged.
            if (color.contains("#"))
                return color;
            else
                return String.format("%s%s", "#", color);
        } else
            return null;
    }

    public int getVacancyId() {
        return vacancyId;
    }

    public void setVacancyId(int vacancyId) {
        this.vacancyId = vacancyId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRateScoreAndCount() {
        // score is a float, so the text keeps a decimal: a score of 4 and a count of 12 print as
        // "4.0 (12)".
        return getScore() + " (" + getCount() + ")";
    }

    public void setMyTagId(int myTagId) {
        this.myTagId = myTagId;
    }


    public boolean isCanBeCleared() {
        return canBeCleared;
    }

    public void setCanBeCleared(boolean canBeCleared) {
        this.canBeCleared = canBeCleared;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        // The cast drops the fraction toward zero: 3.9f becomes 3.0f and -2.7f becomes -2.0f. Gson
        // and the Parcel constructor set the field directly, so values they load keep their
        // fractions.
        this.score = (int)score;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<Rate.Details> getDetails() {
        return details;
    }

    public void setDetails(List<Rate.Details> details) {
        this.details = details;
    }

    public Tag() {
    }

    /**
     * Only the name and colour are set; every other field keeps its Java default.
     */
    public Tag(String title, String color) {
        this.tagName = title;
        this.color = color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven values go out in this order, and the Parcel constructor must read them back
        // identically. details goes through writeTypedList, with each Details writing itself.
        dest.writeString(this.tagName);
        dest.writeTypedList(this.details);
        dest.writeString(this.color);
        dest.writeInt(this.vacancyId);
        dest.writeFloat(this.score);
        dest.writeInt(this.count);
        dest.writeByte(this.canBeCleared ? (byte) 1 : (byte) 0);
        dest.writeInt(this.myTagId);
        dest.writeInt(this.vacancyCandidateTagId);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFilterChecked ? (byte) 1 : (byte) 0);
    }

    protected Tag(Parcel in) {
        this.tagName = in.readString();
        // Rebuilds each Details through its CREATOR, matching the writeTypedList call on the write
        // side.
        this.details = in.createTypedArrayList(Rate.Details.CREATOR);
        this.color = in.readString();
        this.vacancyId = in.readInt();
        this.score = in.readFloat();
        this.count = in.readInt();
        this.canBeCleared = in.readByte() != 0;
        this.myTagId = in.readInt();
        this.vacancyCandidateTagId = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.isFilterChecked = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild a Tag from a parcel. Rate's Parcel constructor reaches it
     * through createTypedArrayList.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
