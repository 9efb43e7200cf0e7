/*
 * Serves both as a task row and as a header row, so one list can hold both kinds. The server
 * fields are read-only, while the header flag, header name and expanded state are set locally
 * through setters.
 */
package models;

/**
 * A task row of the tasks list, or (isHeader) the due-date header put in front of a day's tasks.
 */
public class Task {
    private int taskId;
    private int potentialCandidateId;
    private String candidateName;
    private String position;
    private String ownerName;
    private String description;
    private String taskPriority;
    private String taskStatus;
    private String taskDueDate;

    /**
     * transient keeps these three fields out of Gson's JSON, so they start false or null on every
     * freshly parsed task.
     */
    private transient boolean isHeader;
    /**
     * Header label, meaningful only when isHeader is true; a regular task leaves it null.
     */
    private transient String headerName;
    private transient boolean isExpaned;

    public int getTaskId() {
        return taskId;
    }

    public int getPotentialCandidateId() {
        return potentialCandidateId;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public String getPosition() {
        return position;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getDescription() {
        return description;
    }

    public String getTaskPriority() {
        return taskPriority;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTaskDueDate() {
        return taskDueDate;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public boolean isExpaned() {
        return isExpaned;
    }

    public void setExpaned(boolean expaned) {
        isExpaned = expaned;
    }
}
