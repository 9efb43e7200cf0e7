/*
 * Carries the fields for creating a sprint: title, description, start and due dates, owner and
 * creator data, project and parent sprint ids, release, recurring and grouping flags, review
 * meeting attendees and a recurrence options object. All values go in through setters and none are
 * read back by this class.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CreateNewSprintPostDAO extends BaseDAO {

    private String createdBy;
    private int createdById;
    /**
     * Dates are strings, so their format is chosen by whoever sets them.
     */
    private String createdOnDate;
    private String description;
    private String dueDate;
    /**
     * groupingBaord is a boolean flag set through setGroupingBaord.
     */
    private boolean groupingBaord;
    private int ownerId;
    /**
     * parentSprintId and sprintId default to 0 when not set.
     */
    private int parentSprintId;
    private int projectId;
    /**
     * recurring and sprintRecurrenceOptions are set apart, so a request can carry options while
     * recurring is false, or recurring true with null options.
     */
    private boolean recurring;
    private boolean release;
    /**
     * Attendees are kept as one string rather than a list, so any joining of several names is left
     * to the caller.
     */
    private String reviewMeetingAttendees;
    private int sprintId;
    private CreateNewSprintRecurringObjectPostDAO sprintRecurrenceOptions;
    private String startDate;
    private String title;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public void setSprintRecurrenceOptions(CreateNewSprintRecurringObjectPostDAO sprintRecurrenceOptions) {
        this.sprintRecurrenceOptions = sprintRecurrenceOptions;
    }

    public void setGroupingBaord(boolean groupingBaord) {
        this.groupingBaord = groupingBaord;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParentSprintId(int parentSprintId) {
        this.parentSprintId = parentSprintId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setReviewMeetingAttendees(String reviewMeetingAttendees) {
        this.reviewMeetingAttendees = reviewMeetingAttendees;
    }

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }

    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }
}
