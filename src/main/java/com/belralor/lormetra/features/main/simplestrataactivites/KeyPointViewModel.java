/*
 * Holds one key point as decoded from JSON by Gson, with each field bound to the JSON key named in
 * its @SerializedName annotation. Every field uses a boxed type (Integer, Boolean, BigDecimal,
 * String, lists, objects), so a key missing from the response leaves the field null instead of 0
 * or false. Most accessors return the stored value unchanged. getTitle is the exception: it tries
 * to read the stored title as a JSON multi-lingual name object and falls back to the raw string.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;

public class KeyPointViewModel {
    /**
     * Gson matches key names case-sensitively, so the exact spelling in each annotation has to
     * match the server payload; for example "Id" here and "tags" below differ in case style.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Title")
    @Expose
    private String title;

    /**
     * Returns null when the key was absent, so unboxing the result straight into a boolean throws
     * a NullPointerException.
     */
    public Boolean getHasLoggedInUserSign() {
        return HasLoggedInUserSign;
    }

    public void setHasLoggedInUserSign(Boolean hasLoggedInUserSign) {
        HasLoggedInUserSign = hasLoggedInUserSign;
    }

    @SerializedName("HasLoggedInUserSign")
    @Expose
    private Boolean HasLoggedInUserSign;

    @SerializedName("IsCutOffLocked")
    @Expose
    private Boolean IsCutOffLocked;

    /**
     * Backed by the "IsCutOffLocked" key; the getter drops the "Is" prefix, and a null result
     * means the key was absent.
     */
    public Boolean getCutOffLocked() {
        return IsCutOffLocked;
    }

    public void setCutOffLocked(Boolean cutOffLocked) {
        IsCutOffLocked = cutOffLocked;
    }

    @SerializedName("IsLocked")
    @Expose
    private Boolean IsLocked;

    @SerializedName("IsSigned")
    @Expose
    private Boolean IsSigned;

    /**
     * Lower-case key "tags", unlike most keys in this class; getTags returns the same list
     * instance Gson built, not a copy made here.
     */
    @SerializedName("tags")
    @Expose
    private ArrayList<Tag> tags;

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    /**
     * The date fields are stored exactly as received and are also public, so callers can bypass
     * the setters; no parsing happens in this class.
     */
    @SerializedName("StartDate")
    @Expose
    public String startDate;

    @SerializedName("DueDate")
    @Expose
    public String dueDate;
    /**
     * Key is "cutOffDate" in lower camel case, while the start and due dates use "StartDate" and
     * "DueDate".
     */
    @SerializedName("cutOffDate")
    @Expose
    public String cutOffDate;
    @SerializedName("KeyPointReminder")
    @Expose
    private Integer keyPointReminder;
    /**
     * Filled from the JSON key "status" but exposed as getKeyPointStatus.
     */
    @SerializedName("status")
    @Expose
    private Integer keyPointStatus;
    /**
     * Both the numeric team id ("Team_TeamId") and the nested team object ("team") are mapped;
     * they are independent fields, and neither is derived from the other here.
     */
    @SerializedName("Team_TeamId")
    @Expose
    private Integer teamId;
    @SerializedName("team")
    @Expose
    private Team team;

    @SerializedName("allowedActions")
    @Expose
    private ArrayList<AllowedAction> allowedActions;
    /**
     * The creator is carried both as an id ("CreatedBy_UserId") and as a nested user object
     * ("createdBy"), each filled only from its own key.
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

    public Boolean getLocked() {
        return IsLocked;
    }

    public void setLocked(Boolean locked) {
        IsLocked = locked;
    }

    public Integer getMeasureCount() {
        return MeasureCount;
    }

    public void setMeasureCount(Integer measureCount) {
        MeasureCount = measureCount;
    }

    @SerializedName("MeasureCount")
    @Expose
    private Integer MeasureCount;

    public BigDecimal getMeasureTargetValue() {
        return MeasureTargetValue;
    }

    public void setMeasureTargetValue(BigDecimal measureTargetValue) {
        MeasureTargetValue = measureTargetValue;
    }

    public BigDecimal getMeasureActualValue() {
        return MeasureActualValue;
    }

    public void setMeasureActualValue(BigDecimal measureActualValue) {
        MeasureActualValue = measureActualValue;
    }

    /**
     * BigDecimal keeps the digits as written in the JSON number, so a value such as 12.50 is not
     * rounded through a double.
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

    @SerializedName("LabelGroupId")
    @Expose
    private Integer LabelGroupId;

    /**
     * The owner appears both as an id ("Owner_UserId") and as the nested "userOwner" object below.
     */
    @SerializedName("Owner_UserId")
    @Expose
    private Integer Owner_UserId;

    @SerializedName("AssignedBy_UserId")
    @Expose
    private Integer AssignedBy_UserId;
    @SerializedName("CreationDate")
    @Expose
    private String CreationDate;
    @SerializedName("userOwner")
    @Expose
    private User userOwner;

    public User getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(User assignedBy) {
        this.assignedBy = assignedBy;
    }

    /**
     * The nested "assignedBy" user object is separate from the "AssignedBy_UserId" id field.
     */
    @SerializedName("assignedBy")
    @Expose
    private User assignedBy;


    public Integer getFieldCount() {
        return FieldCount;
    }

    public void setFieldCount(Integer fieldCount) {
        FieldCount = fieldCount;
    }

    @SerializedName("FieldCount")
    @Expose
    private Integer FieldCount;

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

    @SerializedName("AttachmentCount")
    @Expose
    private Integer AttachmentCount;

    public Integer getRatedMeasureCount() {
        return RatedMeasureCount;
    }

    public void setRatedMeasureCount(Integer ratedMeasureCount) {
        RatedMeasureCount = ratedMeasureCount;
    }

    @SerializedName("RatedMeasureCount")
    @Expose
    private Integer RatedMeasureCount;

    public Integer getRelationCount() {
        return RelationCount;
    }

    public void setRelationCount(Integer relationCount) {
        RelationCount = relationCount;
    }

    @SerializedName("RelationCount")
    @Expose
    private Integer RelationCount;

    public Integer getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(Integer commentCount) {
        CommentCount = commentCount;
    }

    @SerializedName("CommentCount")
    @Expose
    private Integer CommentCount;

    public User getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(User userOwner) {
        this.userOwner = userOwner;
    }

    public Integer getOwner_UserId() {
        return Owner_UserId;
    }

    public void setOwner_UserId(Integer owner_UserId) {
        Owner_UserId = owner_UserId;
    }

    public Integer getLabelGroupId() {
        return LabelGroupId;
    }

    public void setLabelGroupId(Integer labelGroupId) {
        LabelGroupId = labelGroupId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    // The title may be a JSON multi-lingual name; fall back to the raw text otherwise
    public String getTitle() {
        try {
            // A new Gson instance is built on every call, so every getTitle call parses the stored
            // string again.
            Gson g = new Gson();
            // When title is null, Gson returns null and the null branch below hands back null.
            // Plain text that is not a JSON object makes Gson throw, and the catch below returns
            // it unchanged.
            MultiLingualName ml = g.fromJson(title, MultiLingualName.class);
            if(ml != null){
                // The displayed text comes from MultiLingualName.getValue; KeyResult.getTitle
                // reads getEn on the same type instead.
                return ml.getValue();
            }else {
                return title;
            }
        }catch (Exception e)
        {
            // Any parse failure falls back to the stored string, so getTitle never throws because
            // of malformed title content.
            return title;
        }
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public Integer getCreatedBy_UserId() {
        return CreatedBy_UserId;
    }

    public void setCreatedBy_UserId(Integer createdBy_UserId) {
        CreatedBy_UserId = createdBy_UserId;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getAssignedBy_UserId() {
        return AssignedBy_UserId;
    }

    public void setAssignedBy_UserId(Integer assignedBy_UserId) {
        AssignedBy_UserId = assignedBy_UserId;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    public ArrayList<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(ArrayList<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    public Integer getSignatureCount() {
        return SignatureCount;
    }

    public void setSignatureCount(Integer signatureCount) {
        SignatureCount = signatureCount;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }
}
