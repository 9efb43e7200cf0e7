/*
 * Holds the list of ProjectsAssLabelsDAO entries returned as a result; unlike the neighbouring
 * response classes it extends BaseDAO rather than ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class ResponseProjectsAssLabelsPostDAO extends BaseDAO {
	public static String BUNDLE_KEY = "ResponseProjectsAssLabelsPostDAO";

	private List<ProjectsAssLabelsDAO> result;

	public List<ProjectsAssLabelsDAO> getResult() {
		return result;
	}

	public void setResult(List<ProjectsAssLabelsDAO> result) {
		this.result = result;
	}

}
