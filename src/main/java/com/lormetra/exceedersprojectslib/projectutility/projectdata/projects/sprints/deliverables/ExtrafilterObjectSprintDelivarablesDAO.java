package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

/**
 * Holds the optional extra filter criteria for sprint deliverables; it is carried inside
 * SprintDelivareablesFilterPostDAO alongside its applyExtrafilterObject flag.
 */
public class ExtrafilterObjectSprintDelivarablesDAO extends BaseDAO {
	public static String BUNDLE_KEY="ExtrafilterObjectSprintDelivarablesDAO";
	/**
	 * An int id left unset reads as 0, so a receiver cannot tell "not set" from an explicit 0.
	 */
	private int statusId;
	private int requirementId;
	/**
	 * Unlike the int ids, the title strings stay null until set.
	 */
	private String stageTitle;
	private String platformTitle;
	/**
	 * @return the statusId
	 */
	public int getStatusId() {
		return statusId;
	}
	/**
	 * @param statusId the statusId to set
	 */
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	/**
	 * @return the requirementId
	 */
	public int getRequirementId() {
		return requirementId;
	}
	/**
	 * @param requirementId the requirementId to set
	 */
	public void setRequirementId(int requirementId) {
		this.requirementId = requirementId;
	}
	/**
	 * @return the stageTitle
	 */
	public String getStageTitle() {
		return stageTitle;
	}
	/**
	 * @param stageTitle the stageTitle to set
	 */
	public void setStageTitle(String stageTitle) {
		this.stageTitle = stageTitle;
	}
	/**
	 * @return the platformTitle
	 */
	public String getPlatformTitle() {
		return platformTitle;
	}
	/**
	 * @param platformTitle the platformTitle to set
	 */
	public void setPlatformTitle(String platformTitle) {
		this.platformTitle = platformTitle;
	}
}
