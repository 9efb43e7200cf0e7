/*
 * Carries a request about closing a sprint: a subject and description, who closed it with id and
 * name, the requestee's id, name and email, the sprint id and title, a close status and a close
 * date. Values only go in through setters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectSprintSendRequestPostDAO extends BaseDAO {

    /**
     * closeStatus and closedOnDate are strings, so their values and format are chosen by the
     * caller.
     */
    private String closeStatus;
    private int closedById;
    private String closedByName;
    private String closedOnDate;
    private String description;
    /**
     * The requestee is described by three fields set separately, with nothing here checking they
     * refer to the same person.
     */
    private String requesteeEmail;
    private int requesteeId;
    private String requesteeName;
    private int sprintId;
    private String sprintTitle;
    private String subject;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setClosedById(int closedById) {
        this.closedById = closedById;
    }

    public void setClosedByName(String closedByName) {
        this.closedByName = closedByName;
    }

    public void setRequesteeId(int requesteeId) {
        this.requesteeId = requesteeId;
    }

    public void setRequesteeEmail(String requesteeEmail) {
        this.requesteeEmail = requesteeEmail;
    }

    public void setRequesteeName(String requesteeName) {
        this.requesteeName = requesteeName;
    }

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }

    public void setSprintTitle(String sprintTitle) {
        this.sprintTitle = sprintTitle;
    }

    public void setCloseStatus(String closeStatus) {
        this.closeStatus = closeStatus;
    }

    public void setClosedOnDate(String closedOnDate) {
        this.closedOnDate = closedOnDate;
    }
}
