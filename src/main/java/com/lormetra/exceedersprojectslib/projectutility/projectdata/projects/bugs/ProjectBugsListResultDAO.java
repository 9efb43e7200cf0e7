/*
 * Holds a list of BugDAO results together with a RequirementDetailCounts object on a ResponseDAO
 * base. Setters store the given references and getters return them unchanged, so a caller that
 * modifies the returned list changes the list this object holds.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.RequirementDetailCounts;

import java.util.List;

public class ProjectBugsListResultDAO extends ResponseDAO {

	public static String BUNDLE_KEY = "ProjectBugsListResultDAO";
	private RequirementDetailCounts otherObject;
	private List<BugDAO> result;

	
	public RequirementDetailCounts getOtherObject() {
		return otherObject;
	}
	public void setOtherObject(RequirementDetailCounts otherObject) {
		this.otherObject = otherObject;
	}
	public  List<BugDAO> getResult() {
		return result;
	}
	public void setResult(List<BugDAO> result) {
		this.result = result;
	}

}
