/*
 * Response wrapper holding a list of sprint entries in result, on top of ResponseDAO. The result
 * field is package-private and stays null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.projectplan;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.util.List;

public class ResponseSprintProjectPlanDAO extends ResponseDAO {
	
	public static String BUNDLE_KEY = "ResponseSprintListingDAO";
	
	List<ProjectsSprintDAO> result;

	public List<ProjectsSprintDAO> getResult() {
		return result;
	}

	public void setResult(List<ProjectsSprintDAO> result) {
		this.result = result;
	}

}
