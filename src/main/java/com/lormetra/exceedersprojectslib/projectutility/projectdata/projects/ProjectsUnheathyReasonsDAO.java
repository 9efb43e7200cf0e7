/*
 * Carries one health-check entry: a failed flag that stays false until set and its reason text
 * that stays null until set, each read and written through its own getter and setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectsUnheathyReasonsDAO extends BaseDAO {
	public static String BUNDLE_KEY = "ProjectsUnheathyReasonsDAO";

	private boolean isFailed;
	private String reasonText;

	public boolean isFailed() {
		return isFailed;
	}

	public void setFailed(boolean isFailed) {
		this.isFailed = isFailed;
	}

	public String getReasonText() {
		return reasonText;
	}

	public void setReasonText(String reasonText) {
		this.reasonText = reasonText;
	}

}
