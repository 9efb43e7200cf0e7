/*
 * Serializable model holding effort, target and actual values as strings, a task id and a parent
 * project id and name, read from the JSON keys in their annotations, plus a reporting cut-off date
 * with its own getter and setter.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpmInfo implements Serializable {

    private String ReportingCutOffDate;

    /**
     * Efforts, Target and Actual are stored as strings, so any arithmetic on them needs parsing by
     * the caller.
     */
    @SerializedName("Efforts")
    @Expose
    private String Efforts;
    @SerializedName("Target")
    @Expose
    private String Target;
    @SerializedName("Actual")
    @Expose
    private String Actual;
    @SerializedName("TaskId")
    @Expose
    private String taskId;
    @SerializedName("ParentProjectId")
    @Expose
    private String parentProjectId;
    @SerializedName("ParentProjectName")
    @Expose
    private String parentProjectName;

    public String getReportingCutOffDate() {
        return ReportingCutOffDate;
    }


    public void setReportingCutOffDate(String reportingCutOffDate) {
        ReportingCutOffDate = reportingCutOffDate;
    }

    public String getEfforts() {
        return Efforts;
    }

    public void setEfforts(String efforts) {
        Efforts = efforts;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public String getActual() {
        return Actual;
    }

    public void setActual(String actual) {
        Actual = actual;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getParentProjectId() {
        return parentProjectId;
    }

    public void setParentProjectId(String parentProjectId) {
        this.parentProjectId = parentProjectId;
    }

    public String getParentProjectName() {
        return parentProjectName;
    }

    public void setParentProjectName(String parentProjectName) {
        this.parentProjectName = parentProjectName;
    }

}
