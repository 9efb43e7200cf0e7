/*
 * One bug as listed or shown, with local screen state kept on the same object. Server-side values
 * (ids, titles, priority, type, status, sprint, closing details, an AdditionalBugDAO block and a
 * record count) sit beside flags for expansion, selection and whether the screen came from a menu.
 * It can also hold a list of BugDAO objects, so one instance can nest others.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class BugDAO extends BaseDAO {

    /**
     * A class-wide, non-final string equal to the simple class name.
     */
    public static String BUNDLE_KEY = "BugDAO";

    /**
     * Has a getter but no setter, so getAdditional returns null on any instance where this field
     * was never filled.
     */
    private AdditionalBugDAO additional;
    private String assignedTo;
    /**
     * A list of the same type. The setter stores the given reference without copying, so later
     * changes to that list show through getBugDAOList, and a null argument is stored as null.
     */
    private List<BugDAO> bugDAOList;
    /**
     * bugId and id are two separate ints with separate getters. Nothing here keeps them equal, so
     * a caller must read the one its source fills.
     */
    private int bugId;
    /**
     * bugTitle and title are also independent, each with its own getter.
     */
    private String bugTitle;
    /**
     * The closed flag and the closing fields (status id and text, closer id and name, date,
     * reason) are set one by one. setClosed(true) fills none of the others, so callers must set
     * them together.
     */
    private boolean closed;
    private String closedBy;
    private int closedById;
    private String closedOnDate;
    private String closedStatus;
    private int closedStatusId;
    private String description;
    private boolean expanded;
    private String extraInfo1;
    private boolean fromMenu;
    private int id;
    /**
     * priority is text here, while AddUpdateBugPOST sends it as an int. priorityTitle is a
     * separate string.
     */
    private String priority;
    private String priorityTitle;
    private String reasonToClose;
    /**
     * Holds a count on a row type, separate from the count in ResponseDAO. It has only a getter
     * and defaults to 0.
     */
    private int recordCount;
    private String relatesTo;
    /**
     * selected and selectionAvailable are separate flags. selected can be true while
     * selectionAvailable is false, because no method ties them together.
     */
    private boolean selected;
    private boolean selectionAvailable;
    private int sprintId;
    private String sprintTitle;
    /**
     * status and statusId are set separately, like the closing fields, and neither setter updates
     * the other.
     */
    private String status;
    private int statusId;
    private String title;
    private String type;
    private String userActions;

    public int getBugId() {
        return bugId;
    }

    public String getDescription() {
        return description;
    }

    public String getPriorityTitle() {
        return priorityTitle;
    }

    public String getPriority() {
        return priority;
    }

    public int getClosedStatusId() {
        return closedStatusId;
    }

    public int getStatusId() {
        return statusId;
    }

    public boolean isFromMenu() {
        return fromMenu;
    }

    public String getUserActions() {
        return userActions;
    }

    public int getSprintId() {
        return sprintId;
    }

    public String getSprintTitle() {
        return sprintTitle;
    }

    public int getId() {
        return id;
    }

    public void setSelectionAvailable(boolean selectionAvailable) {
        this.selectionAvailable = selectionAvailable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClosed() {
        return closed;
    }

    public String getTitle() {
        return title;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getBugTitle() {
        return bugTitle;
    }

    public boolean isSelectionAvailable() {
        return selectionAvailable;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getType() {
        return type;
    }

    public String getRelatesTo() {
        return relatesTo;
    }

    public String getExtraInfo1() {
        return extraInfo1;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getStatus() {
        return status;
    }

    public List<BugDAO> getBugDAOList() {
        return bugDAOList;
    }

    public void setUserActions(String userActions) {
        this.userActions = userActions;
    }

    public void setFromMenu(boolean fromMenu) {
        this.fromMenu = fromMenu;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setBugDAOList(List<BugDAO> bugDAOList) {
        this.bugDAOList = bugDAOList;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setClosedStatusId(int closedStatusId) {
        this.closedStatusId = closedStatusId;
    }

    public void setClosedStatus(String closedStatus) {
        this.closedStatus = closedStatus;
    }

    public void setClosedById(int closedById) {
        this.closedById = closedById;
    }

    public void setClosedBy(String closedBy) {
        this.closedBy = closedBy;
    }

    public void setClosedOnDate(String closedOnDate) {
        this.closedOnDate = closedOnDate;
    }

    public void setReasonToClose(String reasonToClose) {
        this.reasonToClose = reasonToClose;
    }

    public AdditionalBugDAO getAdditional() {
        return additional;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSprintId(int sprintId) {
        this.sprintId = sprintId;
    }

    public void setSprintTitle(String sprintTitle) {
        this.sprintTitle = sprintTitle;
    }
}
