/*
 * Wraps a single RefreshTokenDAO in result, which stays null until set. It extends BaseDAO, not
 * ResponseDAO like the list wrappers here.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class RefreshTokenResponseDAO extends BaseDAO {

	public static String BUNDLE_KEY = "RefreshTokenResponseDAO";
	
	private RefreshTokenDAO result;

	public RefreshTokenDAO getResult() {
		return result;
	}

	public void setResult(RefreshTokenDAO result) {
		this.result = result;
	}

}
