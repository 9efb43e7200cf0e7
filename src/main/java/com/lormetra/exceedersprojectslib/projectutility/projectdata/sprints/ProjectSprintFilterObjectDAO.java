package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

/**
 * Filter lists for sprints by sign status and by sprint status.
 */
public class ProjectSprintFilterObjectDAO extends BaseDAO {
	public static String BUNDLE_KEY="ProjectSprintFilterObjectDAO";
	/**
	 * Both lists are null until set; the setters keep the caller's list reference.
	 */
	private List<String> sprintSignStatus;
	private List<String> sprintStatus;
	/**
	 * @return the sprintSignStatus
	 */
	public List<String> getSprintSignStatus() {
		return sprintSignStatus;
	}
	/**
	 * @param sprintSignStatus the sprintSignStatus to set
	 */
	public void setSprintSignStatus(List<String> sprintSignStatus) {
		this.sprintSignStatus = sprintSignStatus;
	}
	/**
	 * @return the sprintStatus
	 */
	public List<String> getSprintStatus() {
		return sprintStatus;
	}
	/**
	 * @param sprintStatus the sprintStatus to set
	 */
	public void setSprintStatus(List<String> sprintStatus) {
		this.sprintStatus = sprintStatus;
	}
}
