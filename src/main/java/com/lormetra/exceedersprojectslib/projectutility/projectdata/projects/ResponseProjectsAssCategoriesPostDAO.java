/*
 * Holds the list of ProjectsAssCategoriesDAO entries returned as a response's result, alongside
 * the members inherited from ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseProjectsAssCategoriesPostDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "ResponseProjectsAssCategoriesPostDAO";

	private List<ProjectsAssCategoriesDAO> result;

	public List<ProjectsAssCategoriesDAO> getResult() {
		return result;
	}

	/**
	 * Stores the given list reference as is, so later changes made through that reference show
	 * here.
	 */
	public void setResult(List<ProjectsAssCategoriesDAO> result) {
		this.result = result;
	}
}
