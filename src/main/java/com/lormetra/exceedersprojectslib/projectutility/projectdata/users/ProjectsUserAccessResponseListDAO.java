/*
 * Response wrapper with a result list of access-user entries and one int, otherInfo, on top of
 * ResponseDAO. Both are plain stored values: otherInfo defaults to 0 and result to null when never
 * set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ProjectsUserAccessResponseListDAO extends ResponseDAO {
	
	public static String BUNDLE_KEY = "ProjectsUserAccessResponseListDAO";
	
	private int otherInfo;
	
	private List<ProjectAccessUserDAO> result;

	public int getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(int otherInfo) {
		this.otherInfo = otherInfo;
	}

	public List<ProjectAccessUserDAO> getResult() {
		return result;
	}

	public void setResult(List<ProjectAccessUserDAO> result) {
		this.result = result;
	}
	

}
