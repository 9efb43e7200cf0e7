/*
 * Describes one attachment (name, type, creator, URL, creation date, id, size, linked flag and
 * allowed actions) with plain accessors and a toString. The class has no Gson annotations, so any
 * Gson mapping uses the field names exactly as JSON keys, such as "Name", "FileUrl" and
 * "SizeInKB".
 */
package com.lormetra.indicators.data.models;

import java.io.Serializable;
import java.util.ArrayList;

public class AttachmentViewModel implements Serializable {

    /**
     * Primitive fields default to false or 0 when never set or absent from the JSON.
     */
    private boolean isLinked;
    private String Name;
    private int fileType;
    private String type;
    private CreatedBy createdBy;
    private String FileUrl;
    private String CreationDate;
    private int Id;
    /**
     * The element type is AllowedAction, so a Gson read builds typed objects here rather than
     * Maps.
     */
    private ArrayList<AllowedAction> allowedActions;
    private long SizeInKB;

    public boolean isLinked() {
        return isLinked;
    }

    /**
     * The setter is named setLinked while the field is isLinked; Gson reads and writes fields
     * directly, so only the field name matters for JSON.
     */
    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    public ArrayList<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(ArrayList<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.FileUrl = fileUrl;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        this.CreationDate = creationDate;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public long getSizeInKB() {
        return SizeInKB;
    }

    public void setSizeInKB(long sizeInKB) {
        this.SizeInKB = sizeInKB;
    }

    @Override
    public String toString() {
        // Strings are quoted and nested objects print through their own toString; AllowedAction
        // defines none, so each list element prints as its class name and hash code.
        return "AttachmentViewModel{" +
                "isLinked=" + isLinked +
                ", Name='" + Name + '\'' +
                ", fileType=" + fileType +
                ", type='" + type + '\'' +
                ", createdBy=" + createdBy +
                ", FileUrl='" + FileUrl + '\'' +
                ", CreationDate='" + CreationDate + '\'' +
                ", Id=" + Id +
                ", allowedActions=" + allowedActions +
                ", SizeInKB=" + SizeInKB +
                '}';
    }
}
