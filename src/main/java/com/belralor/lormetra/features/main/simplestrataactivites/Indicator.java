/*
 * Holds one indicator record as Gson fills it from JSON, exposes it through getters and setters,
 * and lets Android pass it between components as a Parcel. The two date getters turn raw date
 * strings into Date objects by trying four timestamp patterns in turn. Both store their result in
 * the shared obtainedDueDate field, so each call overwrites what the other left. writeToParcel and
 * the Parcel constructor form a pair: the constructor reads fields in exactly the order they were
 * written, and fields neither touches, such as LabelGroupID or ExpectationNameOther, come back
 * holding their Java defaults.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.CreatedBy;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Indicator implements Serializable, Parcelable {
    private int Id;

    /**
     * Public and mapped from the JSON key "IsSigned", so callers can read it directly as well as
     * through getIsSigned.
     */
    @SerializedName(value = "IsSigned")
    public boolean isSigned;

    private String Description;
    private String ParentName;
    /**
     * Gson fills this from either "LabelGroupId" or "LabelGroupID" in the incoming JSON.
     */
    @SerializedName(value = "LabelGroupId", alternate = { "LabelGroupID" })
    private int LabelGroupID;
    private int FieldCount;
    private int AttachmentCount;
    @SerializedName(value = "DueDate")
    private String dueDate;
    @SerializedName(value="RelationCount")
    private int relationCount;
    /**
     * Filled from the JSON key "CreationDate" rather than a due-date key; getTacticDueDate parses
     * this string.
     */
    @SerializedName(value="CreationDate")
    private String TacticDueDate;
    @SerializedName(value="Owner_UserId")
    private int ownerId;
    //Cascading
    private boolean IndicatorIsCascading;
    @SerializedName(value="CheckPoint_CheckPointId")
    private int CheckPointCheckPointId;
    /**
     * Package-private scratch field written by both date getters; it holds whatever the most
     * recent call parsed, or null.
     */
    Date obtainedDueDate;
    private int status;
    @SerializedName(value="Tactic_TacticId")
    private Integer TacticTacticId;
    private Tactic tactic;
    private String ExpectationNameOther;
    private String ExpectationDescriptionOther;
    private CreatedBy createdBy;
    private BigDecimal TargetValue;
    private BigDecimal ActualValue;
    private Integer Score;

    private Integer EffortInHour;
    private Integer EffortInMinute;

    /**
     * Starts as an empty list, but the Parcel constructor sets it to null when the presence byte
     * it reads is 0.
     */
    private List<AllowedAction> allowedActions = new ArrayList<>();

    @SerializedName(value = "CommentCount")
    private int commentCount;

    /**
     * Nullable and mapped from "IndicatorReminder"; it is parceled with writeValue, so a null
     * value survives the round trip.
     */
    @Expose
    @SerializedName("IndicatorReminder")
    private Integer reminder;

    private boolean IsLocked;

    @SerializedName(value = "IndicatorParent_BeneficiaryId")
    private Integer indicatorParentBeneficiaryId;

    @SerializedName(value = "IndicatorParent_TeamId")
    private Integer indicatorParentTeamId;

    private boolean IsFollowed;

    /**
     * Required by Parcelable: the platform calls createFromParcel to rebuild an instance through
     * the protected constructor, and newArray to create typed arrays.
     */
    public static final Creator<Indicator> CREATOR = new Creator<Indicator>() {
        @Override
        public Indicator createFromParcel(Parcel source) {
            return new Indicator(source);
        }

        @Override
        public Indicator[] newArray(int size) {
            return new Indicator[size];
        }
    };

    public Integer getReminder() {
        return reminder;
    }

    public void setReminder(Integer reminder) {
        this.reminder = reminder;
    }

    public boolean isFollowed() {
        return IsFollowed;
    }

    public void setFollowed(boolean followed) {
        IsFollowed = followed;
    }

    public Integer getIndicatorParentTeamId() {
        return indicatorParentTeamId;
    }

    public void setIndicatorParentTeamId(Integer indicatorParentTeamId) {
        this.indicatorParentTeamId = indicatorParentTeamId;
    }

    public Integer getIndicatorParentBeneficiaryId() {
        return indicatorParentBeneficiaryId;
    }

    public void setIndicatorParentBeneficiaryId(Integer indicatorParentBeneficiaryId) {
        this.indicatorParentBeneficiaryId = indicatorParentBeneficiaryId;
    }

    public boolean isLocked() {
        return IsLocked;
    }
    public void setLocked(boolean locked) {
        IsLocked = locked;
    }
    public boolean getIsSigned() {
        return isSigned;
    }
    public void setIsSigned(boolean IsSigned) {
        this.isSigned = IsSigned;
    }
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Returns null when no due date is set; otherwise it tries four patterns in order and keeps
     * the first that parses, using Locale.US and the device's default time zone. Because
     * parse(String) accepts a matching prefix, "2021-03-04T05:06:07.890" is taken by the first
     * pattern as 05:06:07 and the .890 is dropped, while "2021-03-04 05:06:07" fails both 'T'
     * patterns and falls through to the third.
     */
    public Date getDueDate() {
        if(dueDate==null) return null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat withMilliSecondsSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat simpleDateFormatWithSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Cleared first so that a value left by an earlier call to either date getter cannot be
        // returned when every pattern fails.
        obtainedDueDate = null;
        try{
            obtainedDueDate = simpleDateFormat.parse(dueDate);
        } catch (ParseException e) {
            // A failed pattern only prints its stack trace; the null check that follows moves on
            // to the next pattern.
            e.printStackTrace();
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = withMilliSecondsSDF.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = simpleDateFormat2.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = simpleDateFormatWithSeconds.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Null here means none of the four patterns matched.
        return obtainedDueDate;
    }

    public int getRelationCount() {
        return relationCount;
    }

    public int getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(int FieldCount) {
        this.FieldCount = FieldCount;
    }

    public String getExpectationNameOther() {
        return ExpectationNameOther;
    }

    public void setExpectationNameOther(String ExpectationNameOther) {
        this.ExpectationNameOther = ExpectationNameOther;
    }

    /**
     * Prefers the specific description, then the general Description, then an empty string, so it
     * never returns null. For example, an empty ExpectationDescriptionOther with Description
     * "Raise sales" yields "Raise sales".
     */
    public String getExpectationDescriptionOther() {
        if(ExpectationDescriptionOther != null && !ExpectationDescriptionOther.isEmpty()){
            return ExpectationDescriptionOther;
        }else if(Description != null && !Description.isEmpty()){
            return Description;
        } else {
            return "";
        }
    }

    public void setExpectationDescriptionOther(String ExpectationDescription) {
        this.ExpectationDescriptionOther = ExpectationDescription;
    }

    public int getAttachmentCount() {
        return AttachmentCount;
    }

    public void setAttachmentCount(int AttachmentCount) {
        this.AttachmentCount = AttachmentCount;
    }

    /**
     * Same four-pattern parse as getDueDate, applied to the string read from "CreationDate". It
     * also overwrites obtainedDueDate, so calling it after getDueDate replaces that result in the
     * shared field.
     */
    public Date getTacticDueDate() {
        if(TacticDueDate==null) return null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat withMilliSecondsSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat simpleDateFormatWithSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Cleared for the same reason as in getDueDate.
        obtainedDueDate = null;
        try{
            obtainedDueDate = simpleDateFormat.parse(TacticDueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = withMilliSecondsSDF.parse(TacticDueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = simpleDateFormat2.parse(TacticDueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = simpleDateFormatWithSeconds.parse(TacticDueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    public void setTacticDueDate(String TacticDueDate) {
        this.TacticDueDate = TacticDueDate;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getLabelGroupID() {
        return LabelGroupID;
    }

    public void setLabelGroupID(int LabelGroupID) {
        this.LabelGroupID = LabelGroupID;
    }

    public boolean isIndicatorIsCascading() {
        return IndicatorIsCascading;
    }

    public void setIndicatorIsCascading(boolean IndicatorIsCascading) {
        this.IndicatorIsCascading = IndicatorIsCascading;
    }

    public int getCheckPointCheckPointId() {
        return CheckPointCheckPointId;
    }

    public void setCheckPointCheckPointId(int CheckPointCheckPointId) {
        this.CheckPointCheckPointId = CheckPointCheckPointId;
    }

    public Integer getEffortInHour() {
        return EffortInHour;
    }
    public void setEffortInHour(Integer effortInHour) {
        this.EffortInHour = effortInHour;
    }
    public Integer getEffortInMinutes() {
        return EffortInMinute;
    }
    public void setEffortInMinutes(Integer effortInMinutes) {
        this.EffortInMinute = effortInMinutes;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Every read must match the type
     * and position of the corresponding write. Adding, removing or reordering a field on one side
     * alone shifts every later read and corrupts the rest of the object.
     */
    protected Indicator(Parcel in) {
        dueDate = in.readString();
        // writeToParcel stores each boolean as one byte, so a byte of 1 reads back as true and a
        // byte of 0 as false.
        byte tmpIsSigned = in.readByte();
        isSigned = tmpIsSigned == 2 ? null : tmpIsSigned != 0;

        byte tmpIsFollowed = in.readByte();
        IsFollowed = tmpIsFollowed == 2 ? null : tmpIsFollowed != 0;

        ownerId = in.readInt();
        FieldCount = in.readInt();
        AttachmentCount = in.readInt();
        relationCount = in.readInt();
        TacticDueDate = in.readString();
        byte tmpIndicatorIsCascading = in.readByte();
        IndicatorIsCascading = tmpIndicatorIsCascading == 2 ? null : tmpIndicatorIsCascading != 0;
        Description = in.readString();
        CheckPointCheckPointId = in.readInt();
        // readValue pairs with writeValue and carries a type tag, so a null Integer is restored as
        // null rather than 0.
        TacticTacticId = (Integer) in.readValue(Integer.class.getClassLoader());
        Id = in.readInt();
        reminder = (Integer) in.readValue(Integer.class.getClassLoader());
        ParentName = in.readString();
        // TargetValue and ActualValue go through writeValue, which stores a BigDecimal as a
        // serialized object and keeps null as null.
        TargetValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        ActualValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        status = in.readInt();
        // The class loaders of CreatedBy and Tactic are passed so that readValue can resolve those
        // types when it rebuilds them.
        createdBy = (CreatedBy) in.readValue(CreatedBy.class.getClassLoader());
        tactic = (Tactic) in.readValue(Tactic.class.getClassLoader());
        Score = (Integer) in.readValue(Integer.class.getClassLoader());
        EffortInHour = (Integer) in.readValue(Integer.class.getClassLoader());
        EffortInMinute = (Integer) in.readValue(Integer.class.getClassLoader());
        indicatorParentBeneficiaryId = (Integer) in.readValue(Integer.class.getClassLoader());
        indicatorParentTeamId = (Integer) in.readValue(Integer.class.getClassLoader());
        // A leading byte of 1 means a list follows. A byte of 0 means allowedActions was null when
        // written, and the field is then set to null rather than left as an empty list.
        if (in.readByte() == 0x01) {
            allowedActions = new ArrayList();
            in.readList(allowedActions, AllowedAction.class.getClassLoader());
        } else {
            allowedActions = null;
        }
        commentCount = in.readInt();
        byte tmpIsLocked = in.readByte();
        IsLocked = tmpIsLocked == 2 ? null : tmpIsLocked != 0;
    }

    public void setParentName(String parentName) {
        this.ParentName = parentName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        this.Score = score;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public BigDecimal getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(BigDecimal TargetValue) {
        this.TargetValue = TargetValue;
    }

    public BigDecimal getActualValue() {
        return ActualValue;
    }

    public void setActualValue(BigDecimal ActualValue) {
        this.ActualValue = ActualValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTacticTacticId(Integer TacticTacticId) {
        this.TacticTacticId = TacticTacticId;
    }

    public Integer getTacticTacticId() {
        return TacticTacticId;
    }

    public Tactic getTactic() {
        return tactic;
    }

    public void setTactic(Tactic tactic) {
        this.tactic = tactic;
    }

    public List<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(List<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them. Nullable wrapper and
     * object fields use writeValue, primitives and strings use their typed writers, and booleans
     * use a single byte of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try{
            dest.writeString(dueDate);
            dest.writeByte((byte) (isSigned ? 0x01 : 0x00));
            dest.writeByte((byte) (IsFollowed ? 0x01 : 0x00));
            dest.writeInt(ownerId);
            dest.writeInt(FieldCount);
            dest.writeInt(AttachmentCount);
            dest.writeInt(relationCount);
            dest.writeString(TacticDueDate);
            dest.writeByte((byte) (IndicatorIsCascading ? 0x01 : 0x00));
            dest.writeString(Description);
            dest.writeInt(CheckPointCheckPointId);
            dest.writeValue(TacticTacticId);
            dest.writeInt(Id);
            dest.writeValue(reminder);
            dest.writeString(ParentName);
            dest.writeValue(TargetValue);
            dest.writeValue(ActualValue);
            dest.writeInt(status);
            dest.writeValue(createdBy);
            dest.writeValue(tactic);
            dest.writeValue(Score);
            dest.writeValue(EffortInHour);
            dest.writeValue(EffortInMinute);
            dest.writeValue(indicatorParentBeneficiaryId);
            dest.writeValue(indicatorParentTeamId);
            // The presence byte lets the reader tell a null list from an empty one; an empty list
            // writes 1 followed by a zero-length list.
            if (allowedActions == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(allowedActions);
            }
            dest.writeInt(commentCount);
            dest.writeByte((byte) (IsLocked ? 0x01 : 0x00));
        }catch(NullPointerException rxe){
        }
    }

}
