/*
 * A Gson-mapped model of one board record: its id, parent, name, score, owner, tags, item counts,
 * permitted actions and label texts in two languages. JSON keys come from @SerializedName; fields
 * without it map by their own spelling under Gson's default naming. Fields lacking @Expose drop
 * out only when Gson is built to require that annotation. The label getters pick the Arabic or the
 * default text on every call through IndicatorConfig.Companion.isArabicLocale().
 */
package com.lormetra.indicators.data.extras;

import com.lormetra.indicators.data.models.AllowedAction;
import com.lormetra.indicators.data.models.Tag;
import com.lormetra.indicators.data.models.UserOwner;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Board implements Serializable {
    @SerializedName("BoardCount")
    private Integer boardCount;

    @Expose
    @SerializedName("Count")
    private Integer count;

    @Expose
    @SerializedName("Id")
    private Integer id;

    /**
     * The JSON key "ParentTeamId" fills this field, so the JSON key and the Java name differ.
     */
    @Expose
    @SerializedName("ParentTeamId")
    private Integer parentBoardId;

    @Expose
    @SerializedName("LabelGroupId")
    private Integer LabelGroupId;

    @Expose
    @SerializedName("UngroupGoobId")
    private Integer UngroupGoobId;

    public Integer getUngroupGoobId() {
        return UngroupGoobId;
    }

    public void setUngroupGoobId(Integer ungroupGoobId) {
        UngroupGoobId = ungroupGoobId;
    }

    /**
     * Gson reads any of "UserOwner", "user" or "Owner" here but writes only "UserOwner"; if
     * several appear in one object, the last one read wins.
     */
    @Expose
    @SerializedName(value = "UserOwner", alternate = {"user", "Owner"})
    private UserOwner UserOwner;

    public UserOwner getUserOwner() {
        return UserOwner;
    }

    public void setUserOwner(UserOwner userOwner) {
        UserOwner = userOwner;
    }

    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * This stays null when the JSON has no "Tags", so callers of getTags must handle null.
     */
    @Expose
    @SerializedName("Tags")
    private List<Tag> tags = null;

    @Expose
    @SerializedName("Score")
    private Integer score;

    @SerializedName("TeamCount")
    private Integer teamCount;

    public Integer getTeamCount() {
        return teamCount;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    @SerializedName("MemberCount")
    private Integer memberCount;

    /**
     * Either "ResultCount" or "KeyResultCount" fills this field.
     */
    @Expose
    @SerializedName(value = "ResultCount", alternate = "KeyResultCount")
    private Integer resultCount;

    @Expose
    @SerializedName("MeasureCount")
    private Integer measureCount;

    /**
     * Either "JobCount" or "TacticCount" fills this field.
     */
    @Expose
    @SerializedName(value = "JobCount", alternate = "TacticCount")
    private Integer jobCount;

    /**
     * The key "IndicatorCount" lands in activityCount, which is read through getActivityCount.
     */
    @Expose
    @SerializedName("IndicatorCount")
    private Integer activityCount;

    /**
     * These label pairs carry no annotation, so Gson matches keys spelled exactly like the fields,
     * such as "KeyResultsLabelText". Of the pairs, only TacticsLabelArText has a setter.
     */
    private String KeyResultsLabelText;

    private String KeyResultsLabelArText;

    private String MeasuresLabelText;

    private String MeasuresLabelArText;

    private String TacticsLabelText;

    private String TacticsLabelArText;

    private String KeyPointsLabelText;

    private String KeyPointsLabelArText;

    @Expose
    @SerializedName("IndicatorsLabelText")
    private String activityLabelText;

    @Expose
    @SerializedName("IndicatorsLabelArText")
    private String activityLabelTextAr;

    public List<AllowedAction> getAllowedActionList() {
        return allowedActionList;
    }

    @SerializedName(value = "AllowedActions", alternate = "allowedActions")
    private List<AllowedAction> allowedActionList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getResultCount() {
        return resultCount;
    }

    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }

    public Integer getMeasureCount() {
        return measureCount;
    }

    public void setMeasureCount(Integer measureCount) {
        this.measureCount = measureCount;
    }

    public Integer getJobCount() {
        return jobCount;
    }

    public void setJobCount(Integer jobCount) {
        this.jobCount = jobCount;
    }

    public Integer getActivityCount() {
        return activityCount;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    private boolean isExpanded;

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setTacticsLabelArText(String tacticsLabelArText) {
        TacticsLabelArText = tacticsLabelArText;
    }

    public Integer getLabelGroupId() {
        return LabelGroupId;
    }

    public void setLabelGroupId(Integer labelGroupId) {
        LabelGroupId = labelGroupId;
    }

    public Integer getParentBoardId() {
        return parentBoardId;
    }

    public void setParentBoardId(Integer parentBoardId) {
        this.parentBoardId = parentBoardId;
    }

    public String getKeyResultsLabelText() {
        // The locale is checked on each call, so a locale switch changes the result without
        // reloading. There is no fallback: if the chosen language's text was absent, null comes
        // back even when the other text exists.
        return IndicatorConfig.Companion.isArabicLocale() ? KeyResultsLabelArText : KeyResultsLabelText;
    }

    public String getMeasuresLabelText() {
        return IndicatorConfig.Companion.isArabicLocale() ? MeasuresLabelArText : MeasuresLabelText;
    }

    public Integer getBoardCount() {
        return boardCount;
    }

    public String getTacticsLabelText() {
        return IndicatorConfig.Companion.isArabicLocale() ? TacticsLabelArText : TacticsLabelText;
    }

    public String getKeyPointsLabelText() {
        return IndicatorConfig.Companion.isArabicLocale() ? KeyPointsLabelArText : KeyPointsLabelText;
    }

    /**
     * This follows the same rule as the other label getters, but it reads the annotated pair fed
     * by "IndicatorsLabelText" and "IndicatorsLabelArText".
     */
    public String getActivityLabelText() {
        return IndicatorConfig.Companion.isArabicLocale() ? activityLabelTextAr : activityLabelText;
    }

    public Integer getCount() {
        return count;
    }
}
