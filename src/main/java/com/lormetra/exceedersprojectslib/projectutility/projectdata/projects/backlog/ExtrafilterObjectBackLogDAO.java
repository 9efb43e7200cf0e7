/*
 * Carries the extra backlog filter values: a requirement id, a stage title and a platform title,
 * each with a plain getter and setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.backlog;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ExtrafilterObjectBackLogDAO extends BaseDAO {

	public static String BUNDLE_KEY = "ExtrafilterObjectBackLogDAO";

	/**
	 * Stays 0 until set, while both titles stay null; ProjectBackLogFilterPostDAO holds one of
	 * these as its extrafilterObject.
	 */
	private int requirementId;
	private String stageTitle;
	private String platformTitle;

	public int getRequirementId() {
		return requirementId;
	}

	public void setRequirementId(int requirementId) {
		this.requirementId = requirementId;
	}

	public String getStageTitle() {
		return stageTitle;
	}

	public void setStageTitle(String stageTitle) {
		this.stageTitle = stageTitle;
	}

	public String getPlatformTitle() {
		return platformTitle;
	}

	public void setPlatformTitle(String platformTitle) {
		this.platformTitle = platformTitle;
	}

}
