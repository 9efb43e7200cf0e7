/*
 * Wraps a list of ProjectsBackLogFilterResultDAO groups as a response's result, and each group
 * carries a form type and its own list of backlog entries.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ProjectsBackLogFilterResponseDAO extends ResponseDAO {

	public static String BUNDLE_KEY = "ProjectsBackLogFilterResponseDAO";

	private List<ProjectsBackLogFilterResultDAO> result;

	public List<ProjectsBackLogFilterResultDAO> getResult() {
		return result;
	}

	public void setResult(List<ProjectsBackLogFilterResultDAO> result) {
		this.result = result;
	}
}
