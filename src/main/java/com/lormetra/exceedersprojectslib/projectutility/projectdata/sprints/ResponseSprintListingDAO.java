/*
 * Carries a sprint listing response whose result is a list of ProjectsSprintDAO entries.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseSprintListingDAO extends ResponseDAO{
	public static String BUNDLE_KEY="ResponseSprintListingDAO";
	/**
	 * Package-private, so classes in the same package can bypass the accessors.
	 */
	List<ProjectsSprintDAO> result;

	/**
	 * @return the result
	 */
	public List<ProjectsSprintDAO> getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(List<ProjectsSprintDAO> result) {
		this.result = result;
	}
}
