package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

/**
 * Its list holds elements of this same class, so entries can nest further lists.
 */
public class UnheathyReasonsDAO extends BaseDAO {
	public static String BUNDLE_KEY = "UnheathyReasonsDAO";

	List<UnheathyReasonsDAO> unHealthyReasons;

	public List<UnheathyReasonsDAO> getUnHealthyReasons() {
		return unHealthyReasons;
	}

	public void setUnHealthyReasons(List<UnheathyReasonsDAO> unHealthyReasons) {
		this.unHealthyReasons = unHealthyReasons;
	}

}
