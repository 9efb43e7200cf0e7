/*
 * Pairs a list of BugDAO results with a RequirementDetailCounts object, each held by reference and
 * exposed through a getter and setter with no copying or checks. It extends BaseDAO, whereas
 * ProjectBugsListResultDAO holds the same two fields on ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.RequirementDetailCounts;

import java.util.List;

public class ProjectBugsListOtherObjectDAO  extends BaseDAO {

	public static String BUNDLE_KEY = "ProjectBugsListOtherObjectDAO";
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
