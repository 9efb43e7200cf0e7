/*
 * Wraps a filter response whose result is a list of SDeliverableFilterResultDAO groups, each
 * pairing a form type with its own ListSDDAO rows.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class SprintDeliverablesFilterResponseDAO extends ResponseDAO{
	public static String BUNDLE_KEY="SprintDeliverablesFilterResponseDAO";
	/**
	 * Null until setResult runs, and the setter keeps the caller's list reference rather than a
	 * copy.
	 */
	private List<SDeliverableFilterResultDAO> result;
	/**
	 * @return the result
	 */
	public List<SDeliverableFilterResultDAO> getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(List<SDeliverableFilterResultDAO> result) {
		this.result = result;
	}
	
}
