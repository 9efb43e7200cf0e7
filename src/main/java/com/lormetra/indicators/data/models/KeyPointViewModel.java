/*
 * Mirrors a key point as returned in JSON, with every field bound to an explicit key through
 * SerializedName, marked with Expose, and exposed through a plain getter and setter. Unlike
 * KeyPoint, it keeps numbers and flags boxed, so a key missing from the JSON stays null, and it
 * keeps dates as raw strings with no parsing. getTitle is the one accessor with logic: it treats
 * the stored title as possibly multilingual JSON and unwraps it through MultiLingualName.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class KeyPointViewModel implements Serializable {
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * startDate, dueDate and cutOffDate are public as well as having accessors, so code can change
     * them directly; they hold the timestamp text as received.
     */
    @SerializedName("StartDate")
    @Expose
    public String startDate;
    @SerializedName("DueDate")
    @Expose
    public String dueDate;
    /**
     * Bound to the lower-case cutOffDate key, while most other keys here start with a capital
     * letter.
     */
    @SerializedName("cutOffDate")
    @Expose
    public String cutOffDate;
    @SerializedName("KeyPointReminder")
    @Expose
    private Integer keyPointReminder;
    /**
     * The JSON key is status; the getter and setter call it keyPointStatus.
     */
    @SerializedName("status")
    @Expose
    private Integer keyPointStatus;
    @SerializedName("Team_TeamId")
    @Expose
    private Integer teamId;
    /**
     * The numeric creator id; createdBy below holds a User object from its own key, and the two
     * are filled independently.
     */
    @SerializedName("CreatedBy_UserId")
    @Expose
    private Integer CreatedBy_UserId;
    @SerializedName("createdBy")
    @Expose
    private User createdBy;
    @SerializedName("ParentName")
    @Expose
    private String ParentName;
    @SerializedName("CreationDate")
    @Expose
    private String CreationDate;
    /**
     * Boxed counts such as this one are null when the JSON omits them, unlike MeasureCount in
     * KeyPoint, which is an int that defaults to 0.
     */
    @SerializedName("MeasureCount")
    @Expose
    private Integer MeasureCount;
    /**
     * Starts as null and stays null when the JSON lacks allowedActions, so callers need a null
     * check before iterating.
     */
    @SerializedName("allowedActions")
    @Expose
    private ArrayList<AllowedAction> allowedActions = null;
    /**
     * BigDecimal keeps the numeric text exactly as Gson reads it, without binary floating-point
     * rounding.
     */
    @SerializedName("MeasureTargetValue")
    @Expose
    private BigDecimal MeasureTargetValue;
    @SerializedName("MeasureActualValue")
    @Expose
    private BigDecimal MeasureActualValue;
    @SerializedName("Score")
    @Expose
    private Integer Score;
    @SerializedName("SignatureCount")
    @Expose
    private Integer SignatureCount;
    /**
     * Nullable, so an absent key gives null, which is distinct from false.
     */
    @SerializedName("HasLoggedInUserSign")
    @Expose
    private Boolean HasLoggedInUserSign;
    @SerializedName("LabelGroupId")
    @Expose
    private Integer LabelGroupId;
    /**
     * Owner and assigner each appear twice, as an id and as a User object, each filled from its
     * own key.
     */
    @SerializedName("Owner_UserId")
    @Expose
    private Integer Owner_UserId;
    @SerializedName("AssignedBy_UserId")
    @Expose
    private Integer AssignedBy_UserId;
    @SerializedName("userOwner")
    @Expose
    private User userOwner;
    @SerializedName("assignedBy")
    @Expose
    private User assignedBy;

    @SerializedName("FieldCount")
    @Expose
    private Integer FieldCount;
    /**
     * IsSigned, IsLocked and IsCutOffLocked are read through getSigned, getLocked and
     * getCutOffLocked.
     */
    @SerializedName("IsSigned")
    @Expose
    private Boolean IsSigned;
    @SerializedName("AttachmentCount")
    @Expose
    private Integer AttachmentCount;

    @SerializedName("RatedMeasureCount")
    @Expose
    private Integer RatedMeasureCount;

    @SerializedName("RelationCount")
    @Expose
    private Integer RelationCount;
    @SerializedName("CommentCount")
    @Expose
    private Integer CommentCount;
    @SerializedName("IsLocked")
    @Expose
    private Boolean IsLocked;
    @SerializedName("IsCutOffLocked")
    @Expose
    private Boolean IsCutOffLocked;
    /**
     * Null when the JSON has no tags key.
     */
    @SerializedName("tags")
    @Expose
    private ArrayList<Tag> tags;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    /**
     * Parses the stored Title as JSON into a MultiLingualName and returns its getValue(). If
     * fromJson yields null, as for a null or empty title, or throws, as for text that is not a
     * JSON object, the stored string is returned unchanged. Example: a Title of plain words makes
     * fromJson throw, and those same words are returned.
     */
    public String getTitle() {
        try {
            String locale =  Title;
            // A new Gson instance is built on every call, so the parse is repeated each time the
            // title is read.
            Gson gson = new Gson();
            MultiLingualName multiLingualName = gson.fromJson(locale, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getValue();
            } else {
                return this.Title;
            }
        } catch (Exception e) {
            return this.Title;
        }
    }

    /**
     * Stores the value as given; getTitle does the unwrapping on read, so plain text and
     * multilingual JSON are both accepted here.
     */
    public void setTitle(String title) {
        this.Title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getCutOffDate() {
        return cutOffDate;
    }

    public void setCutOffDate(String cutOffDate) {
        this.cutOffDate = cutOffDate;
    }

    public Integer getKeyPointReminder() {
        return keyPointReminder;
    }

    public void setKeyPointReminder(Integer keyPointReminder) {
        this.keyPointReminder = keyPointReminder;
    }

    public Integer getKeyPointStatus() {
        return keyPointStatus;
    }

    public void setKeyPointStatus(Integer keyPointStatus) {
        this.keyPointStatus = keyPointStatus;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getCreatedBy_UserId() {
        return CreatedBy_UserId;
    }

    public void setCreatedBy_UserId(Integer createdBy_UserId) {
        this.CreatedBy_UserId = createdBy_UserId;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        this.ParentName = parentName;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        this.CreationDate = creationDate;
    }

    public Integer getMeasureCount() {
        return MeasureCount;
    }

    public void setMeasureCount(Integer measureCount) {
        this.MeasureCount = measureCount;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes show up in this object.
     */
    public ArrayList<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(ArrayList<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    public BigDecimal getMeasureTargetValue() {
        return MeasureTargetValue;
    }

    public void setMeasureTargetValue(BigDecimal measureTargetValue) {
        this.MeasureTargetValue = measureTargetValue;
    }

    public BigDecimal getMeasureActualValue() {
        return MeasureActualValue;
    }

    public void setMeasureActualValue(BigDecimal measureActualValue) {
        this.MeasureActualValue = measureActualValue;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        this.Score = score;
    }

    public Integer getSignatureCount() {
        return SignatureCount;
    }

    public void setSignatureCount(Integer signatureCount) {
        this.SignatureCount = signatureCount;
    }

    public Boolean getHasLoggedInUserSign() {
        return HasLoggedInUserSign;
    }

    public void setHasLoggedInUserSign(Boolean hasLoggedInUserSign) {
        this.HasLoggedInUserSign = hasLoggedInUserSign;
    }

    public Integer getLabelGroupId() {
        return LabelGroupId;
    }

    public void setLabelGroupId(Integer labelGroupId) {
        LabelGroupId = labelGroupId;
    }

    public Integer getOwner_UserId() {
        return Owner_UserId;
    }

    public void setOwner_UserId(Integer owner_UserId) {
        Owner_UserId = owner_UserId;
    }

    public Integer getAssignedBy_UserId() {
        return AssignedBy_UserId;
    }

    public void setAssignedBy_UserId(Integer assignedBy_UserId) {
        AssignedBy_UserId = assignedBy_UserId;
    }

    public User getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(User userOwner) {
        this.userOwner = userOwner;
    }

    public User getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(User assignedBy) {
        this.assignedBy = assignedBy;
    }

    public Integer getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(Integer fieldCount) {
        FieldCount = fieldCount;
    }

    public Boolean getSigned() {
        return IsSigned;
    }

    public void setSigned(Boolean signed) {
        IsSigned = signed;
    }

    public Integer getAttachmentCount() {
        return AttachmentCount;
    }

    public void setAttachmentCount(Integer attachmentCount) {
        AttachmentCount = attachmentCount;
    }

    public Integer getRatedMeasureCount() {
        return RatedMeasureCount;
    }

    public void setRatedMeasureCount(Integer ratedMeasureCount) {
        RatedMeasureCount = ratedMeasureCount;
    }

    public Integer getRelationCount() {
        return RelationCount;
    }

    public void setRelationCount(Integer relationCount) {
        RelationCount = relationCount;
    }

    public Integer getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(Integer commentCount) {
        CommentCount = commentCount;
    }

    public Boolean getLocked() {
        return IsLocked;
    }

    public void setLocked(Boolean locked) {
        IsLocked = locked;
    }
    public Boolean getCutOffLocked() {
        return IsCutOffLocked;
    }

    public void setCutOffLocked(Boolean cutOffLocked) {
        IsCutOffLocked = cutOffLocked;
    }
    /**
     * Returns the list itself, as getAllowedActions does.
     */
    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }
}
