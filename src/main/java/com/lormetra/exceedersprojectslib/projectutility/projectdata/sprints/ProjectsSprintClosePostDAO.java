/*
 * Holds a sprint-close request: which sprint, a numeric close status, the closing user's id and
 * the close date as text.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsSprintClosePostDAO extends BaseDAO{
	public static String BUNDLE_KEY="ProjectsSprintClosePostDAO";
	private int sprintId;
	/**
	 * These are plain int codes with no range check here; an unset sprintId, closeStatus or
	 * closedById reads as 0, and an unset closedOnDate reads as null.
	 */
	private int closeStatus;
	private int closedById;
	private String closedOnDate;
	public int getSprintId() {
		return sprintId;
	}
	public void setSprintId(int sprintId) {
		this.sprintId = sprintId;
	}
	public int getCloseStatus() {
		return closeStatus;
	}
	public void setCloseStatus(int closeStatus) {
		this.closeStatus = closeStatus;
	}
	public int getClosedById() {
		return closedById;
	}
	public void setClosedById(int closedById) {
		this.closedById = closedById;
	}
	public String getClosedOnDate() {
		return closedOnDate;
	}
	public void setClosedOnDate(String closedOnDate) {
		this.closedOnDate = closedOnDate;
	}
	
}
