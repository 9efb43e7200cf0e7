/*
 * Carries a response whose result is a single SrpinttStatesDAO rather than a list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ResponseSprintStatesDAO extends ResponseDAO{
	public static String BUNDLE_KEY="ResponseSprintStatesDAO";
	/**
	 * Package-private and null until setResult runs.
	 */
	SrpinttStatesDAO result;

	/**
	 * @return the result
	 */
	public SrpinttStatesDAO getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(SrpinttStatesDAO result) {
		this.result = result;
	}

}
