/*
 * Wraps a list of ProjectMiniResultDAO entries as a response's result, on top of the members
 * inherited from ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseProjectMiniResultDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "ResponseProjectMiniResultDAO";

	/**
	 * Null until setResult is called; package-private.
	 */
	List<ProjectMiniResultDAO> result;

	public List<ProjectMiniResultDAO> getResult() {
		return result;
	}

	public void setResult(List<ProjectMiniResultDAO> result) {
		this.result = result;
	}
}
