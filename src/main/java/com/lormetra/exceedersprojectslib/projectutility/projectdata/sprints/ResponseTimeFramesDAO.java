/*
 * Carries a response whose result is a list of TimeFramesDAO entries.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseTimeFramesDAO extends ResponseDAO{
	public static String BUNDLE_KEY="ResponseTimeFramesDAO";
	/**
	 * Package-private and null until setResult runs; the setter keeps the given list reference
	 * rather than a copy.
	 */
	List<TimeFramesDAO> result;

	/**
	 * @return the result
	 */
	public List<TimeFramesDAO> getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(List<TimeFramesDAO> result) {
		this.result = result;
	}

}
