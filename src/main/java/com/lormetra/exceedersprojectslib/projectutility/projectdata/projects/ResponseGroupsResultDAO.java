/*
 * Wraps one ResponseGroupsRecordsDAO as the result of a response, adding it to whatever
 * ResponseDAO itself carries.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseGroupsRecordsDAO;

public class ResponseGroupsResultDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "ResponseGroupsResultDAO";

	/**
	 * Package-private and null until setResult is called.
	 */
	ResponseGroupsRecordsDAO result;

	public ResponseGroupsRecordsDAO getResult() {
		return result;
	}

	public void setResult(ResponseGroupsRecordsDAO result) {
		this.result = result;
	}
}
