/*
 * Holds one key result, filled from JSON by Gson and passed between Android components as a
 * Parcel. Gson binds annotated fields to their named keys and every other field to a key spelled
 * exactly like the Java field name. writeToParcel and the protected Parcel constructor move the
 * same fields in the same order, and Parcelable.Creator uses that constructor to rebuild
 * instances. Title and description may hold a JSON multi-lingual name, which the getters reduce to
 * its English text. Start and due dates are kept as strings; each getter parses the string against
 * four patterns and caches the result in a field that is also parcelled.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.CreatedBy;
import com.google.gson.Gson;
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
 * Supports both Java serialization and Android parcelling; only the fields handled in
 * writeToParcel and the Parcel constructor survive a parcel round trip.
 */
public class KeyResult implements Serializable, Parcelable {

    @SerializedName("RelationCount")
    private int relationCount;

    @SerializedName("IsSigned")
    private boolean isSigned;
    private int AttachmentCount;
    /**
     * Gson accepts either "LabelGroupId" or "LabelGroupID" for this field.
     */
    @SerializedName(value = "LabelGroupId",alternate = "LabelGroupID")
    private int LabelGroupID;

    public Integer getRollupType() {
        return RollupType;
    }

    public void setRollupType(Integer rollupType) {
        RollupType = rollupType;
    }

    public Integer RollupType;

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    private int Weight;

    private int FieldCount;
    @SerializedName("MeasureCount")
    private int MeasureCount;
    /**
     * Filled from "Owner_UserId"; a missing key leaves it 0 because the field is a primitive int.
     */
    @SerializedName("Owner_UserId")
    private int ownerId;

    @SerializedName("GOOB_GOOBId")
    private int GOOBGOOBId;

    /**
     * The JSON object "userOwner" lands in the field named user.
     */
    @SerializedName("userOwner")
    private User user;

    /**
     * Starts as an empty list when the no-argument constructor is used; the Parcel constructor can
     * leave it null depending on the presence flag it reads.
     */
    private List<AllowedAction> allowedActions = new ArrayList<>();
    private int status;
    @SerializedName("CommentCount")
    private int commentCount;

    public int getRelationCount() {
        return relationCount;
    }


    private String statusValue;
    private boolean IsLocked;
    public boolean isLocked() {
        return IsLocked;
    }
    public void setLocked(boolean locked) {
        IsLocked = locked;
    }
    public int getAttachmentCount() {
        return AttachmentCount;
    }
    public void setAttachmentCount(int attachmentCount) {
        AttachmentCount = attachmentCount;
    }
    public int getLabelGroupId() {
        return LabelGroupID;
    }
    public void setLabelGroupId(int labelGroupId) {
        LabelGroupID = labelGroupId;
    }
    public int getFieldCount() {
        return FieldCount;
    }
    public void setFieldCount(int fieldCount) {
        FieldCount = fieldCount;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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
    /**
     * Bound to "CreatedBy_UserId" and used by get/setCreatedByUserId. The separate field
     * CreatedByUserId below differs only in case and is bound to the key "CreatedByUserId".
     */
    @SerializedName("CreatedBy_UserId")
    private int createdByUserId;
    /**
     * Id, Title and Description have no annotation, so their JSON keys are "Id", "Title" and
     * "Description".
     */
    private int Id;
    private String Title,Description;

    public BigDecimal getStartValue() {
        return StartValue;
    }

    public void setStartValue(BigDecimal StartValue) {
        this.StartValue = StartValue;
    }

    public BigDecimal getActualValue() {
        return ActualValue;
    }

    public void setActualValue(BigDecimal ActualValue) {
        this.ActualValue = ActualValue;
    }

    private BigDecimal StartValue;
    private BigDecimal ActualValue;
    public String getParentName() {
        // Returns an empty string instead of null, so callers can show the result without a null
        // check.
        if (ParentName != null)
            return ParentName;
        else
            return "";
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    private String ParentName;
    /**
     * Bound to the keys "definition" and "condition"; both default to 0 when those keys are
     * absent.
     */
    private int definition,condition;
    String Unit;
    private Integer Score;
    /**
     * Bound to the key "createdBy"; it has a getter but no setter.
     */
    private CreatedBy createdBy;

    public String getUnit() {
        return Unit;
    }
    public void setUnit(String unit) {
        Unit = unit;
    }
    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public int getGOOBGOOBId() {
        return GOOBGOOBId;
    }

    public void setGOOBGOOBId(int GOOBGOOBId) {
        this.GOOBGOOBId = GOOBGOOBId;
    }
    private String definitionValue;
    private String conditionValue;
    private BigDecimal Value;
    /**
     * Raw date strings from the JSON; getStartDate and getDueDate parse them on each call.
     */
    private String StartDate,DueDate;
    /**
     * Cache of the last parse done by the date getters. These fields are written into the parcel,
     * so a parcel carries null here unless the matching getter ran first.
     */
    Date obtainedDueDate, obtainedStartDate;
    /**
     * JSON key "CreatedByUserId", written to and read from the parcel independently of
     * createdByUserId.
     */
    private int CreatedByUserId;
    private String CreationDate;

    /**
     * Gson can build instances through this no-argument constructor, which lets the field
     * initialisers such as the empty allowedActions list run.
     */
    public KeyResult() {
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every value after it.
     */
    protected KeyResult(Parcel in) {
        relationCount = in.readInt();
        byte tmpIsSigned = in.readByte();
        // Decodes the byte written for isSigned: 0x01 becomes true and 0x00 becomes false.
        isSigned = tmpIsSigned == 2 ? null : tmpIsSigned != 0;
        AttachmentCount = in.readInt();
        FieldCount = in.readInt();
        Id = in.readInt();
        Weight = in.readInt();
        Title = in.readString();
        Description = in.readString();
        ParentName = in.readString();
        definition = in.readInt();
        condition = in.readInt();
        ownerId = in.readInt();
        createdByUserId = in.readInt();
        // readValue reads back whatever writeValue stored, including a null marker, using the
        // given class loader to resolve the type.
        user = (User) in.readValue(User.class.getClassLoader());
        Score = (Integer) in.readValue(Integer.class.getClassLoader());
        StartValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        ActualValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        createdBy = (CreatedBy) in.readValue(CreatedBy.class.getClassLoader());
        definitionValue = in.readString();
        conditionValue = in.readString();
        Value = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        Unit = in.readString();
        StartDate = in.readString();
        DueDate = in.readString();
        // The due date is read before the start date, mirroring the write order in writeToParcel.
        obtainedDueDate = (Date) in.readSerializable();
        obtainedStartDate = (Date) in.readSerializable();
        status = in.readInt();
        statusValue = in.readString();
        GOOBGOOBId = in.readInt();
        CreatedByUserId = in.readInt();
        CreationDate = in.readString();
        // A flag byte of 0x01 means a list follows. Any other value leaves allowedActions null,
        // which keeps a null list distinct from an empty one.
        if (in.readByte() == 0x01) {
            allowedActions = new ArrayList();
            in.readList(allowedActions, AllowedAction.class.getClassLoader());
        } else {
            allowedActions = null;
        }
        commentCount = in.readInt();
        byte tmpIsLocked = in.readByte();
        // Decodes IsLocked from the final byte written in writeToParcel.
        IsLocked = tmpIsLocked == 2 ? null : tmpIsLocked != 0;
    }
    /**
     * Android finds this static CREATOR field to rebuild a KeyResult from a Parcel or to allocate
     * a typed array.
     */
    public static final Parcelable.Creator<KeyResult> CREATOR = new Parcelable.Creator<KeyResult>() {
        @Override
        public KeyResult createFromParcel(Parcel in) {
            return new KeyResult(in);
        }
        @Override
        public KeyResult[] newArray(int size) {
            return new KeyResult[size];
        }
    };
    public int getMeasureCount() {
        return MeasureCount;
    }
    public void setMeasureCount(int measureCount) {
        MeasureCount = measureCount;
    }
    public int getCommentCount(){
        return commentCount;
    }
    public int getId() {
        return Id;
    }
    public void setId(int Id) {
        this.Id = Id;
    }
    // The title may be a JSON multi-lingual name; fall back to the raw text otherwise
    public String getTitle() {
        try {
            Gson g = new Gson();
            // A null Title gives null from Gson and is returned as is. Text that is not a JSON
            // object throws and is returned raw by the catch.
            MultiLingualName ml = g.fromJson(Title, MultiLingualName.class);
            if(ml != null){
                // Picks the English entry of the multi-lingual name; KeyPointViewModel reads
                // getValue instead.
                return ml.getEn();
            }else {
                return Title;
            }
        }catch (Exception e)
        {
            return Title;
        }
    }
    public void setTitle(String Title) {
        this.Title = Title;
    }
    public String getDescription() {
        try {
            Gson g = new Gson();
            // Same decoding as getTitle, applied to Description.
            MultiLingualName ml = g.fromJson(Description, MultiLingualName.class);
            if(ml != null){
                return ml.getEn();
            }else {
                return Description;
            }
        }catch (Exception e)
        {
            return Description;
        }
    }
    public void setDescription(String Description) {
        this.Description = Description;
    }
    public int getDefinition() {
        return definition;
    }
    public void setDefinition(int definition) {
        this.definition = definition;
    }
    public int getCondition() {
        return condition;
    }
    public void setCondition(int condition) {
        this.condition = condition;
    }
    public BigDecimal getValue() {
        return Value;
    }
    public void setValue(BigDecimal Value) {
        this.Value = Value;
    }
    // Tries each supported date format in turn until one parses
    public Date getStartDate() {

        // The four patterns differ only in a 'T' or a space between date and time, and in whether
        // milliseconds appear. Locale.US keeps digit parsing independent of the device locale, and
        // parsing uses the device's default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat fmtFullMiliSec = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat fmtFullMiliSec1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        // Clears the cache first, so a null StartDate returns null and leaves the cache null
        // instead of a stale earlier result.
        obtainedStartDate = null;
        if (StartDate == null)
            return null;
        try {
            // parse(String) only needs the pattern to match from the start of the text, so a value
            // with a milliseconds suffix after the seconds is already accepted here and the
            // fraction is ignored.
            obtainedStartDate = fmt.parse(StartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedStartDate == null){
            try {
                obtainedStartDate = fmtFullMiliSec.parse(StartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedStartDate == null) {
            try {
                // Reached when the value uses a space rather than 'T' between date and time,
                // because both 'T' patterns fail on that character.
                obtainedStartDate = fmt1.parse(StartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedStartDate == null){
            try {
                obtainedStartDate = fmtFullMiliSec1.parse(StartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Returns null when all four patterns fail; each failed attempt prints a stack trace but
        // does not throw.
        return obtainedStartDate;
    }
    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }
    public Date getDueDate() {

        // Uses the same four patterns and order as getStartDate, but works on DueDate and caches
        // into obtainedDueDate.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat fmtFullMiliSec = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat fmtFullMiliSec1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        // Reset so a null or unparseable DueDate never returns the previous call's result.
        obtainedDueDate = null;
        if (DueDate == null)
            return null;
        try {
            obtainedDueDate = fmt.parse(DueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null){
            try {
                obtainedDueDate = fmtFullMiliSec.parse(DueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = fmt1.parse(DueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null){
            try {
                obtainedDueDate = fmtFullMiliSec1.parse(DueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Null when DueDate is null or matches none of the patterns.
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
    public List<AllowedAction> getAllowedActions() {
        return allowedActions;
    }
    public void setAllowedActions(List<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }
    public String getStatusValue() {
        // Computed from status alone: 1 gives "Active", and every other value, including the
        // default 0, gives "Inactive".
        if (status == 1)
            return "Active";
        else
            return "Inactive";
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor reads back
        // field by field.
        dest.writeInt(relationCount);
        // Booleans go out as one byte: 0x01 for true and 0x00 for false.
        dest.writeByte((byte) (isSigned ? 0x01 : 0x00));
        dest.writeInt(AttachmentCount);
        dest.writeInt(FieldCount);
        dest.writeInt(Id);
        dest.writeInt(Weight);
        dest.writeString(Title);
        dest.writeString(Description);
        dest.writeString(ParentName);
        dest.writeInt(definition);
        dest.writeInt(condition);
        dest.writeInt(ownerId);
        dest.writeInt(createdByUserId);
        // writeValue needs User to be a type Parcel can write, such as Parcelable or Serializable;
        // otherwise it throws at runtime.
        dest.writeValue(user);
        try {
            // A null Score is written as a null marker and comes back as null in the Parcel
            // constructor.
            dest.writeValue(Score);
        }catch (NullPointerException e){}
        // BigDecimal values pass through writeValue as Serializable objects, so null values are
        // preserved as null.
        dest.writeValue(StartValue);
        dest.writeValue(ActualValue);
        dest.writeValue(createdBy);
        dest.writeString(definitionValue);
        dest.writeString(conditionValue);
        dest.writeValue(Value);
        dest.writeString(Unit);
        dest.writeString(StartDate);
        dest.writeString(DueDate);
        // Writes whatever the date getters last cached, not a fresh parse of the date strings.
        dest.writeSerializable(obtainedDueDate);
        dest.writeSerializable(obtainedStartDate);
        dest.writeInt(status);
        dest.writeString(statusValue);
        dest.writeInt(GOOBGOOBId);
        dest.writeInt(CreatedByUserId);
        dest.writeString(CreationDate);
        // The presence flag lets the reader tell a null list from an empty list.
        if (allowedActions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes the size followed by each element through writeValue, so each
            // AllowedAction must be a type Parcel can write.
            dest.writeList(allowedActions);
        }
        dest.writeInt(commentCount);
        dest.writeByte((byte) (IsLocked ? 0x01 : 0x00));
    }
    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }
}
