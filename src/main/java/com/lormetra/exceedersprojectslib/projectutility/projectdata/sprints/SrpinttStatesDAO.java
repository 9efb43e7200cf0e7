/*
 * Stores a summary of sprint figures for one response: overall counts, counts split three ways for
 * sprints and for signatures, details of the current sprint, the last signing, and a list of
 * per-sprint entries. Each field has one getter and one setter with no logic between them. Values
 * therefore come out exactly as a caller or deserializer put them in. Nothing is computed or
 * cross-checked between fields.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class SrpinttStatesDAO extends ResponseDAO {
	
	/**
	 * The key is static and not final, so one assignment anywhere changes it for every user. No
	 * code in this class reads it.
	 */
	public static String BUNDLE_KEY = "SrpinttStatesDAO";
	
	/**
	 * The int counters default to 0 when never set, so a 0 read back cannot be told apart from a
	 * missing value.
	 */
	private int totalSprints;
	private int actualCount; // Actual Sprints
	/**
	 * The date is kept as text. No parsing or format check happens here, so the format is whatever
	 * the sender supplied.
	 */
	private String lastSignedDate; 
	private String lastSignedBy;
	private int plannedCount;
	/**
	 * No range is enforced on this value, and it reads as 0.0 when unset.
	 */
	private double satisfaction;
	private String currentSprintTitle;
	private String currentSprintStatus;
	/**
	 * Completed and total deliverables are stored independently. Nothing keeps completed at or
	 * below total, and a total of 0 is accepted, so a ratio such as 3 of 0 can arrive here.
	 */
	private int currentSprintDeliverableCompleted;
	private int currentSprintDeliverableTotal;
	private int currentSprintPlanned;
	private int pastDueCount;
	private int closedCount;
	private int upComingCount;
	/**
	 * The three signature counters sit beside closedCount, pastDueCount and upComingCount but are
	 * set separately. No sum ties any of these counters to totalSprints.
	 */
	private int closedSignatureCount ; // Closed Signature
	private int pastDueSignatureCount ; // Past Due Signature
	private int upComingSignatureCount ; // Upcoming Signature
	/**
	 * The list is null until set. The getter hands back the same list object the setter received,
	 * so later changes to that list show through this object.
	 */
	private List<SrpinttListStatesDAO> sprintListing;
	
	
	
		
	public int getClosedSignatureCount() {
		return closedSignatureCount;
	}

	public void setClosedSignatureCount(int closedSignatureCount) {
		this.closedSignatureCount = closedSignatureCount;
	}

	public int getPastDueSignatureCount() {
		return pastDueSignatureCount;
	}

	public void setPastDueSignatureCount(int pastDueSignatureCount) {
		this.pastDueSignatureCount = pastDueSignatureCount;
	}

	public int getUpComingSignatureCount() {
		return upComingSignatureCount;
	}

	public void setUpComingSignatureCount(int upComingSignatureCount) {
		this.upComingSignatureCount = upComingSignatureCount;
	}

	public List<SrpinttListStatesDAO> getSprintListing() {
		return sprintListing;
	}
	public void setSprintListing(List<SrpinttListStatesDAO> sprintListing) {
		this.sprintListing = sprintListing;
	}
	public int getTotalSprints() {
		return totalSprints;
	}
	public void setTotalSprints(int totalSprints) {
		this.totalSprints = totalSprints;
	}
	public int getActualCount() {
		return actualCount;
	}
	public void setActualCount(int actualCount) {
		this.actualCount = actualCount;
	}
	public String getLastSignedDate() {
		return lastSignedDate;
	}
	public void setLastSignedDate(String lastSignedDate) {
		this.lastSignedDate = lastSignedDate;
	}
	public String getLastSignedBy() {
		return lastSignedBy;
	}
	public void setLastSignedBy(String lastSignedBy) {
		this.lastSignedBy = lastSignedBy;
	}
	public double getSatisfaction() {
		return satisfaction;
	}
	public void setSatisfaction(double satisfaction) {
		this.satisfaction = satisfaction;
	}
	public int getPlannedCount() {
		return plannedCount;
	}
	public void setPlannedCount(int plannedCount) {
		this.plannedCount = plannedCount;
	}
	public String getCurrentSprintTitle() {
		return currentSprintTitle;
	}
	public void setCurrentSprintTitle(String currentSprintTitle) {
		this.currentSprintTitle = currentSprintTitle;
	}
	public String getCurrentSprintStatus() {
		return currentSprintStatus;
	}
	public void setCurrentSprintStatus(String currentSprintStatus) {
		this.currentSprintStatus = currentSprintStatus;
	}
	public int getCurrentSprintDeliverableCompleted() {
		return currentSprintDeliverableCompleted;
	}
	public void setCurrentSprintDeliverableCompleted(int currentSprintDeliverableCompleted) {
		this.currentSprintDeliverableCompleted = currentSprintDeliverableCompleted;
	}
	public int getCurrentSprintDeliverableTotal() {
		return currentSprintDeliverableTotal;
	}
	public void setCurrentSprintDeliverableTotal(int currentSprintDeliverableTotal) {
		this.currentSprintDeliverableTotal = currentSprintDeliverableTotal;
	}
	public int getCurrentSprintPlanned() {
		return currentSprintPlanned;
	}
	public void setCurrentSprintPlanned(int currentSprintPlanned) {
		this.currentSprintPlanned = currentSprintPlanned;
	}
	public int getPastDueCount() {
		return pastDueCount;
	}
	public void setPastDueCount(int pastDueCount) {
		this.pastDueCount = pastDueCount;
	}
	public int getClosedCount() {
		return closedCount;
	}
	public void setClosedCount(int closedCount) {
		this.closedCount = closedCount;
	}
	public int getUpComingCount() {
		return upComingCount;
	}
	public void setUpComingCount(int upComingCount) {
		this.upComingCount = upComingCount;
	}
	
	
	

}
