/*
 * Holds one indicator record as Gson maps it from JSON, and lets Android pass it between
 * components as a Parcelable. The @SerializedName keys tie fields to the server's JSON names. The
 * two date getters turn their strings into Date values by trying four timestamp patterns in turn.
 * getExpectationDescriptionOther falls back to Description. The Parcel constructor and
 * writeToParcel are a pair that must handle the same fields in the same order, and CREATOR hands
 * each parcel to that constructor; obtainedDueDate is scratch state that both date getters share.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements both Serializable and Parcelable, so it can travel in an Intent either way, but only
 * the fields handled in writeToParcel survive the Parcelable route.
 */
public class Indicator implements Serializable, Parcelable {




    /**
     * Parceled with writeValue and read back with Tactic's class loader, so Tactic has to be a
     * type that Parcel.writeValue supports.
     */
    private Tactic tactic ;

    /**
     * Starts as an empty list, but a parcel written while it was null restores it as null, so
     * callers of getAllowedActions must handle both an empty list and null.
     */
    private List<AllowedAction> allowedActions = new ArrayList<>();
    @SerializedName("DueDate")
    private String dueDate;
    @SerializedName("IsSigned")
    public boolean isSigned;

    /**
     * Gson reads this id from either the LabelGroupId or the LabelGroupID key and writes it as
     * LabelGroupId.
     */
    @SerializedName(alternate = {"LabelGroupID"}, value = "LabelGroupId")
    private int LabelGroupID;

    private boolean IndicatorIsCascading;

    private String ParentName;



    /**
     * These counts are primitive ints, so a count missing from the JSON stays 0 rather than null.
     */
    private int AttachmentCount;
    private int FieldCount;
    @SerializedName("RelationCount")
    private int relationCount;
    private boolean IsFollowed;
    @SerializedName("Owner_UserId")
    private int ownerId;
    private String ExpectationDescriptionOther;
    private String ExpectationNameOther;
    /**
     * Named TacticDueDate but filled from the JSON key CreationDate; getTacticDueDate parses this
     * string.
     */
    @SerializedName("CreationDate")
    private String TacticDueDate;

    @SerializedName("CommentCount")
    private int commentCount;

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

    /**
     * The parent ids are boxed, so a key absent from the JSON leaves them null instead of 0.
     */
    @SerializedName("IndicatorParent_TeamId")
    private  Integer indicatorParentTeamId ;
    @SerializedName("IndicatorParent_BeneficiaryId")
    private  Integer indicatorParentBeneficiaryId ;

    @Expose
    @SerializedName("IndicatorReminder")
    private Integer reminder;

    public boolean isLocked() {
        return IsLocked;
    }

    public void setLocked(boolean locked) {
        IsLocked = locked;
    }

    private boolean IsLocked;

    public boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(boolean IsSigned) {
        this.isSigned = IsSigned;
    }

    public void setDueDate(String dueDate){
        this.dueDate = dueDate;
    }


    /**
     * Scratch result shared by getDueDate and getTacticDueDate. Each call resets it to null first,
     * so it holds only the date parsed last. It is package-private and not transient, so Java
     * serialization writes it too.
     */
    Date obtainedDueDate;

    /**
     * Returns null for a null string. Otherwise it returns the first of the four patterns below
     * that parses, or null if none does; each failed attempt prints a stack trace instead of
     * throwing.
     */
    public Date getDueDate(){
        if(dueDate == null)
            return null;
        // The patterns use Locale.US and the device's default time zone, so the text is read as
        // local wall-clock time. SimpleDateFormat.parse(String) need not consume the whole text,
        // so a value with milliseconds after a T already parses with format1 and its fraction is
        // dropped.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedDueDate = null;

        try {
            obtainedDueDate = format1.parse(dueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format2.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A value with a space where the T would be fails formats 1 and 2 at that character, so
        // format3 reads it, with or without milliseconds.
        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format3.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format4.parse(dueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    public int getRelationCount() {
        return relationCount;
    }

    public int getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(int labelGroupId) {
        this.FieldCount = labelGroupId;
    }

    public String getExpectationNameOther() {
        return ExpectationNameOther;
    }

    public void setExpectationNameOther(String expectationNameOther) {
        ExpectationNameOther = expectationNameOther;
    }

    /**
     * Returns ExpectationDescriptionOther when it is non-empty, else Description when that is
     * non-empty, else an empty string, so it never returns null. Example: null and "Plan" give
     * "Plan"; "" and null give "".
     */
    public String getExpectationDescriptionOther() {
        if(ExpectationDescriptionOther == null || ExpectationDescriptionOther.isEmpty()){
            if(Description==null || Description.isEmpty())
            return "";
        else
            return Description;
        }
        else
            return ExpectationDescriptionOther;
    }

    public void setExpectationDescriptionOther(String expectationDescriptionOther) {
        ExpectationDescriptionOther = expectationDescriptionOther;
    }

    public int getAttachmentCount() {
        return AttachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        AttachmentCount = attachmentCount;
    }

    /**
     * Runs the same four-pattern parse as getDueDate on the CreationDate string, and overwrites
     * the same obtainedDueDate field.
     */
    public Date getTacticDueDate(){
        if(TacticDueDate == null)
            return null;

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedDueDate = null;

        try {
            obtainedDueDate = format1.parse(TacticDueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format2.parse(TacticDueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format3.parse(TacticDueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format4.parse(TacticDueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    public void setTacticDueDate(String TacticDueDate){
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

    public void setLabelGroupID(int labelGroupID) {
        LabelGroupID = labelGroupID;
    }

    public boolean isIndicatorIsCascading() {
        return IndicatorIsCascading;
    }

    public void setIndicatorIsCascading(boolean indicatorIsCascading) {
        IndicatorIsCascading = indicatorIsCascading;
    }

    public int getCheckPointCheckPointId() {
        return CheckPointCheckPointId;
    }

    public void setCheckPointCheckPointId(int checkPointCheckPointId) {
        CheckPointCheckPointId = checkPointCheckPointId;
    }

    /**
     * Parceled, and used as the fallback text in getExpectationDescriptionOther.
     */
    private String Description;

    @SerializedName("CheckPoint_CheckPointId")
    private int CheckPointCheckPointId;

    public Integer getEffortInHour() {
        return EffortInHour;
    }

    public void setEffortInHour(Integer effortInHour) {
        EffortInHour = effortInHour;
    }

    public Integer getEffortInMinutes() {
        return EffortInMinute;
    }

    public void setEffortInMinutes(Integer effortInMinutes) {
        EffortInMinute = effortInMinutes;
    }

    private Integer EffortInHour;
    private Integer EffortInMinute;

    @SerializedName("Tactic_TacticId")
    private Integer TacticTacticId;
    private int Id;

    /**
     * Parcel.writeValue stores these BigDecimal values through Java serialization, because
     * BigDecimal is Serializable.
     */
    private BigDecimal TargetValue;
    private BigDecimal ActualValue;
    private int status;
    private CreatedBy createdBy;

    private Integer Score;

    /**
     * Rebuilds an indicator from a Parcel in exactly the order writeToParcel wrote it. Adding,
     * removing or moving a field on one side only would shift every later read. CREATOR calls this
     * constructor.
     */
    protected Indicator(Parcel in) {
        dueDate = in.readString();
        // Each boolean travels as one byte: writeToParcel writes 0x01 for true and 0x00 for false,
        // and any nonzero byte reads back as true.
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
        TacticTacticId = (Integer) in.readValue(Integer.class.getClassLoader());
        Id = in.readInt();
        // readValue() restores reminder and the other boxed Integers as written, null included.
        reminder = (Integer) in.readValue(Integer.class.getClassLoader());
        ParentName = in.readString();
        TargetValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        ActualValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        status = in.readInt();
        createdBy = (CreatedBy) in.readValue(CreatedBy.class.getClassLoader());
        tactic = (Tactic) in.readValue(Tactic.class.getClassLoader());
        Score = (Integer) in.readValue(Integer.class.getClassLoader());
        EffortInHour = (Integer) in.readValue(Integer.class.getClassLoader());
        EffortInMinute = (Integer) in.readValue(Integer.class.getClassLoader());
        indicatorParentBeneficiaryId = (Integer) in.readValue(Integer.class.getClassLoader());
        indicatorParentTeamId = (Integer) in.readValue(Integer.class.getClassLoader());
        // A leading 0x01 means a list follows. 0x00 means the writer held null, and the field is
        // restored as null rather than as the empty default.
        if (in.readByte() == 0x01) {
            allowedActions = new ArrayList<AllowedAction>();
            in.readList(allowedActions, AllowedAction.class.getClassLoader());
        } else {
            allowedActions = null;
        }
       // commentCount and IsLocked are read last because writeToParcel writes them after the list.
       commentCount = in.readInt();
       byte tmpIsLocked = in.readByte();
        IsLocked = tmpIsLocked == 2 ? null : tmpIsLocked != 0;



    }

    public void setParentName(String parentName){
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

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed Integers such as reminder, Score, TacticTacticId, the effort fields and the
        // parent ids go through writeValue, so a null is kept; the order matches the reader.
        try {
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
            // The presence byte lets the reader tell a null list from an empty one.
            if (allowedActions == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(allowedActions);
            }
            dest.writeInt(commentCount);
            dest.writeByte((byte) (IsLocked ? 0x01 : 0x00));
        } catch (NullPointerException e) {
            return;
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Indicator> CREATOR = new Parcelable.Creator<Indicator>() {
        @Override
        public Indicator createFromParcel(Parcel in) {
            return new Indicator(in);
        }

        @Override
        public Indicator[] newArray(int size) {
            return new Indicator[size];
        }
    };
}
