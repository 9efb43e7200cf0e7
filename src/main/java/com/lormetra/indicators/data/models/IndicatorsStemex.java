/*
 * Holds a shorter indicator summary as Gson maps it from JSON, with each data field tied to a
 * server key by @SerializedName and marked @Expose. The accessors store and return values as they
 * are, except getDueDate, which turns the DueDate string into a Date by trying four timestamp
 * patterns in turn and keeps the result in obtainedDueDate.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IndicatorsStemex implements Serializable {



    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("TacticTitle")
    private String tacticTitle;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("ParentName")
    private String parentName;
    /**
     * Score and status are boxed, so keys missing from the JSON leave them null.
     */
    @Expose
    @SerializedName("Score")
    private Integer score;
    @Expose
    @SerializedName("CascadeTacticParentName")
    private String cascadeTacticParentName;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    @Expose
    @SerializedName("Status")
    private Integer status;



    /**
     * Scratch result of getDueDate, reset to null on each call. It is not transient, so Java
     * serialization writes it too.
     */
    private Date obtainedDueDate;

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
     * Has no null check. With a null dueDate, each parse throws a NullPointerException that the
     * catch of Exception absorbs, so the method prints four stack traces and returns null.
     */
    public Date getDueDate() {
        // The patterns are tried in order with Locale.US and the default time zone. A T-separated
        // value with milliseconds is already accepted by format1, because parse(String) may leave
        // trailing text, and a space-separated value falls through to format3.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        obtainedDueDate = null;

        try {
            obtainedDueDate = format1.parse(dueDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format2.parse(dueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format3.parse(dueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(obtainedDueDate == null) {
            try {
                obtainedDueDate = format4.parse(dueDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
