/*
 * Holds one key point as it comes from JSON through Gson, and as it moves between Android
 * components as a Parcel or through Java serialization. Dates are kept as the raw strings
 * received. getStartDate, getDueDate and getCutOffDueDate turn them into Date objects on each call
 * by trying four timestamp patterns in turn, and they store the result in obtainedDueDate and
 * obtainedDueDateCutOff. writeToParcel and the Parcel constructor must list the same fields in the
 * same order, and those two cached Date fields are part of that stream, so the last date getter
 * called decides what they carry.
 */
package com.lormetra.indicators.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Represents a key point.
 *
 */
public class KeyPoint implements Parcelable, Serializable {
    /**
     * Mapped from the Owner_UserId JSON key and parceled as an int.
     */
    @SerializedName("Owner_UserId")
    private int ownerId;
    /**
     * Two creator ids exist: this one is filled from the CreatedBy_UserId key and is the one
     * getCreatedByUserId returns, while the CreatedByUserId field further down takes Gson's
     * default key of that exact name; both are parceled.
     */
    @SerializedName("CreatedBy_UserId")
    private int createdByUserId;
    private int FieldCount;
    /**
     * Boxed so they can be null; writeToParcel encodes each as 0x00, 0x01, or 0x02 for null.
     */
    public Boolean isChecked;
    public Boolean IsSigned;

    private Integer Id;

    private String Title;

    /**
     * Filled from the KeyPointReminder key; nullable and parceled with writeValue.
     */
    @Expose
    @SerializedName("KeyPointReminder")
    private Integer reminder;

    /**
     * These hold the timestamp text exactly as received; the date getters parse it again on every
     * call rather than keeping a parsed copy.
     */
    private String DueDate;
    private String CutOffDate;
    private String StartDate;
    private int status;

    private Integer Score;
    private Integer SignatureCount;
    private String ParentName;
    private BigDecimal MeasureTargetValue;
    private BigDecimal MeasureActualValue;

    /**
     * Written by both getStartDate and getDueDate, so it holds the start date or the due date
     * depending on which ran last; writeToParcel stores it as epoch milliseconds, or -1 when null.
     */
    Date obtainedDueDate;
    /**
     * Written only by getCutOffDueDate and reset to null at the start of each call to it.
     */
    Date obtainedDueDateCutOff;

    private int MeasureCount;
    @SerializedName("Beneficiary_BeneficiaryId")
    private Integer BeneficiaryBeneficiaryId;
    @SerializedName("Team_TeamId")
    private Integer TeamTeamId;
    private String keyPointStatusValue;
    /**
     * Separate from createdByUserId above: with no SerializedName, Gson matches the JSON key
     * CreatedByUserId.
     */
    private int CreatedByUserId;
    private String CreationDate;
    /**
     * Gson reads either LabelGroupId or the alternate LabelGroupID into this field, and uses
     * LabelGroupId when writing JSON.
     */
    @SerializedName(alternate = "LabelGroupID", value = "LabelGroupId")
    private int LabelGroupId;
    @SerializedName("RelationCount")
    private int relationCount;
    private boolean IsLocked;
    private boolean IsCutOffLocked;
    @SerializedName("CommentCount")
    private int commentCount;

    private String ExpectationNameOther;
    private String ExpectationDescriptionOther;


    /**
     * The JSON key is RatedMeasureCount even though the field and its accessors say
     * RatedKeyResultCount.
     */
    @SerializedName("RatedMeasureCount")
    private int RatedKeyResultCount;

    public Integer getReminder() {
        return reminder;
    }

    public void setReminder(Integer reminder) {
        this.reminder = reminder;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns ExpectationNameOther only when it has at least one character; null or "" falls back
     * to Title, which may itself be null.
     */
    public String getExpectationNameOther() {
        if (ExpectationNameOther != null &&! ExpectationNameOther.isEmpty()) {
            return ExpectationNameOther;
        }
        return Title;
    }

    public void setExpectationNameOther(String expectationNameOther) {
        ExpectationNameOther = expectationNameOther;
    }

    public String getExpectationDescriptionOther() {
        return ExpectationDescriptionOther;
    }

    public void setExpectationDescriptionOther(String expectationDescriptionOther) {
        ExpectationDescriptionOther = expectationDescriptionOther;
    }

    public int getRatedKeyResultCount() {
        return RatedKeyResultCount;
    }

    public void setRatedKeyResultCount(int ratedKeyResultCount) {
        RatedKeyResultCount = ratedKeyResultCount;
    }
    public boolean IsCutOffLocked() {
        return IsCutOffLocked;
    }

    public void setIsCutOffLocked(boolean locked) {
        IsCutOffLocked = locked;
    }
    public boolean isLocked() {
        return IsLocked;
    }

    public void setLocked(boolean locked) {
        IsLocked = locked;
    }

    public int getRelationCount() {
        return relationCount;
    }
    private int AttachmentCount;

    public int getAttachmentCount() {
        return AttachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        AttachmentCount = attachmentCount;
    }

    public int getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(int labelGroupId) {
        FieldCount = labelGroupId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(int createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public Boolean getIsSigned() {
        return IsSigned;
    }

    public void setIsSigned(Boolean isSigned) {
        IsSigned = isSigned;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

    public Integer getSignatureCount() {
        return SignatureCount;
    }

    public void setSignatureCount(Integer signatureCount) {
        SignatureCount = signatureCount;
    }

    public Integer getBeneficiaryBeneficiaryId() {
        return BeneficiaryBeneficiaryId;
    }

    public Integer getTeamTeamId() {
        return TeamTeamId;
    }

    public int getLabelGroupID() {
        return LabelGroupId;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public BigDecimal getMeasureTargetValue() {
        return MeasureTargetValue;
    }

    public BigDecimal getMeasureActualValue() {
        return MeasureActualValue;
    }

    public int getMeasureCount() {
        return MeasureCount;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * Tries four patterns in order and stops at the first that yields a Date: 'T' separator
     * without and then with milliseconds, then space separator without and then with milliseconds.
     * DateFormat.parse(String) need not consume the whole text, so a string with milliseconds can
     * already match the first pattern for its separator, and the milliseconds are then dropped.
     * The text is read in the device's default time zone.
     */
    public Date getStartDate() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Cleared first so that a failure on every pattern returns null instead of a date left by
        // an earlier call.
        obtainedDueDate = null;

        // Unlike getDueDate and getCutOffDueDate, there is no null check on StartDate here, and
        // these blocks catch Exception rather than only ParseException.
        try {
            obtainedDueDate = format.parse(StartDate);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format1.parse(StartDate);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format2.parse(StartDate);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format3.parse(StartDate);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    /**
     * Same four-pattern fallback as getStartDate, applied to CutOffDate and cached in
     * obtainedDueDateCutOff. A null CutOffDate returns null before any parsing, and the cached
     * field stays null.
     */
    public Date getCutOffDueDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDateCutOff = null;
        if (CutOffDate == null) {
            return null;
        }

        try {
            obtainedDueDateCutOff = format.parse(CutOffDate);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = format1.parse(CutOffDate);
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }
        // Example: a value with a space between date and time fails both 'T' patterns, each
        // printing a stack trace, and is then parsed here by the third pattern.
        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = format2.parse(CutOffDate);
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }
        if (obtainedDueDateCutOff == null) {
            try {
                obtainedDueDateCutOff = format3.parse(CutOffDate);
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }
        return obtainedDueDateCutOff;
    }

    /**
     * Stores raw cut-off text; getCutOffDate returns it unchanged and getCutOffDueDate parses it.
     */
    public void setCutOffDueDate(String DueDate) {
        this.CutOffDate = DueDate;
    }

    public String getCutOffDate() {
        return CutOffDate;
    }

    /**
     * Parses DueDate with the same fallback as getStartDate but returns null at once when DueDate
     * is null. The result replaces obtainedDueDate, so it overwrites any start date that
     * getStartDate cached there.
     */
    public Date getDueDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDate = null;
        if (DueDate == null) {
            return null;
        }

        try {
            obtainedDueDate = format.parse(DueDate);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format1.parse(DueDate);
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format2.parse(DueDate);
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = format3.parse(DueDate);
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Rebuilds a KeyPoint from a Parcel written by writeToParcel. Each read must match the type
     * and position of its write, because a Parcel carries no field names and one mismatched read
     * shifts every later value.
     */
    public KeyPoint(Parcel in) {
        FieldCount = in.readInt();
        AttachmentCount = in.readInt();
        ownerId = in.readInt();
        createdByUserId = in.readInt();

        // Id and the other Integer fields are read with readValue, so a null written by
        // writeToParcel comes back as null.
        Id = (Integer) in.readValue(Integer.class.getClassLoader());
        Title = in.readString();
        DueDate = in.readString();
        CutOffDate = in.readString();
        StartDate = in.readString();
        status = in.readInt();
        relationCount = in.readInt();
        reminder = (Integer) in.readValue(Integer.class.getClassLoader());
        Score = (Integer) in.readValue(Integer.class.getClassLoader());
        SignatureCount = (Integer) in.readValue(Integer.class.getClassLoader());
        MeasureTargetValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        MeasureActualValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());

        // Dates come back from epoch milliseconds, with -1 standing for null as writeToParcel
        // encodes it.
        long tmpObtainedDueDate = in.readLong();
        obtainedDueDate = tmpObtainedDueDate != -1 ? new Date(tmpObtainedDueDate) : null;
        long tmpObtainedDueDateCutOff = in.readLong();
        obtainedDueDateCutOff = tmpObtainedDueDateCutOff != -1 ? new Date(tmpObtainedDueDateCutOff) : null;
        MeasureCount = in.readInt();
        BeneficiaryBeneficiaryId = (Integer) in.readValue(Integer.class.getClassLoader());
        TeamTeamId = (Integer) in.readValue(Integer.class.getClassLoader());
        ParentName = in.readString();
        CreatedByUserId = in.readInt();
        CreationDate = in.readString();
        keyPointStatusValue = in.readString();
        // writeToParcel writes IsLocked and IsCutOffLocked only as 1 or 0, so parcels it produces
        // never carry the 2 marker for them; 0x02 means null only for isChecked and IsSigned.
        byte tmpIsLocked = in.readByte();
        IsLocked = tmpIsLocked == 2 ? null : tmpIsLocked != 0;
        byte isCheckedVal = in.readByte();
        isChecked = isCheckedVal == 0x02 ? null : isCheckedVal != 0x00;
        byte isSignedVal = in.readByte();
        IsSigned = isSignedVal == 0x02 ? null : isSignedVal != 0x00;
        byte tmpIsCutOffLocked = in.readByte();
        IsCutOffLocked = tmpIsCutOffLocked == 2 ? null : tmpIsCutOffLocked != 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them; a new field has to go in
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(FieldCount);
        dest.writeInt(AttachmentCount);

        dest.writeInt(ownerId);
        dest.writeInt(createdByUserId);

        dest.writeValue(Id);
        dest.writeString(Title);
        dest.writeString(DueDate);
        dest.writeString(CutOffDate);
        dest.writeString(StartDate);
        dest.writeInt(status);
        dest.writeInt(relationCount);

        // Nullable Integer values go through writeValue and nullable Booleans through a tri-state
        // byte, so a null is kept and no later value in these blocks is skipped.
        try {
            dest.writeValue(reminder);
            dest.writeValue(Score);
            dest.writeValue(SignatureCount);
            dest.writeValue(MeasureTargetValue);
            dest.writeValue(MeasureActualValue);
        } catch (NullPointerException ignored) {
        }
        // Example: a cached Date is written as its getTime() value, while null is written as -1,
        // which the constructor turns back into null.
        dest.writeLong(obtainedDueDate != null ? obtainedDueDate.getTime() : -1);
        dest.writeLong(obtainedDueDateCutOff != null ? obtainedDueDateCutOff.getTime() : -1);
        dest.writeInt(MeasureCount);
        try {
            dest.writeValue(BeneficiaryBeneficiaryId);
            dest.writeValue(TeamTeamId);
        } catch (NullPointerException ignored) {
        }
        dest.writeString(ParentName);
        dest.writeInt(CreatedByUserId);
        dest.writeString(CreationDate);
        dest.writeString(keyPointStatusValue);
        // IsLocked is a primitive boolean, so only 1 or 0 is written for it.
        dest.writeByte((byte) (IsLocked ? 1 : 0));
        try {
            dest.writeByte((byte) (isChecked == null ? 0x02 : isChecked ? 0x01 : 0x00));
            dest.writeByte((byte) (IsSigned == null ? 0x02 : IsSigned ? 0x01 : 0x00));
            dest.writeByte((byte) (IsCutOffLocked ? 1 : 0));
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this: Android calls createFromParcel to rebuild instances through the
     * Parcel constructor, and newArray to size arrays of them.
     */
    public static final Creator<KeyPoint> CREATOR = new Creator<KeyPoint>() {
        @Override
        public KeyPoint createFromParcel(Parcel in) {
            return new KeyPoint(in);
        }

        @Override
        public KeyPoint[] newArray(int size) {
            return new KeyPoint[size];
        }
    };
}
