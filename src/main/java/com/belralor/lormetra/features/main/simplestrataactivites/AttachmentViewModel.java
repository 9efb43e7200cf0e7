/*
 * Holds one attachment's data in a plain mutable bean: each private field is reached only through
 * its getter and setter, and toString prints every field on one line. Because it implements
 * Serializable, an instance goes through Java serialization whole, together with the nested
 * createdBy object and the allowedActions list, which must themselves be serializable when
 * non-null.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.CreatedBy;

import java.io.Serializable;
import java.util.ArrayList;

public class AttachmentViewModel implements Serializable {

    public boolean isLinked() {
        return isLinked;
    }

    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    /**
     * Defaults to false until setLinked is called, and isLinked() only reports this flag.
     */
    private boolean isLinked;
    private int fileType;
    private String type;

    public ArrayList<AllowedAction> getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(ArrayList<AllowedAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    private ArrayList<AllowedAction> allowedActions;
    private String Name;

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
        Name = name;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    private CreatedBy createdBy;
    private String FileUrl;
    private String CreationDate;
    private int Id;
    /**
     * Size is kept as a whole number of kilobytes in a long, so it cannot hold fractions; it stays
     * 0 if setSizeInKB is never called.
     */
    private long SizeInKB;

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
        FileUrl = fileUrl;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public long getSizeInKB() {
        return SizeInKB;
    }

    public void setSizeInKB(long sizeInKB) {
        this.SizeInKB = sizeInKB;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declarations. String fields are
        // wrapped in single quotes, so an unset Name shows as Name='null'. The createdBy and
        // allowedActions values are printed through their own toString.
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
