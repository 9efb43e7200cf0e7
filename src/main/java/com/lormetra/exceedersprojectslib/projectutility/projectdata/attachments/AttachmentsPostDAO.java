/*
 * Bundles the parameters for an attachments query: project and entity ids, a module string, paging
 * numbers, a visibility mode and a search string. Each value sits in a private field behind a
 * plain getter and setter, and nothing here checks the values or relates them to each other.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.io.Serializable;

public class AttachmentsPostDAO extends BaseDAO implements Serializable {
    public static String BUNDLE_KEY = "AttachmentsPostDAO";

    /**
     * Int fields that are never set stay 0, while module and search stay null.
     */
    private int projectId;
    private int entityId;
    private String module;
    /**
     * pageNo and pageSize are stored exactly as given, with no range or sign check, so a zero or
     * negative size passes through unchanged.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Kept as a raw int; no set of allowed values is defined in this class.
     */
    private int visibilityMode;
    private String search;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getVisibilityMode() {
        return visibilityMode;
    }

    public void setVisibilityMode(int visibilityMode) {
        this.visibilityMode = visibilityMode;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
