/*
 * Holds a lighter indicator record that Gson fills from the keys named in its annotations, with
 * plain getters and setters. Its one derived value comes from getDueDate, which parses the raw
 * "DueDate" string into a Date by trying four timestamp patterns in turn.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IndicatorsStemex implements Serializable {

    @Expose
    @SerializedName("CascadeTacticParentName")
    private String cascadeTacticParentName;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    /**
     * Scratch field that getDueDate overwrites on every call with its latest result.
     */
    private Date obtainedDueDate;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("ParentName")
    private String parentName;
    @Expose
    @SerializedName("Score")
    private Integer score;
    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("TacticTitle")
    private String tacticTitle;
    @Expose
    @SerializedName("Status")
    private Integer status;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTacticTitle() {
        return tacticTitle;
    }

    public void setTacticTitle(String tacticTitle) {
        this.tacticTitle = tacticTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getCascadeTacticParentName() {
        return cascadeTacticParentName;
    }

    public void setCascadeTacticParentName(String cascadeTacticParentName) {
        this.cascadeTacticParentName = cascadeTacticParentName;
    }

    /**
     * Has no early null return: a null dueDate makes each parse throw NullPointerException, which
     * the catch-all handlers print, so the method still returns null. Patterns are tried in the
     * same order as in Indicator, with Locale.US and the default time zone, and a prefix match
     * wins. For example, "2021-03-04 05:06:07.5" fails both 'T' patterns and is taken by the third
     * pattern as 05:06:07.
     */
    public Date getDueDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat withMilliSecondsSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat simpleDateFormatWithSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        obtainedDueDate = null;
        try{
            obtainedDueDate = simpleDateFormat.parse(dueDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = withMilliSecondsSDF.parse(dueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = simpleDateFormat2.parse(dueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(obtainedDueDate == null){
            try {
                obtainedDueDate = simpleDateFormatWithSeconds.parse(dueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null only when all four attempts failed.
        return obtainedDueDate;
    }
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
