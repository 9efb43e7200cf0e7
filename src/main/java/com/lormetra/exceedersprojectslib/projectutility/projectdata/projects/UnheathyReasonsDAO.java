package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

/**
 * Its list holds the health checks, each with its failed flag and reason text.
 */
public class UnheathyReasonsDAO extends BaseDAO {
	public static String BUNDLE_KEY = "UnheathyReasonsDAO";

	List<ProjectsUnheathyReasonsDAO> unHealthyReasons;

	public List<ProjectsUnheathyReasonsDAO> getUnHealthyReasons() {
		return unHealthyReasons;
	}

	public void setUnHealthyReasons(List<ProjectsUnheathyReasonsDAO> unHealthyReasons) {
		this.unHealthyReasons = unHealthyReasons;
	}

}
