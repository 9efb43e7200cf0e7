/*
 * Carries a single-sprint response: result is one ProjectsSprintDAO, where
 * ResponseSprintListingDAO holds a list of them.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class SprintDetailResultDAO extends ResponseDAO{
	public static String BUNDLE_KEY="SprintDetailResultDAO";
	/**
	 * Package-private and null until setResult runs.
	 */
	ProjectsSprintDAO result;

	/**
	 * @return the result
	 */
	public ProjectsSprintDAO getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(ProjectsSprintDAO result) {
		this.result = result;
	}
}
