/*
 * Wraps one StrategiesResultDAO, itself a ResponseDAO holding a count and a list of boards, inside
 * another ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ResponseStrategiesResultDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "ResponseStrategiesResultDAO";

	/**
	 * Package-private and null until setResponseResult is called.
	 */
	StrategiesResultDAO ResponseResult;

	public StrategiesResultDAO getResponseResult() {
		return ResponseResult;
	}

	public void setResponseResult(StrategiesResultDAO responseResult) {
		this.ResponseResult = responseResult;
	}

}
