/*
 * Carries two lists of string values used as sprint filters, one for sprint status and one for
 * sign status. Each list is stored and returned as the same reference and stays null until its
 * setter is called.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class ProjectSprintProjectPlanFilterObjectDAO extends BaseDAO {

	public static String BUNDLE_KEY = "ProjectSprintProjectPlanFilterObjectDAO";

	private List<String> sprintStatus;
	private List<String> sprintSignStatus;

	public List<String> getSprintStatus() {
		return sprintStatus;
	}

	public void setSprintStatus(List<String> sprintStatus) {
		this.sprintStatus = sprintStatus;
	}

	public List<String> getSprintSignStatus() {
		return sprintSignStatus;
	}

	public void setSprintSignStatus(List<String> sprintSignStatus) {
		this.sprintSignStatus = sprintSignStatus;
	}

	
}
