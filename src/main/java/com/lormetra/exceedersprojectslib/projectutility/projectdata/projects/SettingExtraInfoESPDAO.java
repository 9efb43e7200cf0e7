/*
 * Holds the definition ids and display names of risks, issues, systems and projects in one
 * response object. Risk and issue each take a single int id, while system and project each take a
 * list of int ids. Every id group is paired with one name string.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class SettingExtraInfoESPDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "SettingExtraInfoESPDAO";

	/**
	 * Primitive int ids read 0 until set, so an unset id cannot be told apart from a stored 0.
	 */
	private int riskDefinitionId;
	private String riskName;

	private int issueDefinitionId;
	private String issueName;

	/**
	 * The list-typed ids stay null until set, and their getters return the stored list itself
	 * rather than a copy.
	 */
	private List<Integer> systemDefinitionId;
	private String systemName;

	private List<Integer> projectDefinitionId;
	private String projectName;

	public int getRiskDefinitionId() {
		return riskDefinitionId;
	}

	public void setRiskDefinitionId(int riskDefinitionId) {
		this.riskDefinitionId = riskDefinitionId;
	}

	public String getRiskName() {
		return riskName;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public int getIssueDefinitionId() {
		return issueDefinitionId;
	}

	public void setIssueDefinitionId(int issueDefinitionId) {
		this.issueDefinitionId = issueDefinitionId;
	}

	public String getIssueName() {
		return issueName;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public List<Integer> getSystemDefinitionId() {
		return systemDefinitionId;
	}

	public void setSystemDefinitionId(List<Integer> systemDefinitionId) {
		this.systemDefinitionId = systemDefinitionId;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public List<Integer> getProjectDefinitionId() {
		return projectDefinitionId;
	}

	public void setProjectDefinitionId(List<Integer> projectDefinitionId) {
		this.projectDefinitionId = projectDefinitionId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

}
