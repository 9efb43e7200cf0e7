/*
 * Holds one tactic as Gson reads it from JSON, and carries it between Android components as a
 * Parcel. Gson fills each field from its annotated key, or from the field name where no key is
 * given. The title, unit and condition getters turn the stored raw values into display text.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, using
 * one-byte flags for booleans and for whether each list is present. Android calls CREATOR, which
 * calls that constructor, when it rebuilds the object.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.CreatedBy;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, so it can travel either way: Java serialization
 * covers every non-transient field, while the Parcel path covers only what writeToParcel writes.
 */
public class Tactic implements Serializable, Parcelable {

    private int TacticId;
    /**
     * Gson accepts either the "TacticTitle" key or the "Title" key here, and the raw text may be a
     * multilingual JSON object that getTacticTitle resolves.
     */
    @SerializedName(value = "TacticTitle", alternate = {"Title"})
    private String TacticTitle;
    private Category category;
    private String TacticDescription;
    private int TacticStatus;
    /**
     * getConditionValue returns this value only when condition is not 1, 2 or 3.
     */
    private String conditionValue;
    Date obtainedDueDate;
    Date obtainedStartDate;
    private int definition;
    private String ParentName;
    /**
     * Filled from the JSON key "IndicatorParentName", not from a key named after the field.
     */
    @SerializedName("IndicatorParentName")
    private String CascadeTacticParentName;
    @SerializedName(value = "CommentCount")
    private int commentCount;

    @SerializedName(value = "RelationCount")
    private int relationCount;

    private String tacticStatusValue;
    private int TacticOrganizationOrganizationId;
    private CreatedBy createdBy;
    private String TacticNotes;
    @SerializedName("CreatedBy_UserId")
    private int createdByUserId;
    private int FieldCount;

    /**
     * Stays null when the JSON has no "tags" key, and the Parcel form keeps that null by writing a
     * presence byte.
     */
    @Expose
    @SerializedName(value = "tags")
    private List<Tag> tags = null;


    public Integer getWeight() {
        return Weight;
    }

    public void setWeight(Integer weight) {
        Weight = weight;
    }

    /**
     * Maps the condition code to a fixed English label, and falls back to the stored
     * conditionValue for any other code. A new Tactic has condition 2, so it returns "More Than";
     * with condition 0 it returns conditionValue, which may be null.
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

    /**
     * AllowedActions starts as an empty list here, but the Parcel constructor sets it to null when
     * the parcel marks the list as absent.
     */
    public Tactic() {
        AllowedActions = new ArrayList<>();
    }

    public Integer getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(Integer templateId) {
        TemplateId = templateId;
    }

    /**
     * TemplateId, LabelGroupId, conditionValue and the three Expectation...Other fields are not
     * written to the parcel, so a Tactic rebuilt from a Parcel has them as null or 0.
     */
    public Integer TemplateId;
    public int IndicatorCount;
    Integer Weight;
    @SerializedName("TacticBeneficiary_BeneficiaryId")
    private Integer TacticBeneficiaryBeneficiaryId;
    @SerializedName("TacticTeam_TeamId")
    private Integer TacticTeamTeamId;
    private String TacticDueDate;
    private String TacticStartDate;
    @SerializedName("IsSigned")
    private boolean isSigned;

    private BigDecimal TargetValue;
    private BigDecimal ActualValue;
    // 1 = less than, 2 = more than, 3 = equal to
    private int condition = 2;
    String Unit;
    private int LabelGroupId;
    private List<AllowedAction> AllowedActions;
    private int AttachmentCount;

    private boolean IsCascaded;
    private Integer Score;
    private String ExpectationNameOther;
    private String ExpectationUnitOther;
    private String ExpectationDescriptionOther;

    private boolean IsLocked;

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

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field in one method without the other shifts every later read. readValue restores the
     * boxed fields, null included, from the type tag that writeValue stored.
     */
    protected Tactic(Parcel in) {
        createdByUserId = in.readInt();
        FieldCount = in.readInt();
        CascadeTacticParentName = in.readString();
        AttachmentCount = in.readInt();
        Score = (Integer) in.readValue(Integer.class.getClassLoader());
        byte tmpIsSigned = in.readByte();
        isSigned = tmpIsSigned == 2 ? null : tmpIsSigned != 0;
        // The cascaded byte is read at this point to keep the parcel order, but it is assigned to
        // IsCascaded only after category has been read.
        byte tmpIsCascaded = in.readByte();
        definition = in.readInt();
        condition = in.readInt();
        Weight = (Integer) in.readValue(Integer.class.getClassLoader());
        category = (Category) in.readValue(Category.class.getClassLoader());
        IsCascaded = tmpIsCascaded == 2 ? null : tmpIsCascaded != 0;
        TargetValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        ActualValue = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        TacticBeneficiaryBeneficiaryId = (Integer) in.readValue(Integer.class.getClassLoader());
        TacticTeamTeamId = (Integer) in.readValue(Integer.class.getClassLoader());
        TacticId = in.readInt();
        TacticTitle = in.readString();
        TacticDescription = in.readString();
        TacticOrganizationOrganizationId = in.readInt();
        createdBy = (CreatedBy) in.readValue(CreatedBy.class.getClassLoader());
        TacticNotes = in.readString();
        TacticStatus = in.readInt();
        TacticDueDate = in.readString();
        TacticStartDate = in.readString();
        ParentName = in.readString();
        Unit = in.readString();

        // A byte of 1 means a list follows. A byte of 0 means the list was null when written, and
        // nothing more is read for it.
        if (in.readByte() == 1) {
            tags = new ArrayList<Tag>();
            in.readList(tags, Tag.class.getClassLoader());
        } else {
            tags = null;
        }
        // The dates go through Java serialization, so a null date comes back as null.
        obtainedDueDate = (Date) in.readSerializable();
        obtainedStartDate = (Date) in.readSerializable();

        if (in.readByte() == 1) {
            AllowedActions = new ArrayList<>();
            in.readList(AllowedActions, AllowedAction.class.getClassLoader());
        } else {
            AllowedActions = null;
        }

        commentCount = in.readInt();
        relationCount = in.readInt();
        IndicatorCount = in.readInt();

        tacticStatusValue = in.readString();

        // IsLocked is the last value in the parcel, so any field appended after it needs a
        // matching write at the end of writeToParcel.
        byte tmpIsLocked = in.readByte();
        IsLocked = tmpIsLocked == 2 ? null : tmpIsLocked != 0;

    }

    public boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(boolean IsSigned) {
        this.isSigned = IsSigned;
    }

    /**
     * Falls back to the unit resolved by getUnit when the override is null or empty. For example,
     * with no override and Unit "kg", it returns "kg".
     */
    public String getExpectationUnitOther() {

        if (ExpectationUnitOther == null || ExpectationUnitOther.isEmpty()) {
            return getUnit();
        }
        return ExpectationUnitOther;
    }

    public void setExpectationUnitOther(String expectationUnitOther) {
        ExpectationUnitOther = expectationUnitOther;
    }

    /**
     * Tries to read Unit as a multilingual JSON object, and returns that object's getValue() only
     * when its getEn() is non-null. If parsing yields no object, throws, or gives an object with
     * no English value, the raw Unit is returned.
     */
    public String getUnit() {

        try {
            MultiLingualName unitObj = new Gson().fromJson(Unit, MultiLingualName.class);
            if (unitObj != null && unitObj.getEn() != null) {
                return unitObj.getValue();
            }

        } catch (Exception e) {
            // not a multilingual JSON value, use the raw unit
        }

        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(int fieldCount) {
        FieldCount = fieldCount;
    }

    public Integer getTacticScore() {
        return Score;
    }

    public void setTacticScore(Integer tacticScore) {
        Score = tacticScore;
    }

    public int getLabelGroupId() {
        return LabelGroupId;
    }

    public void setLabelGroupId(int labelGroupId) {
        LabelGroupId = labelGroupId;
    }

    public int getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(int createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public Integer getTacticBeneficiaryBeneficiaryId() {
        return TacticBeneficiaryBeneficiaryId;
    }

    public Integer getTacticTeamTeamId() {
        return TacticTeamTeamId;
    }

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
     * Uses the same parsing as getUnit, but accepts any non-null parsed object, even one with no
     * English value. Text that Gson cannot read as an object throws, is caught, and the raw title
     * is returned.
     */
    public String getTacticTitle() {

        try {

            MultiLingualName obj = new Gson().fromJson(TacticTitle, MultiLingualName.class);

            if (obj != null) {
                return obj.getValue();
            }
        } catch (Exception e) {
            // not a multilingual JSON value, use the raw title
        }
        return TacticTitle;
    }

    public void setTacticTitle(String tacticTitle) {
        TacticTitle = tacticTitle;
    }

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

    public boolean isCascaded() {
        return IsCascaded;
    }

    public void setCascaded(boolean cascaded) {
        IsCascaded = cascaded;
    }

    public BigDecimal getTargetValue() {
        return TargetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        TargetValue = targetValue;
    }

    public BigDecimal getActualValue() {
        return ActualValue;
    }

    public void setActualValue(BigDecimal actualValue) {
        ActualValue = actualValue;
    }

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
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The values are written in a fixed order. Boxed fields such as Weight, Score and the
     * beneficiary and team ids are written with writeValue, so null is kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(createdByUserId);
            dest.writeInt(FieldCount);
            dest.writeString(CascadeTacticParentName);
            dest.writeInt(AttachmentCount);
            // Score is boxed, so it is written as a value and a null score is kept.
            dest.writeValue(Score);
            // Each primitive boolean is stored as one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (isSigned ? 1 : 0));
            dest.writeByte((byte) (IsCascaded ? 1 : 0));
            dest.writeInt(definition);
            dest.writeInt(condition);
            dest.writeValue(Weight);
            dest.writeValue(category);
            dest.writeValue(TargetValue);
            dest.writeValue(ActualValue);
            dest.writeValue(TacticBeneficiaryBeneficiaryId);
            dest.writeValue(TacticTeamTeamId);
            dest.writeInt(TacticId);
            dest.writeString(TacticTitle);
            dest.writeString(TacticDescription);
            dest.writeInt(TacticOrganizationOrganizationId);
            dest.writeValue(createdBy);
            dest.writeString(TacticNotes);
            dest.writeInt(TacticStatus);
            dest.writeString(TacticDueDate);
            dest.writeString(TacticStartDate);
            dest.writeString(ParentName);
            dest.writeString(Unit);
            // The presence byte written before each list lets the reader tell a null list from an
            // empty one. An empty list is written with flag 1 and comes back empty.
            if (tags != null) {
                dest.writeByte((byte) 1);
                dest.writeList(tags);
            } else {
                dest.writeByte((byte) 0);
            }
            dest.writeSerializable(obtainedDueDate);
            dest.writeSerializable(obtainedStartDate);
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
            dest.writeByte((byte) (IsLocked ? 1 : 0));

        } catch (NullPointerException e) {
            // boxed values are written as values and are not unboxed here
        }
    }

    /**
     * Android's Parcelable machinery looks up this static field to rebuild Tactic objects and
     * arrays from a Parcel.
     */
    public static final Creator<Tactic> CREATOR = new Creator<Tactic>() {
        @Override
        public Tactic createFromParcel(Parcel in) {
            return new Tactic(in);
        }

        @Override
        public Tactic[] newArray(int size) {
            return new Tactic[size];
        }
    };
}
