/*
 * Wraps a list of ListShowlResultDAO entries as a response's result, on top of the members
 * inherited from ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseListShowlResultDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "ResponseListShowlResultDAO";

	List<ListShowlResultDAO> result;

	public List<ListShowlResultDAO> getResult() {
		return result;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setResult(List<ListShowlResultDAO> result) {
		this.result = result;
	}
}
