/*
 * Request body listing the share ids to remove. The list is kept exactly as given, so duplicates,
 * null elements or an empty list pass through unchecked.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class ProjectDeleteSharedUserPostDAO extends BaseDAO {
	
	public static String BUNDLE_KEY = "ProjectDeleteSharedUserPostDAO";
	
	private List<Integer> projectShareId;

	public List<Integer> getProjectShareId() {
		return projectShareId;
	}

	public void setProjectShareId(List<Integer> projectShareId) {
		this.projectShareId = projectShareId;
	}
	
	

}
