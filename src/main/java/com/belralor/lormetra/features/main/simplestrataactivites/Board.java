/*
 * Models a board read from JSON. Gson-annotated fields map server keys such as Id, Name,
 * ParentTeamId and Tags onto properties, while the label fields keep a default and an Arabic
 * string side by side. Each non-Ar label getter calls LocaleManager.isArabic() every time it runs
 * and returns either the Arabic or the default field, so the same object yields different text
 * when the locale changes. Implements Serializable, so an instance can be serialized whole
 * together with its tags and owner.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.belralor.lormetra.core.helper.LocaleManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Board implements Serializable {

    public String getKeyResultsLabelArText() {
        return KeyResultsLabelArText;
    }

    public void setKeyResultsLabelArText(String keyResultsLabelArText) {
        KeyResultsLabelArText = keyResultsLabelArText;
    }

    public String getKeyPointsLabelArText() {
        return KeyPointsLabelArText;
    }

    public void setKeyPointsLabelArText(String keyPointsLabelArText) {
        KeyPointsLabelArText = keyPointsLabelArText;
    }

    public String getMeasuresLabelArText() {
        return MeasuresLabelArText;
    }

    public void setMeasuresLabelArText(String measuresLabelArText) {
        MeasuresLabelArText = measuresLabelArText;
    }

    /**
     * The Ar fields hold the Arabic label variants. Their own getters return them directly, while
     * the non-Ar getters below return them only when LocaleManager.isArabic() is true.
     */
    private String KeyResultsLabelArText;
    private String KeyPointsLabelArText;
    private String MeasuresLabelArText;

    public void setKeyResultsLabelText(String keyResultsLabelText) {
        KeyResultsLabelText = keyResultsLabelText;
    }

    private String KeyResultsLabelText;

    /**
     * Chooses the text by locale with no fallback. If the locale is Arabic and
     * KeyResultsLabelArText is null, null is returned even when KeyResultsLabelText is set. For
     * example, after only setKeyResultsLabelText("Results"), this returns "Results" in a
     * non-Arabic locale and null in an Arabic one.
     */
    public String getKeyResultsLabelText() {
        return LocaleManager.isArabic() ? KeyResultsLabelArText : KeyResultsLabelText;
    }

    public void setMeasuresLabelText(String measuresLabelText) {
        MeasuresLabelText = measuresLabelText;
    }

    /**
     * Makes the same locale choice as getKeyResultsLabelText, between MeasuresLabelArText and
     * MeasuresLabelText, with no fallback when the chosen one is null.
     */
    public String getMeasuresLabelText() {
        return LocaleManager.isArabic() ? MeasuresLabelArText : MeasuresLabelText;
    }

    public void setTacticsLabelText(String tacticsLabelText) {
        TacticsLabelText = tacticsLabelText;
    }

    /**
     * Returns TacticsLabelArText in an Arabic locale and TacticsLabelText otherwise, so the value
     * passed to setTacticsLabelText is not always what comes back.
     */
    public String getTacticsLabelText() {
        return LocaleManager.isArabic() ? TacticsLabelArText : TacticsLabelText;
    }

    private String TacticsLabelText;

    private String MeasuresLabelText;


    /**
     * Makes the same locale choice for the key points label, between KeyPointsLabelArText and
     * KeyPointsLabelText.
     */
    public String getKeyPointsLabelText() {
        return LocaleManager.isArabic() ? KeyPointsLabelArText : KeyPointsLabelText;
    }

    public void setKeyPointsLabelText(String keyPointsLabelText) {
        KeyPointsLabelText = keyPointsLabelText;
    }

    private String KeyPointsLabelText;

    public String getTacticsLabelArText() {
        return TacticsLabelArText;
    }

    public void setTacticsLabelArText(String tacticsLabelArText) {
        TacticsLabelArText = tacticsLabelArText;
    }

    private String TacticsLabelArText;



    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * The JSON key ParentTeamId is read into parentBoardId. The field has only a getter, so its
     * value comes from parsing alone.
     */
    @SerializedName("ParentTeamId")
    @Expose
    private Integer parentBoardId;
    @SerializedName("Score")
    @Expose
    private Integer score;
    @SerializedName("ResultCount")
    @Expose
    private Integer resultCount;
    @SerializedName("MeasureCount")
    @Expose
    private Integer measureCount;
    @SerializedName("JobCount")
    @Expose
    private Integer jobCount;
    /**
     * Starts as null rather than an empty list, so getTags() returns null when the JSON has no
     * Tags key.
     */
    @SerializedName("Tags")
    @Expose
    private List<Tag> tags = null;

    @SerializedName("LabelGroupId")
    @Expose
    private Integer LabelGroupId;
    /**
     * Has no annotation naming a JSON key. It defaults to false and changes through setExpanded.
     */
    private boolean isExpanded;

    public UserOwner getUserOwner() {
        return UserOwner;
    }

    public Integer getUngroupGoobId() {
        return UngroupGoobId;
    }

    public void setUngroupGoobId(Integer ungroupGoobId) {
        UngroupGoobId = ungroupGoobId;
    }

    public void setUserOwner(UserOwner userOwner) {
        UserOwner = userOwner;
    }

    @SerializedName("UserOwner")
    @Expose
    private UserOwner UserOwner;



    /**
     * Read from the key of the same name and, like the other Integer fields, may be null.
     */
    @SerializedName("UngroupGoobId")
    @Expose
    private Integer UngroupGoobId;


    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The score
     */
    public Integer getScore() {
        return score;
    }

    /**
     * @param score The Score
     */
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

    /**
     * @return The tags
     */
    public List<Tag> getTags() {
        return tags;
    }

    /**
     * @param tags The Tags
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }


    /**
     * @return The parentBoardId
     */
    public Integer getParentBoardId() {
        return parentBoardId;
    }


    /**
     * @return The LabelGroupId
     */
    public Integer getLabelGroupId() {
        return LabelGroupId;
    }

    /**
     * @param labelGroupId The LabelGroupId
     */
    public void setLabelGroupId(Integer labelGroupId) {
        LabelGroupId = labelGroupId;
    }
}
