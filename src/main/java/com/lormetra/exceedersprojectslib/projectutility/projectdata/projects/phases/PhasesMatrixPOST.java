/*
 * Holds a matrix entry for submission: its title, description, the four role strings, the entry id
 * and creator details. Compared with MatrixDAO it adds creator fields and leaves out selection,
 * position and user action. The text content fields can be read back; resMatId and the creator
 * fields can only be written.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhasesMatrixPOST extends BaseDAO {

    private String accountable;
    private String consulted;
    private String createdBy;
    private int createdById;
    /**
     * Creation date kept as a plain string and not parsed here.
     */
    private String createdOnDate;
    private String description;
    private String informed;
    /**
     * Stored as an int id, so an instance that never calls setResMatId carries 0.
     */
    private int resMatId;
    private String responsible;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getResponsible() {
        return responsible;
    }

    public String getAccountable() {
        return accountable;
    }

    public String getConsulted() {
        return consulted;
    }

    public String getInformed() {
        return informed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConsulted(String consulted) {
        this.consulted = consulted;
    }

    public void setInformed(String informed) {
        this.informed = informed;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setResMatId(int resMatId) {
        this.resMatId = resMatId;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public void setAccountable(String accountable) {
        this.accountable = accountable;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }
}
