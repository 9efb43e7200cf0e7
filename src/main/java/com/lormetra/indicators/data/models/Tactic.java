/*
 * Models a tactic: its title, description, unit, target and actual values, dates, counters, tags
 * and allowed actions. Gson fills it from JSON, and it moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel is read back purely by position. Several getters decode a stored string
 * that may hold MultiLingualName JSON and fall back to the raw string, and getConditionValue turns
 * the numeric condition into a label.
 */
package com.lormetra.indicators.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Tactic implements Serializable, Parcelable {


    /**
     * Android calls createFromParcel to rebuild a Tactic from the bytes writeToParcel produced,
     * and calls newArray to size arrays of them.
     */
    public static final Parcelable.Creator<Tactic> CREATOR = new Parcelable.Creator<Tactic>() {
        @Override
        public Tactic createFromParcel(Parcel source) {
            return new Tactic(source);
        }

        @Override
        public Tactic[] newArray(int size) {
            return new Tactic[size];
        }
    };
    private boolean IsLocked;
@Expose
@SerializedName("tags")
private List<Tag> tags = null;
        @SerializedName("IsSigned")
        private boolean isSigned;
    private int AttachmentCount;

    /**
     * The three ExpectationOther fields are not written to the parcel, so a Tactic rebuilt from
     * one has them null.
     */
    private String ExpectationNameOther;
    private String ExpectationDescriptionOther;

    private String ExpectationUnitOther;

    /**
     * Starts as an empty list, and Gson replaces it when the key is present. The parcel records
     * null with a 0 flag byte, so a null list stays null after a round trip.
     */
    private List<AllowedAction> AllowedActions = new ArrayList<AllowedAction>();
    /**
     * Defaults to 2, so a tactic built through the no-argument constructor, whose JSON has no
     * condition value, reports "More Than".
     */
    private int condition = 2;
    private String conditionValue;


    /**
     * Maps condition 1, 2 and 3 to fixed English labels. Any other value, for example 0 or 4,
     * returns the conditionValue field instead.
     */
    public String getConditionValue() {
        if (condition == 1) {
            return "Less Than";
        } else if (condition == 2) {
            return "More Than";
        } else if (condition == 3) {
            return "Equal To";
        }
        return conditionValue;
    }

    public Integer TemplateId;


    public int IndicatorCount;



    public Tactic() {
    }

    public Integer getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(Integer templateId) {
        TemplateId = templateId;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Moving, adding or removing any
     * read without the matching write shifts every field after it.
     */
    protected Tactic(Parcel in) {
        super();
        this.createdByUserId = in.readInt();
        this.FieldCount = in.readInt();
        this.CascadeTacticParentName = in.readString();
        this.AttachmentCount = in.readInt();
        this.Score = (Integer) in.readValue(Integer.class.getClassLoader());
        // writeToParcel writes only 0x01 or 0x00 for this flag, so the comparison with 0 decides
        // its value.
        byte isSignedVal = in.readByte();
        this.isSigned = isSignedVal == 2 ? null : isSignedVal != 0;
        // The cascaded flag byte is read here, straight after the signed flag, to match the write
        // order, even though IsCascaded is only assigned further down.
        byte isCascadedVal = in.readByte();
        this.definition = in.readInt();
        this.condition = in.readInt();
        this.Weight = (Integer) in.readValue(Integer.class.getClassLoader());
        // readValue returns what writeValue stored, so Category and CreatedBy must be types Parcel
        // can write, and a null written here comes back null.
        this.category = (Category) in.readValue(Category.class.getClassLoader());
        this.IsCascaded = isCascadedVal == 2 ? null : isCascadedVal != 0;
        this.TargetValue = (java.math.BigDecimal) in.readValue(java.math.BigDecimal.class.getClassLoader());
        this.ActualValue = (java.math.BigDecimal) in.readValue(java.math.BigDecimal.class.getClassLoader());
        this.TacticBeneficiaryBeneficiaryId = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        this.TacticTeamTeamId = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        this.TacticId = in.readInt();
        this.TacticTitle = in.readString();
        this.TacticDescription = in.readString();
        this.TacticOrganizationOrganizationId = in.readInt();
        this.createdBy = (CreatedBy) in.readValue(CreatedBy.class.getClassLoader());
        this.TacticNotes = in.readString();
        this.TacticStatus = in.readInt();
        this.TacticDueDate = in.readString();
        this.TacticStartDate = in.readString();
        this.ParentName = in.readString();
        this.Unit = in.readString();
        // A leading flag byte tells whether a list follows. 1 means the tags are read next; 0
        // means the tags were null and nothing else was written for them.
        if (in.readByte() == 0x01) {
            tags = new ArrayList<Tag>();
            in.readList(tags, Tag.class.getClassLoader());
        } else {
            tags = null;
        }

        // Dates travel as Serializable objects, and a null date written by writeSerializable comes
        // back null.
        this.obtainedDueDate = (Date) in.readSerializable();
        this.obtainedStartDate = (Date) in.readSerializable();
        // Uses the same flag scheme as tags, so an AllowedActions list that was null before
        // parceling is null after it, not the default empty list.
        if (in.readByte() == 1) {
            this.AllowedActions = new ArrayList<AllowedAction>();
            in.readList(this.AllowedActions, AllowedAction.class.getClassLoader());
        }else {
            this.AllowedActions = null;

        }
        this.commentCount = in.readInt();
        this.relationCount = in.readInt();
        this.IndicatorCount = in.readInt();
        this.tacticStatusValue = in.readString();
        byte isLockedVal= in.readByte();
        IsLocked = isLockedVal == 2 ? null : isLockedVal != 0;



    }


    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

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



    public boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(boolean IsSigned) {
        this.isSigned = IsSigned;
    }

    /**
     * Falls back to getUnit when the override is null or empty; for example, "" returns the
     * decoded Unit. After a parcel round trip the override is always null, because the constructor
     * never sets it.
     */
    public String getExpectationUnitOther() {
        return ExpectationUnitOther == null || ExpectationUnitOther.isEmpty() ? getUnit() : ExpectationUnitOther;
    }

    public void setExpectationUnitOther(String expectationUnitOther) {
        ExpectationUnitOther = expectationUnitOther;
    }

    String Unit;

    /**
     * Treats Unit as possible MultiLingualName JSON and returns getValue() only when parsing
     * succeeds and getEn() on the result is non-null. A thrown parse error, a null result or a
     * null getEn() each return the raw Unit.
     */
    public String getUnit() {

        try {
            String Unit = this.Unit;
            MultiLingualName UnitName = new Gson().fromJson(Unit, MultiLingualName.class);
            if (UnitName != null && UnitName.getEn() != null) {
                return UnitName.getValue();
            }
        } catch (Exception ex) {
        }
        return this.Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getFieldCount() {
        return FieldCount;
    }

    /**
     * Sets FieldCount, whatever its parameter is called. LabelGroupId has its own setter below.
     */
    public void setFieldCount(int labelGroupId) {
        this.FieldCount = labelGroupId;
    }

    public Integer getTacticScore() {
        return Score;
    }

    public void setTacticScore(Integer Score) {
        this.Score = Score;
    }

    /**
     * FieldCount and definition are parcelled as ints. LabelGroupId is not, so it reads 0 after a
     * round trip.
     */
    private int FieldCount;
    private int definition;
    private int LabelGroupId;

    public int getLabelGroupId() {
        return LabelGroupId;
    }

    public void setLabelGroupId(int labelGroupId) {
        this.LabelGroupId = labelGroupId;
    }

    /**
     * Filled from the JSON key "IndicatorParentName", not from a key that matches the field name.
     */
    @SerializedName("IndicatorParentName")
    private String CascadeTacticParentName;
    private Integer Score;
    @SerializedName("CreatedBy_UserId")
    private int createdByUserId;

    public int getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(int createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    Integer Weight;

    public Integer getWeight() {
        return Weight;
    }

    public void setWeight(Integer weight) {
        this.Weight = weight;
    }

    @SerializedName("TacticBeneficiary_BeneficiaryId")
    private Integer TacticBeneficiaryBeneficiaryId;

    public Integer getTacticBeneficiaryBeneficiaryId() {
        return TacticBeneficiaryBeneficiaryId;
    }


    @SerializedName("TacticTeam_TeamId")
    private Integer TacticTeamTeamId;

    public Integer getTacticTeamTeamId() {
        return TacticTeamTeamId;
    }

    private int TacticId;

    public int getTacticId() {
        return TacticId;
    }

    public void setTacticId(int tacticId) {
        TacticId = tacticId;
    }

    public int getIndicatorCount() {
        return IndicatorCount;
    }

    /**
     * Read from "TacticTitle", or from "Title" when the reply uses that key instead.
     */
    @SerializedName(value = "TacticTitle", alternate = {"Title"})
    private String TacticTitle;

    /**
     * Works like getUnit, except that any non-null parse result is used even when its getEn() is
     * null.
     */
    public String getTacticTitle() {
        try {
            String TacticTitle = this.TacticTitle;
            MultiLingualName tacticTitle = new Gson().fromJson(TacticTitle, MultiLingualName.class);
            if (tacticTitle != null) {
                return tacticTitle.getValue();
            }
        } catch (Exception ex) {
        }
        return this.TacticTitle;
    }

    public void setTacticTitle(String tacticTitle) {
        TacticTitle = tacticTitle;
    }

    private Category category;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }


    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }



    private String TacticDescription;
    private int TacticOrganizationOrganizationId;
    private CreatedBy createdBy;
    private String TacticNotes;
    private int TacticStatus;
    private String tacticStatusValue;
    private String TacticDueDate;
    private String TacticStartDate;
    private String ParentName;

    public boolean isCascaded() {
        return IsCascaded;
    }

    public void setCascaded(boolean cascaded) {
        IsCascaded = cascaded;
    }

    /**
     * A primitive, so it defaults to false when the JSON omits it and is parcelled as a single 1
     * or 0 byte.
     */
    private boolean IsCascaded;

    private BigDecimal TargetValue;
    private BigDecimal ActualValue;
    /**
     * Neither date has a JSON key annotation. Both are parcelled with writeSerializable, right
     * after the tags block.
     */
    Date obtainedDueDate;
    Date obtainedStartDate;


    public BigDecimal getTargetValue() {
        return this.TargetValue;
    }

    public void setTargetValue(BigDecimal TargetValue) {
        this.TargetValue = TargetValue;
    }

    public BigDecimal getActualValue() {
        return this.ActualValue;
    }

    public void setActualValue(BigDecimal ActualValue) {
        this.ActualValue = ActualValue;
    }


    @SerializedName(value = "CommentCount")
    private int commentCount;
    @SerializedName(value = "RelationCount")
    private int relationCount;

    public int getCommentCount() {
        return commentCount;
    }

    public int getRelationCount() {
        return relationCount;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }


    /**
     * Writes fields in the order the Parcel constructor reads them. A NullPointerException raised
     * partway is caught and not rethrown, so writing stops at that field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {


            dest.writeInt(this.createdByUserId);
            dest.writeInt(this.FieldCount);
            dest.writeString(this.CascadeTacticParentName);
            dest.writeInt(this.AttachmentCount);
            // writeValue tags each value with its type, so nullable Integer and BigDecimal fields
            // such as Score, Weight, TargetValue and ActualValue can be written as null and read
            // back as null.
            dest.writeValue(this.Score);
            dest.writeByte((byte) (isSigned ? 0x01 : 0x00));
            dest.writeByte((byte) (IsCascaded ? 0x01 : 0x00));
            dest.writeInt(this.definition);
            dest.writeInt(this.condition);
            dest.writeValue(this.Weight);
            dest.writeValue(this.category);
            dest.writeValue(this.TargetValue);
            dest.writeValue(this.ActualValue);
            dest.writeValue(this.TacticBeneficiaryBeneficiaryId);
            dest.writeValue(this.TacticTeamTeamId);
            dest.writeInt(this.TacticId);
            dest.writeString(this.TacticTitle);
            dest.writeString(this.TacticDescription);
            dest.writeInt(this.TacticOrganizationOrganizationId);
            dest.writeValue(this.createdBy);
            dest.writeString(this.TacticNotes);
            dest.writeInt(this.TacticStatus);
            dest.writeString(this.TacticDueDate);
            dest.writeString(this.TacticStartDate);
            dest.writeString(this.ParentName);
            dest.writeString(this.Unit);
            // The 1 or 0 flag byte must come before the list so the constructor knows whether to
            // call readList.
            if (tags != null) {
                dest.writeByte((byte) 0x01);
                dest.writeList(tags);
            } else {
                dest.writeByte((byte) 0x00);
            }
            dest.writeSerializable(this.obtainedDueDate);
            dest.writeSerializable(this.obtainedStartDate);
            if (AllowedActions != null) {
                dest.writeByte((byte) 1);
                dest.writeList(AllowedActions);
            } else {
                dest.writeByte((byte) 0);
            }
            dest.writeInt(commentCount);
            dest.writeInt(relationCount);
            dest.writeInt(IndicatorCount);
            dest.writeString(tacticStatusValue);
            // IsLocked is the last field written, so any new field appended after it must also be
            // read after IsLocked in the constructor.
            dest.writeByte((byte) (IsLocked ? 0x01 : 0x00));
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Returns 0 because no parcelled field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
