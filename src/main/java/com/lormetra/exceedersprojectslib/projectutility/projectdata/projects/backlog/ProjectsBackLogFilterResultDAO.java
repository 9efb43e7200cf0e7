/*
 * Groups backlog entries under one form type, as a formType string and a list of ListBackLogDAO
 * items, nested inside the result list of ProjectsBackLogFilterResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ProjectsBackLogFilterResultDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "ProjectsBackLogFilterResultDAO";

	private String formType;
	/**
	 * Null until setResult is called.
	 */
	private List<ListBackLogDAO> result;

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public List<ListBackLogDAO> getResult() {
		return result;
	}

	public void setResult(List<ListBackLogDAO> result) {
		this.result = result;
	}

}
