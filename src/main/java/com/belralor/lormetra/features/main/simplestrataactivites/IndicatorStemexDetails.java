/*
 * Holds one record's details as read from JSON by Gson, and exposes them through getters and
 * setters. The class is Serializable, so a whole instance can be passed on through Java
 * serialization. Each field is bound to a JSON key through @SerializedName or, where none is
 * given, through its own name. Several fields accept alternate keys, so one class can be filled
 * from payloads that use Tactic-prefixed or lower-case names. Most getters return the stored value
 * unchanged. Four text getters first try to read their string as a multi-lingual JSON object, four
 * date getters try four timestamp patterns in turn and cache the result, and the indicators label
 * getter picks a language variant through LocaleManager.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.CreatedBy;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EpmInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only the implicit no-argument constructor exists, and Gson uses it. Field initializers such as
 * IsShared=false and the null lists therefore still apply when a key is absent from the JSON.
 */
public class IndicatorStemexDetails implements Serializable {

    @SerializedName("AssigneeStatus")

    private Integer AssigneeStatus;
    @SerializedName("AssignorStatus")
    private Integer AssignorStatus;
    /**
     * On output the value name "Condition" is written. The alternate "condition" is only accepted
     * when reading, and either spelling fills the same field.
     */
    @Expose
    @SerializedName(value = "Condition",alternate = "condition")
    private Integer Condition;
    private boolean IsShared=false;
    /**
     * Bound by field name like IsShared. As Integer it stays null when the key is absent, so
     * callers that unbox it must check for null first.
     */
    private Integer  MaxClaims ;
    private Integer  TotalClaims ;
    @SerializedName("ESP_RequestName")
    private String espRequestName;
    @SerializedName("ESP_RequestNumber")
    private String espRequestNumber;
    /**
     * Weight and the three recurrence fields are also bound by their Java field names. Each is
     * null when its key is missing.
     */
    private Integer   Weight           ;
    private Integer    RecurrenceDistribution;
    private Integer     RecurrenceInterval   ;
   private Integer   RecurrenceType      ;
    @Expose
    @SerializedName("AppType")
    private  Integer  appType ;

    /**
     * Explicitly null until the JSON supplies "SharedStats". An absent key leaves it null.
     */
    @Expose
    @SerializedName("SharedStats")
    private SharedStats sharedStats = null;

    /**
     * Stays null when "AllowedActions" is missing. An empty JSON array instead gives an empty
     * list, so callers must handle both cases.
     */
    @Expose
    @SerializedName("AllowedActions")
    private List<AllowedAction> allowedActions = null;

    @Expose
    @SerializedName("IndicatorIsCascading")
    private Boolean indicatorIsCascading;
    @Expose
    @SerializedName("LabelGroupId")
    private Integer labelGroupId;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a string becomes String, a
     * number Double, an object a map and an array a list. Callers must check the type before
     * casting.
     */
    @Expose
    @SerializedName("CascadeTacticParentName")
    private Object cascadeTacticParentName;
    @Expose
    @SerializedName("Owner_UserId")
    private Integer ownerUserId;
    @Expose
    @SerializedName("FieldCount")
    private Integer fieldCount;
    @Expose
    @SerializedName("AttachmentCount")
    private Integer attachmentCount;
    @Expose
    @SerializedName("IsSigned")
    private Boolean isSigned;
    @Expose
    @SerializedName("ESP_RequestId")
    private Integer espId;


    @Expose
    @SerializedName("AssignedBy_UserId")
    private Integer assignedByUserId;
    @Expose
    @SerializedName("AssignedBy")
    private AssignedBy assignedBy;
    @Expose
    @SerializedName(alternate = "definition", value = "Definition")
    private Integer definition;
    /**
     * "Id" is the written name and "TacticId" is also read. As a String field, Gson also accepts a
     * JSON number here and stores its text, so numeric ids arrive as strings.
     */
    @Expose
    @SerializedName(alternate = "TacticId", value = "Id")
    private String id;
    @Expose
    @SerializedName(alternate = "TacticDescription", value = "Description")
    private String description;

    @Expose
    @SerializedName("Reminder")
    private Integer reminder;
    /**
     * BigDecimal keeps the JSON number's decimal digits exactly, with no binary floating-point
     * rounding. The same holds for actualValue and the target values declared at the end of the
     * class.
     */
    @Expose
    @SerializedName("TargetValue")
    private BigDecimal targetValue;
    @Expose
    @SerializedName("ActualValue")
    private BigDecimal actualValue;


    /**
     * Three input keys fill this one field, so payloads that use "Status", "status" or
     * "TacticStatus" all set it. Only "Status" is written on output.
     */
    @Expose
    @SerializedName(alternate = {"status", "TacticStatus"}, value = "Status")
    private Integer status;
    @Expose
    @SerializedName("CheckPoint")
    private CheckPoint checkPoint;
    /**
     * Typed as Object like cascadeTacticParentName, so its runtime class depends on the JSON value
     * type.
     */
    @Expose
    @SerializedName("CheckPoint_CheckPointId")
    private Object checkPointCheckPointId;
    @Expose
    @SerializedName("Tactic_TacticId")
    private Integer tacticTacticId;
    @Expose
    @SerializedName("Tactic")
    private Tactic tactic;
    @Expose
    @SerializedName("CreatedBy_UserId")
    private Integer createdByUserId;

    @Expose
    @SerializedName(alternate = "createdBy", value = "CreatedBy")
    private CreatedBy createdBy;

    /**
     * Object-typed as well; getParentName hands back whatever type Gson produced.
     */
    @Expose
    @SerializedName("ParentName")
    private Object parentName;



    /**
     * Kept as raw text. getCreationDate parses it into a Date on every call.
     */
    @Expose
    @SerializedName(alternate = "TacticCreationDate", value = "CreationDate")
    private String creationDate;




    /**
     * Package-private rather than private, and stored raw. getUnit decodes it when it holds a
     * multi-lingual JSON object.
     */
    @Expose
    @SerializedName("Unit")
    String Unit;

    /**
     * This field and IndicatorsLabelArText hold the two language variants, and
     * getIndicatorsLabelText returns one of them.
     */
    @SerializedName("IndicatorsLabelText")
    private String IndicatorsLabelText;

    @SerializedName("IndicatorsLabelArText")
    private String IndicatorsLabelArText;

    @Expose
    @SerializedName("Score")
    private Integer score;
    /**
     * Object-typed, so a numeric JSON value arrives as Double rather than Integer.
     */
    @Expose
    @SerializedName("ScoreCached")
    private Object scoreCached;
    @Expose
    @SerializedName("CommentCount")
    private Integer commentCount;


    @Expose
    @SerializedName("SignatureCount")
    private Integer SignatureCount;

    @Expose
    @SerializedName("TagCount")
    private Integer TagCount;

    /**
     * Reads "Tags" or "tags". An absent key leaves null, not an empty list.
     */
    @Expose
    @SerializedName(alternate = "tags", value = "Tags")
    private List<Tag> tags = null;
    @Expose
    @SerializedName("Attachments")
    private ArrayList<AttachmentViewModel> attachments = null;
    @Expose
    @SerializedName("Comments")
    private ArrayList<ChatViewModel> comments = null;
    @Expose
    @SerializedName("History")
    private List<History> history = null;

    @Expose
    @SerializedName("RelationCount")
    private Integer relationCount;


    @Expose
    @SerializedName("IsLocked")
    private Boolean isLocked;
    @Expose
    @SerializedName("EffortInHour")
    private Integer effortInHour;
    @Expose
    @SerializedName("EffortInMinute")
    private Integer effortInMinute;
    @Expose
    @SerializedName("IsFollowed")
    private Boolean isFollowed;
    @Expose
    @SerializedName("IsImportant")
    private Boolean isImportant;

    @Expose
    @SerializedName("EffortSum")
    private Integer EffortSum;

    /**
     * A primitive with a false initial value, so a missing "IsApproved" key reads as not approved
     * rather than unknown.
     */
    @Expose
    @SerializedName("IsApproved")
    private boolean IsApproved=false;

    @Expose
    @SerializedName("CompletedDate")
    private String completedDate;

    /**
     * Stored raw. The text may be a multi-lingual JSON object, which getTitle decodes.
     */
    @Expose
    @SerializedName(alternate = "TacticTitle", value = "Title")
    private String Title;

    @Expose
    @SerializedName(alternate = "userOwner", value = "UserOwner")
    private UserOwner userOwner;


    @Expose
    @SerializedName(alternate = "TacticNotes", value = "Note")
    private String note;

    /**
     * Public and kept as text, while getDueDate returns a parsed Date. Code that reads the field
     * directly therefore sees the unparsed string.
     */
    @Expose
    @SerializedName(alternate = "TacticDueDate", value = "DueDate")
    public String dueDate;

    @Expose
    @SerializedName("Efforts")
    private ArrayList<Effort> efforts;


      @Expose
    @SerializedName("IsAccepted")
    private Boolean isAccepted;

    @Expose
    @SerializedName("ParentBoardId")
    private Integer parentBoardId;

    @Expose
    @SerializedName("ParentBoardName")
    private String parentBoardName;
    /**
     * No annotations, so Gson binds it by the field name "TacticLabelText".
     */
    private String TacticLabelText;
    /**
     * getStartDate returns this raw text, and getParsedStartDate converts it to a Date.
     */
    @Expose
    @SerializedName(alternate = "TacticStartDate", value = "StartDate")
    private String StartDate;

    @Expose
    @SerializedName("HasCascadedTactic")
    private Boolean HasCascadedTactic;

    @Expose
    @SerializedName("HasLoggedInUserSign")
    private Boolean HasLoggedInUserSign;

    @Expose
    @SerializedName("IsCascaded")
    private Boolean IsCascaded;

    @Expose
    @SerializedName("IndicatorCount")
    private Integer IndicatorCount;


    @Expose
    @SerializedName("MeasuresLabelText")
    private String MeasuresLabelText;

    /**
     * Like IsApproved, a primitive defaulting to false when the key is missing.
     */
    @Expose
    @SerializedName("IsRejected")
    private boolean IsRejected=false;

    private boolean IsReassigned=false;
    private String projectId;
    @SerializedName("EpmInfo")
    private EpmInfo epmInfo;

    public SharedStats getSharedStats() {
        return sharedStats;
    }

    public void setSharedStats(SharedStats sharedStats) {
        this.sharedStats = sharedStats;
    }

    /**
     * Public field declared among the methods. Its position does not matter to Gson, which binds
     * it to "SharedWithUsers".
     */
    @SerializedName("SharedWithUsers")
    public ArrayList<ShareWithUsersModel> shareWithUsersModels;

    public ArrayList<ShareWithUsersModel> getShareWithUsersModels() {
        return shareWithUsersModels;
    }

    public void setShareWithUsersModels(ArrayList<ShareWithUsersModel> shareWithUsersModels) {
        this.shareWithUsersModels = shareWithUsersModels;
    }
    public String getEspRequestName() {
        return espRequestName;
    }

    public void setEspRequestName(String espRequestName) {
        this.espRequestName = espRequestName;
    }

    public String getEspRequestNumber() {
        return espRequestNumber;
    }

    public void setEspRequestNumber(String espRequestNumber) {
        this.espRequestNumber = espRequestNumber;
    }



    public Integer getMaxClaims() {
        return MaxClaims;
    }

    public void setMaxClaims(Integer maxClaims) {
        MaxClaims = maxClaims;
    }

    public Integer getTotalClaims() {
        return TotalClaims;
    }

    public void setTotalClaims(Integer totalClaims) {
        TotalClaims = totalClaims;
    }

    public boolean isShared() {
        return IsShared;
    }

    public void setShared(boolean shared) {
        IsShared = shared;
    }
    public Integer getEspId() {
        return espId;
    }

    public void setEspId(Integer espId) {
        this.espId = espId;
    }


    public Integer getAppType() {
        return appType;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    /**
     * Stores the raw text. getUnit may later return a decoded value instead of exactly what was
     * set.
     */
    public void setUnit(String unit) {
        Unit = unit;
    }

    public Integer getWeight() {
        return Weight;
    }

    public void setWeight(Integer weight) {
        Weight = weight;
    }

    public Integer getRecurrenceDistribution() {
        return RecurrenceDistribution;
    }

    public void setRecurrenceDistribution(Integer recurrenceDistribution) {
        RecurrenceDistribution = recurrenceDistribution;
    }

    public Integer getRecurrenceInterval() {
        return RecurrenceInterval;
    }

    public void setRecurrenceInterval(Integer recurrenceInterval) {
        RecurrenceInterval = recurrenceInterval;
    }

    public Integer getRecurrenceType() {
        return RecurrenceType;
    }

    public void setRecurrenceType(Integer recurrenceType) {
        RecurrenceType = recurrenceType;
    }
    public Integer getCondition() {
        return Condition;
    }
    // The value may hold a multi-lingual JSON object; otherwise the raw string is returned.
    public String getUnit() {
    // Gson.fromJson returns null for null or blank input, which leads to the else branch and
    // returns the stored value. Plain text that is not a JSON object makes Gson throw, and the
    // catch returns the text unchanged. A new Gson instance is built on every call.
    try {
      Gson gson = new Gson();
      MultiLingualName iName = gson.fromJson(Unit, MultiLingualName.class);

      // A non-null result means the text parsed as a JSON object. The returned string then comes
      // from MultiLingualName.getValue rather than from the raw field.
      if (iName != null) {
        return iName.getValue();
      } else {
        return Unit;
      }


    } catch (Exception ex) {
      return Unit;
    }
  }
    public ArrayList<Effort> getEfforts() {
        return efforts;
    }

    public void setEfforts(ArrayList<Effort> efforts) {
        this.efforts = efforts;
    }

    public void setCondition(Integer condition) {
        Condition = condition;
    }




    public Integer getEffortSum() {
        return EffortSum;
    }

    public void setEffortSum(Integer effortSum) {
        EffortSum = effortSum;
    }

    /**
     * Returns the boxed value, which is null when "IsAccepted" was absent.
     */
    public Boolean getAccepted() {
        return isAccepted;
    }

    public void setAccepted(Boolean accepted) {
        isAccepted = accepted;
    }

    public Integer getAssigneeStatus() {
        return AssigneeStatus;
    }

    public void setAssigneeStatus(Integer assigneeStatus) {
        AssigneeStatus = assigneeStatus;
    }

    public Integer getAssignorStatus() {
        return AssignorStatus;
    }

    /**
     * Takes a primitive int, so this setter cannot store null, although the field and getter use
     * Integer and JSON can still leave the field null.
     */
    public void setAssignorStatus(int assignorStatus) {
        AssignorStatus = assignorStatus;
    }

    public Integer getDefinition() {
        return definition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses the same decoding as getUnit. setDescription stores raw text, so a set-then-get round
     * trip returns different text when the input was a multi-lingual JSON object.
     */
    public String getDescription() {
    try {
      Gson gson = new Gson();
      MultiLingualName iName = gson.fromJson(description, MultiLingualName.class);

      if (iName != null) {
        return iName.getValue();
      } else {
        return description;
      }


    } catch (Exception ex) {
      return description;
    }
  }

    public boolean isApproved() {
        return IsApproved;
    }

    public void setApproved(boolean approved) {
        IsApproved = approved;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getReminder() {
        return reminder;
    }

    public void setReminder(Integer reminder) {
        this.reminder = reminder;
    }

    public BigDecimal getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }

    public BigDecimal getActualValue() {
        return actualValue;
    }

    public void setActualValue(BigDecimal actualValue) {
        this.actualValue = actualValue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public CheckPoint getCheckPoint() {
        return checkPoint;
    }

    public void setCheckPoint(CheckPoint checkPoint) {
        this.checkPoint = checkPoint;
    }

    public Object getCheckPointCheckPointId() {
        return checkPointCheckPointId;
    }

    public void setCheckPointCheckPointId(Object checkPointCheckPointId) {
        this.checkPointCheckPointId = checkPointCheckPointId;
    }

    public Integer getTacticTacticId() {
        return tacticTacticId;
    }

    public void setTacticTacticId(Integer tacticTacticId) {
        this.tacticTacticId = tacticTacticId;
    }

    public Tactic getTactic() {
        return tactic;
    }

    public void setTactic(Tactic tactic) {
        this.tactic = tactic;
    }

    public Integer getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(Integer createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public Object getParentName() {
        return parentName;
    }

    public void setParentName(Object parentName) {
        this.parentName = parentName;
    }

    /**
     * Each field holds the last result of its date getter, and each getter overwrites it. The
     * fields are not transient, so Java serialization writes them too.
     */
    Date obtainedCreationDate;
    Date obtainedStartDate;
    Date obtainedDueDate;
    Date obtainedCompletionDate;
    /**
     * Tries four patterns in turn and returns the first successful parse of creationDate. Each
     * failure is printed as a stack trace and the next pattern is tried.
     */
    public Date getCreationDate() {
        // The order is: 'T' separator without and then with milliseconds, then space separator
        // without and then with milliseconds. Locale.US keeps digit parsing independent of the
        // device language. No time zone is set, so the text is read in the device's default zone,
        // and the default lenient mode lets out-of-range fields roll over instead of failing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormatNew = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat1New = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // The reset makes a failed parse return null instead of the result of an earlier call.
        obtainedCreationDate = null;
        try {
            // parse(String) reads from the start of the text and stops once the pattern is
            // satisfied, so text after the seconds does not make it fail. A null creationDate
            // throws NullPointerException here and in each later attempt; all four are caught and
            // printed, and null is returned.
            obtainedCreationDate = dateFormat.parse(creationDate);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Each later attempt runs only while every earlier pattern has failed, so the first match
        // wins.
        if (obtainedCreationDate == null) {
            try {
                obtainedCreationDate = dateFormatNew.parse(creationDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (obtainedCreationDate == null) {
            try {
                obtainedCreationDate = dateFormat1.parse(creationDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (obtainedCreationDate == null) {
            try {
                obtainedCreationDate = dateFormat1New.parse(creationDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Null when none of the four patterns matched.
        return obtainedCreationDate;
    }

    public String getIndicatorsLabelText() {

        // When isArabic is true the Arabic text is returned even if it is null, with no fallback
        // to the other variant.
        if(LocaleManager.isArabic()){
            return IndicatorsLabelArText;
        }else{
            return IndicatorsLabelText;
        }

    }

    /**
     * Writes only the non-Arabic field. When LocaleManager.isArabic is true, the getter ignores
     * the value set here.
     */
    public void setIndicatorsLabelText(String indicatorsLabelText) {
        IndicatorsLabelText = indicatorsLabelText;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Object getScoreCached() {
        return scoreCached;
    }

    public void setScoreCached(Object scoreCached) {
        this.scoreCached = scoreCached;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(List<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    public Boolean getIndicatorIsCascading() {
        return indicatorIsCascading;
    }

    public void setIndicatorIsCascading(Boolean indicatorIsCascading) {
        this.indicatorIsCascading = indicatorIsCascading;
    }

    public Integer getLabelGroupId() {
        return labelGroupId;
    }

    public void setLabelGroupId(Integer labelGroupId) {
        this.labelGroupId = labelGroupId;
    }

    public Object getCascadeTacticParentName() {
        return cascadeTacticParentName;
    }

    public void setCascadeTacticParentName(Object cascadeTacticParentName) {
        this.cascadeTacticParentName = cascadeTacticParentName;
    }

    public Integer getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Integer ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public UserOwner getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(UserOwner userOwner) {
        this.userOwner = userOwner;
    }

    public Integer getFieldCount() {
        return fieldCount;
    }

    public void setFieldCount(Integer fieldCount) {
        this.fieldCount = fieldCount;
    }

    public Integer getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(Integer attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public Boolean getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(Boolean signed) {
        isSigned = signed;
    }

    public Integer getAssignedByUserId() {
        return assignedByUserId;
    }

    public void setAssignedByUserId(Integer assignedByUserId) {
        this.assignedByUserId = assignedByUserId;
    }

    public AssignedBy getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(AssignedBy assignedBy) {
        this.assignedBy = assignedBy;
    }

    /**
     * Uses the same four-pattern fallback as getCreationDate on the dueDate text, but failures are
     * swallowed without printing. A null or unmatched value therefore yields null without any
     * trace.
     */
    public Date getDueDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormatNew = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat1New = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Reset first so that a failed parse cannot return a Date left over from a previous call.
        obtainedDueDate = null;
        try {
            obtainedDueDate = dateFormat.parse(dueDate);

        } catch (Exception ex) {
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormatNew.parse(dueDate);
            } catch (Exception ex) {
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat1.parse(dueDate);
            } catch (Exception ex) {
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = dateFormat1New.parse(dueDate);
            } catch (Exception ex) {
            }
        }
        return obtainedDueDate;
    }


    public void setDefinition(Integer definition) {
        this.definition = definition;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public Integer getRelationCount() {
        return relationCount;
    }

    public void setRelationCount(Integer relationCount) {
        this.relationCount = relationCount;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean locked) {
        isLocked = locked;
    }

    public Integer getEffortInHour() {
        return effortInHour;
    }

    public void setEffortInHour(Integer effortInHour) {
        this.effortInHour = effortInHour;
    }

    public Integer getEffortInMinute() {
        return effortInMinute;
    }

    public void setEffortInMinute(Integer effortInMinute) {
        this.effortInMinute = effortInMinute;
    }

    public Boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(Boolean followed) {
        isFollowed = followed;
    }

    public Boolean getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(Boolean important) {
        isImportant = important;
    }

    /**
     * Same silent four-pattern fallback, applied to completedDate. The result is also kept in
     * obtainedCompletionDate.
     */
    public Date getCompletedDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormatNew = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat1New = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Cleared before parsing; it stays null if every pattern fails.
        obtainedCompletionDate= null;
        try {
            obtainedCompletionDate= dateFormat.parse(completedDate);

        } catch (Exception ex) {
        }
        if (obtainedCompletionDate== null) {
            try {
                obtainedCompletionDate= dateFormatNew.parse(completedDate);
            } catch (Exception ex) {
            }
        }
        if (obtainedCompletionDate== null) {
            try {
                obtainedCompletionDate= dateFormat1.parse(completedDate);
            } catch (Exception ex) {
            }
        }
        if (obtainedCompletionDate == null) {
            try {
                obtainedCompletionDate = dateFormat1New.parse(completedDate);
            } catch (Exception ex) {
            }
        }
        return obtainedCompletionDate;
    }

    public String getTacticLabelText() {
        return TacticLabelText;
    }

    public void setTacticLabelText(String tacticLabelText) {
        TacticLabelText = tacticLabelText;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getParentBoardId() {
        return parentBoardId;
    }

    public void setParentBoardId(Integer parentBoardId) {
        this.parentBoardId = parentBoardId;
    }

    /**
     * Applies the multi-lingual decoding to the board name. Null, blank or plain text returns the
     * stored value unchanged.
     */
    public String getParentBoardName() {
        try {
            Gson gson = new Gson();
            MultiLingualName iName = gson.fromJson(parentBoardName, MultiLingualName.class);

            if (iName != null) {
                return iName.getValue();
            } else {
                return parentBoardName;
            }


        } catch (Exception ex) {
            return parentBoardName;
        }
    }

    public void setParentBoardName(String parentBoardName) {
        this.parentBoardName = parentBoardName;
    }

    public String getStartDate() {
        return StartDate;
    }
    /**
     * Same four-pattern parse as getCreationDate, including printed stack traces, but applied to
     * StartDate.
     */
    public Date getParsedStartDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormatNew = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat1New = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // This early return skips all parsing for a missing value, so no exceptions are raised or
        // printed in that case.
        if (StartDate == null)
            return null;


        // The reset happens only after the null check. When StartDate is null, obtainedStartDate
        // keeps whatever an earlier call stored.
        obtainedStartDate = null;
        try {
            obtainedStartDate = dateFormat.parse(StartDate);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = dateFormatNew.parse(StartDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = dateFormat1.parse(StartDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (obtainedStartDate == null) {
            try {
                obtainedStartDate = dateFormat1New.parse(StartDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return obtainedStartDate;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public ArrayList<AttachmentViewModel> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentViewModel> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<ChatViewModel> getComments() {
        return comments;
    }

    public void setComments(ArrayList<ChatViewModel> comments) {
        this.comments = comments;
    }

    public List<History> getHistory() {
        return history;
    }

    public void setHistory(List<History> history) {
        this.history = history;
    }

    public boolean isRejected() {
        return IsRejected;
    }

    public void setRejected(boolean rejected) {
        IsRejected = rejected;
    }

    public boolean isReassigned() {
        return IsReassigned;
    }

    public void setReassigned(boolean reassigned) {
        IsReassigned = reassigned;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public EpmInfo getEpmInfo() {
        return epmInfo;
    }

    public void setEpmInfo(EpmInfo epmInfo) {
        this.epmInfo = epmInfo;
    }

    /**
     * Decodes the title like getUnit. setTitle stores raw text, so what is returned may differ
     * from what was set.
     */
    public String getTitle() {
    try {
      Gson gson = new Gson();
      MultiLingualName iName = gson.fromJson(Title, MultiLingualName.class);

      if (iName != null) {
        return iName.getValue();
      } else {
        return Title;
      }


    } catch (Exception ex) {
      return Title;
    }
  }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Declared after the methods; field order has no effect on Gson's key binding. This field and
     * TotalTargetValue are BigDecimal for exact decimal values.
     */
    @Expose
    @SerializedName("DueTargetValue")

    private BigDecimal DueTargetValue;

    @Expose
    @SerializedName("TotalTargetValue")
    private BigDecimal TotalTargetValue;

    /**
     * Separate from score, and each is filled only from its own key, "ScoreNew" or "Score".
     */
    @Expose
    @SerializedName("ScoreNew")
    private Integer ScoreNew;

    /**
     * Returns the stored BigDecimal as is, or null when "DueTargetValue" was absent.
     */
    public BigDecimal getDueTargetValue() {
        return DueTargetValue;
    }

    public void setDueTargetValue(BigDecimal dueTargetValue) {
        DueTargetValue = dueTargetValue;
    }

    public BigDecimal getTotalTargetValue() {
        return TotalTargetValue;
    }

    public void setTotalTargetValue(BigDecimal totalTargetValue) {
        TotalTargetValue = totalTargetValue;
    }

    public Integer getScoreNew() {
        return ScoreNew;
    }

    public void setScoreNew(Integer scoreNew) {
        ScoreNew = scoreNew;
    }




}
